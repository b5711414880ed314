/*
 * Player for live sources, and it owns a PTZ controller. Every header packet restarts decoding:
 * any held port is released, and the stream is opened again from the new header. Other packets go
 * straight to the library without retry. The playback controls that only make sense for files
 * return false or 0, and completion and end listeners are ignored, so playEndListener and
 * statusListener keep their previous values.
 */
package app.liveview;

import app.effect.binding.SurfaceBinding;
import app.ptz.PtzController;
import app.ptz.PtzControl;
import app.util.AppLog;

import org.MediaPlayer.PlayM4.Player;

public abstract class StreamPlayer extends BasePlayer
{
    public PtzControl decoder = null;

    /**
     * 构造函数
     *
     * @param config 播放配置
     */
    public StreamPlayer(SurfaceBinding config)
    {
        super(config);

        decoder = new PtzController();
    }

    /**
     * 填流
     *
     * @param iDataType  数据类型（1-文件头数据）
     * @param pDataBuffer 流数据
     * @param iDataSize 流数据大小
     */
    @Override
    public void feedData(int iDataType, byte[] pDataBuffer, int iDataSize)
    {
        if (PlayState.STOP == playState)
        {
            return;
        }

        super.feedData(iDataType, pDataBuffer, iDataSize);

        AppLog.logDebug("zzzzzzzzzzzzzzzzzzzzzzzzL", "iDataType: " + iDataType + ";  pDataBuffer: " + pDataBuffer + ";  iDataSize: " + iDataSize);
        // 文件头信息，新开始
        if (1 == iDataType)
        {
            // Frees the old port first, because openStream2 refuses to open while a port is held.
            if (-1 != port)
            {
                release();
            }

            if (!openStream2(pDataBuffer, iDataSize))
            {
                // 通知读取头数据线程面接口调用失败
                setFrameReady(false);
                // On a failed open, waiting threads are released with bFrameReady false.
                if (startLatch.getCount() > 0)
                {
                    startLatch.countDown();
                }
            }
        }
        else
        {
            // Each packet is offered once; the library's result is not used, and a packet it
            // refuses is lost.
            Player.getInstance().inputData(port, pDataBuffer, iDataSize);
        }
    }
    /**
     * Registration is ignored for live streams, so a completion listener is never set through this
     * method.
     */
    @Override
    public synchronized void addCompletionListener(CompletionListener listener)
    {

    }

    @Override
    public synchronized boolean seek(long ms)
    {
        return false;
    }

    @Override
    public synchronized boolean resume2()
    {
        return false;
    }

    @Override
    public synchronized boolean fastForward()
    {
        return false;
    }

    @Override
    public synchronized int getPlayedTime2()
    {
        return 0;
    }

    @Override
    public synchronized boolean slowDown()
    {
        return false;
    }

    @Override
    public synchronized boolean pause()
    {
        return false;
    }

    @Override
    public synchronized long getFileTime2()
    {
        return 0;
    }

    @Override
    public synchronized void addProgressListener(ProgressListener listener)
    {
    }

    @Override
    public void addEndListener(EndListener listener)
    {
    }
}
