/*
 * Player for file-like sources: the first header packet opens the library stream through
 * openStream2, and later packets are pushed into the library, retrying while its input is full. It
 * also turns the library's playback clock into epoch milliseconds. The seek, PTZ and time-length
 * calls return false or 0.
 */
package app.liveview;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.effect.binding.SurfaceBinding;
import app.sdk.util.TaskRunner;
import app.util.AppLog;

import org.MediaPlayer.PlayM4.Player;

public abstract class FilePlayer extends BasePlayer
{
    public TaskRunner.Task frameSink = null;

    public ProgressListener playbackListener = null;

    public boolean started = false;

    public Calendar calendar = new GregorianCalendar();

    public Player.MPSystemTime systemTime = new Player.MPSystemTime();

    /**
     * 构造函数
     *
     * @param config 播放配置
     */
    public FilePlayer(SurfaceBinding config)
    {
        super(config);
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
        // Data that arrives after a stop is dropped and not counted.
        if (PlayState.STOP == playState)
        {
            return;
        }

        super.feedData(iDataType, pDataBuffer, iDataSize);

        AppLog.logDebug("zzzzzzzzzzzzzzzzzzzzzzzzP", "iDataType: " + iDataType + ";  pDataBuffer: " + pDataBuffer + ";  iDataSize: " + iDataSize);

        // 第一次获取头数据，新开始
        if (1 == iDataType && -1 == port)
        {
            if (!openStream2(pDataBuffer, iDataSize))
            {
                // 通知读取头数据线程面接口调用失败
                setFrameReady(false);
                // Releases any thread waiting in waitForFrame with bFrameReady false, so it learns
                // of the failure without waiting for the full timeout.
                if (startLatch.getCount() > 0)
                {
                    startLatch.countDown();
                }
            }

            return;
        }

        if (-1 == port)
        {
            return;
        }

        // 填流
        for (int i = 0; i < 2000; i++)
        {
            if (PlayState.STOP == playState)
            {
                return;
            }

            if (Player.getInstance().inputData(port, pDataBuffer, iDataSize))
            {
                return;
            }

            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置进度监听
     *
     * @param listener 进度监听
     */
    @Override
    public void addProgressListener(ProgressListener listener)
    {
        playbackListener = listener;
    }

    /**
     * Stubs: these always fail or report 0.
     */
    @Override
    public boolean controlPtzPreset(int command, int presetIndex)
    {
        return false;
    }

    @Override
    public boolean seek(long ms)
    {
        return false;
    }

    @Override
    public boolean controlPtzAction(boolean isOpen, int act, int speed)
    {
        return false;
    }

    @Override
    public int getPlayedTime2()
    {
        return 0;
    }

    @Override
    public long getFileTime2()
    {
        return 0;
    }

    /**
     * 获取当前时间
     *
     * @return 当前播放时间（毫秒），失败返回-1
     */
    public long getCurrentTime2()
    {
        if (-1 == port || PlayState.STOP == playState
                || PlayState.START == playState)
        {
            setErrorCode(5607);

            return -1;
        }

        // The fields are cleared first, so a year still at 0 after the call shows that the library
        // filled in no time.
        systemTime.year = 0;
        systemTime.month = 0;
        systemTime.day = 0;
        systemTime.hour = 0;
        systemTime.min = 0;
        systemTime.sec = 0;

        if (!Player.getInstance().getSystemTime(port, systemTime))
        {
            setPlayerError(Player.getInstance().getLastError(port));

            return -1;
        }

        // 获取年、月、日
        int year = systemTime.year;
        int month = systemTime.month;
        int day = systemTime.day;

        // 获取时、分、秒
        int hour = systemTime.hour;
        int minute = systemTime.min;
        int second = systemTime.sec;

        if (0 == year)
        {
            setPlayerError(Player.getInstance().getLastError(port));

            return -1;
        }

        // The library's month starts at 1 and Calendar's at 0, so month 3 becomes index 2. The
        // result uses the calendar's default time zone.
        calendar.set(year, month - 1, day, hour, minute, second);

        return calendar.getTimeInMillis();
    }
}
