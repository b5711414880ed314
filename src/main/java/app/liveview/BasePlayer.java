/*
 * Drives one playback-library port on a SurfaceHolder surface for the players built on it. start
 * waits for a valid surface, and openStream2 then takes a port under portLock, applies keys,
 * stream mode, callbacks and decoding, opens the stream header and starts play. release undoes
 * these steps. A static counter guarded by countLock tracks the ports held by all instances, and
 * opening waits, for a bounded time, while 16 or more are held. The first decoded frame sets
 * bFrameReady and trips startLatch, which the waitForFrame methods block on. Most control calls
 * refuse with 5607 unless a port is held and playState is PLAY or PAUSE.
 */
package app.liveview;

import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.effect.binding.ScheduledBinding;
import app.effect.binding.SurfaceBinding;
import app.effect.binding.TimedBinding;
import app.effect.binding.params.BaseParams;
import app.effect.binding.params.FishEyeParams;
import app.effect.binding.params.RegionParams;
import app.effect.fec.FecEffect;
import app.video.record.RecordCallbacks;
import app.video.record.Recorder;
import app.sdk.util.AppLogger;
import app.sdk.util.WriteMode;
import app.util.AppLog;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * Owns at most one playback-library port per instance and keeps the shared port count in step with
 * it. Errors land in errorCode and are read through getErrorCode.
 */
public abstract class BasePlayer implements PlayerControl, SurfaceHolder.Callback
{
    protected enum PlayState
    {
        START, PLAY, PAUSE, STOP
    }

    protected enum StreamType
    {
        CAS, RTSP
    }

    /**
     * Only PLAY and PAUSE count as running for isStopped, so START, set by start while the surface
     * is awaited, still blocks the control calls.
     */
    public PlayState playState = PlayState.STOP;

    public StreamType streamType = StreamType.CAS;

    public final Object startLock = new Object();

    public SurfaceBinding source = null;

    /**
     * Handle of the stream source (CAS session, RTSP engine, SDK playback or preview); -1 means
     * none is held. Any value other than -1 makes start fail with 5607.
     */
    public int streamHandle = -1;

    /**
     * Library port, or -1 when none is held; openStream2 and release change it only while holding
     * portLock.
     */
    public int port = -1;

    /**
     * headerSize and headerData are filled only when openStream2 succeeds, and startRecording
     * passes them to statusTracker.
     */
    public int headerSize = -1;

    public byte[] headerData = null;

    public PlayerCallBack.PlayerDisplayCB displayCallback = null;

    public final Recorder statusTracker = new Recorder();

    public FecEffect retryPolicy = new FecEffect();

    public CompletionListener playEndListener = null;

    public PlayerCallBack.PlayerPlayEndCB playEndCallback = null;

    public EndListener statusListener = null;

    /**
     * A CountDownLatch of one cannot be reset, so after the first countDown every later wait on
     * this instance returns at once with the current bFrameReady.
     */
    public final CountDownLatch startLatch = new CountDownLatch(1);

    /**
     * Shared by every instance; updates go through addPortCount under countLock so concurrent
     * opens and releases stay consistent.
     */
    public static int allPortCount = 0;

    private static final Object countLock = new Object();

    private static int portCount()
    {
        synchronized (countLock)
        {
            return allPortCount;
        }
    }

    /**
     * A change that would make the count negative is ignored, and the count after the call is
     * returned: with a count of 0, a delta of -1 leaves 0 and returns 0.
     */
    protected static int addPortCount(int delta)
    {
        synchronized (countLock)
        {
            if (allPortCount + delta >= 0)
            {
                allPortCount += delta;
            }
            return allPortCount;
        }
    }

    /**
     * Set false at the start of each open attempt and true only after openStream2 has fully
     * succeeded; startIfEnabled relies on it.
     */
    public boolean opened = false;

    /**
     * Passed to the fisheye calls on retryPolicy. openStream2 calls applyRenderSettings with 0,
     * not with this field.
     */
    public int streamMode = 0;

    public Object portLock = new Object();

    /**
     * 构造函数
     *
     * @param config 播放配置
     */
    public BasePlayer(SurfaceBinding config)
    {
        // The callbacks must exist before openStream2 registers them with the library, so they are
        // built here.
        this.source = config;
        initCallbacks();
    }

    /**
     * Starts at -1. setPlayerError, setStreamError and setNetworkError add 8000, 340000 and 380000
     * to their code; a library error of 3, for example, is stored as 8003.
     */
    public int errorCode = -1;

    /**
     * Remembers the last sound choice so that openStream2 can reapply it to a newly opened port.
     */
    public boolean soundPlay = false;

    /**
     * Byte total since the last takeReceivedBytes call, guarded by lengthLock.
     */
    public long totalLength = 0;

    public final Object lengthLock = new Object();

    /**
     * Written by DisplayCallback (true) or by a failed header open in a subclass (false), and read
     * after startLatch is released.
     */
    public boolean bFrameReady = false;

    @Override
    public int getErrorCode()
    {
        return errorCode;
    }

    public void feedData(int iDataType, byte[] pDataBuffer, int iDataSize)
    {
        // Counts bytes for takeReceivedBytes, which hands back the total and resets it.
        addPendingBytes(iDataSize);
    }

    @Override
    public void addCompletionListener(CompletionListener listener)
    {
        playEndListener = listener;
    }

    @Override
    public void addEndListener(EndListener listener)
    {
        statusListener = listener;
    }

    @Override
    public void addDataListener(RecordCallbacks.FileRotation rotation)
    {
        statusTracker.setCallback(rotation);
    }

    //调整矩形显示的位置
    public final void clampRect(Player.MPRect srcRect, Player.MPRect destRect)
    {
        int srcWidth = srcRect.right - srcRect.left;
        int srcHeight = srcRect.bottom - srcRect.top;
        int destWidth = destRect.right - destRect.left;
        int destHeight = destRect.bottom - destRect.top;

        // If dest is wider or taller than src in either direction, it cannot fit by moving, so it
        // becomes a copy of src.
        if (destWidth > srcWidth || destHeight > srcHeight)
        {
            destRect.left = srcRect.left;
            destRect.right = srcRect.right;
            destRect.top = srcRect.top;
            destRect.bottom = srcRect.bottom;

            return;
        }

        // Otherwise dest keeps its size and is only shifted: first pushed right and down past
        // src's left and top edges, then pulled back inside the right and bottom edges. For
        // example, with src 0..704 by 0..576 and dest left -10, right 342, top 300, bottom 588,
        // the result is left 0, right 352, top 288, bottom 576.
        if (destRect.left < srcRect.left)
        {
            destRect.left = srcRect.left;
        }

        destRect.right = destRect.left + destWidth;

        if (destRect.top < srcRect.top)
        {
            destRect.top = srcRect.top;
        }

        destRect.bottom = destRect.top + destHeight;

        if (destRect.right > srcRect.right)
        {
            destRect.right = srcRect.right;
            destRect.left = destRect.right - destWidth;
        }

        if (destRect.bottom > srcRect.bottom)
        {
            destRect.bottom = srcRect.bottom;
            destRect.top = destRect.bottom - destHeight;
        }
    }
    /**
     * 设置是否已收到解码帧
     */
    public void setFrameReady(boolean bReady)
    {
        bFrameReady = bReady;
    }

    @Override
    public boolean setFisheyeEffect(int effect)
    {
        int errCode = 5607;

        // Same condition as isStopped: a port must be held and the state must be PLAY or PAUSE. On
        // refusal 5607 is stored; on a failed apply the code comes from retryPolicy.getMode().
        if (-1 != port && playState != PlayState.STOP
                && playState != PlayState.START)
        {
            if (retryPolicy.applyDisplayEffect(port, streamMode, effect))
            {
                return true;
            }
            errCode = retryPolicy.getMode();
        }

        setErrorCode(errCode);

        return false;
    }

    @Override
    public boolean setFisheyeParams(FishEyeParams params)
    {
        int errCode = 5607;

        if (-1 != port && playState != PlayState.STOP
                && playState != PlayState.START)
        {
            if (retryPolicy.applyDisplayParam(port, streamMode, params))
            {
                return true;
            }
            errCode = retryPolicy.getMode();
        }

        setErrorCode(errCode);

        return false;
    }

    public final boolean mIsFileBase()
    {
        return (source instanceof TimedBinding) || (source instanceof ScheduledBinding);
    }
    /**
     * Starts only when a stream is already open and config is still enabled, and clears the flag
     * first so the same config triggers start at most once. Every other path stores 200 through
     * setPlayerError, which gives 8200, and sets the state to STOP.
     */
    public boolean startIfEnabled(SurfaceBinding config)
    {
        int nErrType=200;
        if(opened)
        {
            if (config.isEnabled())
            {
                config.setEnabled(false);
                return start();
            }
        }
        else
        {
            AppLog.logInfo("BasePC","就算头没来，播放库没有开启   ，也设置超时8200");

        }
        setPlayerError(nErrType);
        playState = PlayState.STOP;
        return false;
    }

    @Override
    public boolean startRecording(String savePath, String rawSavePath)
    {
        int errCode = 5607;

        // Recording needs the stream header captured by openStream2, so it is refused until
        // playback is running.
        if (!isStopped())
        {
            if (statusTracker.startPreRecord(port, savePath, headerData, headerSize, rawSavePath))
            {
                return true;
            }
            errCode = statusTracker.getErrorCode();
        }

        setErrorCode(errCode);

        return false;
    }

    @Override
    public boolean setDisplayRegion(boolean bIsOpen, RegionParams inWindow, RegionParams outWindow)
    {
        // 判断播放是否开始
        if (isStopped())
        {
            setErrorCode(5607);

            return false;
        }

        // 关闭局部放大时恢复到原始显示区域
        if (!bIsOpen)
        {
            // A null rectangle resets the region to the whole picture.
            return Player.getInstance().setDisplayRegion(port, 0, null, source.getHolder(), 1);
        }


        // 判断inWindow和outWindow是否为空
        if ((null != inWindow) && (null != outWindow))
        {

            // 获取源图像的大小
            Player.MPInteger pnWidth = new Player.MPInteger();
            Player.MPInteger pnHeight = new Player.MPInteger();
            if (!Player.getInstance().getPictureSize(port, pnWidth, pnHeight))
            {
                setPlayerError(Player.getInstance().getLastError(port));
                return false;
            }

            //两个窗口之间缩放比例
            float zoom = (float) (1.0 * inWindow.getWidth() / outWindow.getWidth());

            //源图像像素宽度
            int picHoriPixels = pnWidth.value;

            //缩放后的图像高度
            float picVertPixels = zoom * pnHeight.value;


            //源图像的x轴偏移量
            float stX = (float) (picHoriPixels * Math.abs((outWindow.getX() - inWindow.getX())) * 1.0 / outWindow.getWidth());

            //源图像的y轴偏移量
            float stY = (float) (pnHeight.value * Math.abs((outWindow.getY() - inWindow.getY())) * 1.0 / outWindow.getHeight());


            Player.MPRect stSrcRect = new Player.MPRect();
            stSrcRect.left = 0;
            stSrcRect.top = 0;
            stSrcRect.right = pnWidth.value;
            stSrcRect.bottom = pnHeight.value;

            Player.MPRect stDestRect = new Player.MPRect();
            stDestRect.left = (int) stX;
            stDestRect.top = (int) stY;
            stDestRect.right = (int) (picHoriPixels * zoom + stX);
            stDestRect.bottom = (int) (picVertPixels + stY);

            // 检查输出窗口相对于输入窗口是否有超出，如果超出则返回给参数一个调整后的正确值(注：不改变输出窗口大小，只调整其位置)
            clampRect(stSrcRect, stDestRect);

            // 局部放大处理02
            if (!Player.getInstance().setDisplayRegion(port, 0, stDestRect, source.getHolder(), 1))
            {
                setPlayerError(Player.getInstance().getLastError(port));

                return false;
            }
        }
        else
        {
            // 5606 is stored when either window is null.
            setErrorCode(5606);

            return false;
        }

        return true;
    }
	
    /**
     * 打开流
     *
     * @param streamBuffer 流头数据
     * @param streamBufferSize 流头大小
     * @return 是否打开播放库成功
     */
    public boolean openStream2(byte[] streamBuffer, int streamBufferSize)
    {
        synchronized (portLock)
        {
            // 关闭流再开启时，等待播放库的port关闭
            if (-1 == port)
            {
                opened = false;
                int tryTime = 20;
                // While 16 or more ports are counted, each pass sleeps 1 s and then probes for a
                // free library port. A successful probe frees that port again and ends the wait,
                // and 20 failed probes also end it, so the wait lasts about 21 s at most.
                while (portCount() >= 16)
                {
                    SystemClock.sleep(1000);
                    if (--tryTime < 0)
                    {
                        break;
                    }
                    int getport = Player.getInstance().getPort();
                    if (getport != -1)
                    {
                        Player.getInstance().freePort(getport);
                        break;
                    }
                }
                port = Player.getInstance().getPort();
                // 播放库的port申请不成功
                if (-1 == port)
                {
                    // Stored as 8000. No port was taken, so there is nothing to free and the
                    // counter is not touched.
                    setPlayerError(0);
                    // 申请播放库的port失败时不调用释放接口
                    return false;
                }
                // From here on, every failure path frees the port, resets it to -1 and decrements
                // the counter, so the shared count matches the ports actually held.
                int heldCount = addPortCount(1);
                AppLogger.log("BasePC","BasePC mAllPortCount: " + heldCount);
                // 设置私有数据的渲染
                {
                    applyRenderSettings(0);
                }
                // 设置码流密钥
                BaseParams wmparam = source.getParams();
                // The key length is given in bits, so the label's byte count is multiplied by 8; a
                // 16-byte label is passed as 128.
                if (wmparam.isEnabled() && wmparam.getLabel() != null)
                {

                    byte[] waterMarkById = wmparam.getLabel().getBytes();
                    int status = wmparam.isEnabled()?1:0;

                    // 数据流已被加密，需要设置密钥才能播放
                    boolean isSecret = Player.getInstance().setSecretKey(port, status, waterMarkById, waterMarkById.length * 8);

                    if (!isSecret)
                    {
                        setPlayerError(Player.getInstance().getLastError(port));
                        Player.getInstance().freePort(port);
                        port = -1;

                        addPortCount(-1);
                        return false;
                    }
                }

                // 设置流模式
                if(mIsFileBase())
                {
                    if (!Player.getInstance().setStreamOpenMode(port, 1))
                    {
                        setPlayerError(Player.getInstance().getLastError(port));
                        Player.getInstance().freePort(port);
                        port = -1;

                        addPortCount(-1);
                        return false;
                    }
                }

                Player.getInstance().setDisplayBuf(port, 5);

                // 打开流
                if (!Player.getInstance().openStream(port, streamBuffer, streamBufferSize, 2097152))
                {
                    setPlayerError(Player.getInstance().getLastError(port));
                    Player.getInstance().freePort(port);
                    port = -1;

                    addPortCount(-1);
                    return false;
                }
                //设置解码显示回调
                if (!Player.getInstance().setDisplayCB(port, displayCallback))
                {
                    setPlayerError(Player.getInstance().getLastError(port));
                    Player.getInstance().closeStream(port);
                    Player.getInstance().freePort(port);
                    port = -1;

                    addPortCount(-1);
                    return false;
                }

                // 设置硬解码
                WriteMode mode = source.isEnabled() ? WriteMode.HARD
                                                    : WriteMode.SOFT;
                WriteMode decodeMode = mode;
                int nDecodeMode = decodeMode.getCode();
                Player.getInstance().setHardDecode(port, nDecodeMode);

                // 播放流
                if (!Player.getInstance().play(port, getConfig().getHolder()))
                {
                    setPlayerError(Player.getInstance().getLastError(port));
                    Player.getInstance().closeStream(port);
                    Player.getInstance().freePort(port);
                    port = -1;

                    addPortCount(-1);
                    return false;
                }

                if (mIsFileBase())
                {
                    // 设置回放结束回调
                    if (!Player.getInstance().setFileEndCB(port, playEndCallback))
                    {
                        setPlayerError(Player.getInstance().getLastError(port));
                        Player.getInstance().stop(port);
                        Player.getInstance().closeStream(port);
                        Player.getInstance().freePort(port);
                        port = -1;

                        addPortCount(-1);
                        return false;
                    }
                }

                // The header is kept as its own copy for later startRecording calls.
                headerData = new byte[streamBufferSize];
                System.arraycopy(streamBuffer, 0, headerData, 0, streamBufferSize);
                headerSize = streamBufferSize;
                opened = true;
                // Reapplies the last sound choice to the new port. Both calls go through
                // isStopped, so they take effect only if playState is already PLAY or PAUSE.
                if(soundPlay)
                {
                    startSound();
                }
                else
                {
                    stopSound();
                }

                AppLogger.log("BasePC", "BasePC 播放库开启成功播放成功");
                return true;
            }

            setErrorCode(5607);
            return false;
        }

    }

    // 设置私有数据的渲染
    public void applyRenderSettings(int streamMode)
    {
        if (!Player.getInstance().renderPrivateData(port, 32, streamMode))
        {
            return;
        }
        if (!Player.getInstance().renderPrivateData(port, 16, streamMode))
        {
            return;
        }
        if (!Player.getInstance().renderPrivateData(port, 1, 0))
        {
            return;
        }
        if (!Player.getInstance().renderPrivateData(port, 2, 0))
        {
            return;
        }
        if (!Player.getInstance().renderPrivateDataEx(port, 32, 1, streamMode))
        {
            return;
        }
        if (!Player.getInstance().renderPrivateDataEx(port, 32, 2, streamMode))
        {
            return;
        }

        if (!Player.getInstance().renderPrivateDataEx(port, 32, 4, streamMode))
        {
            return;
        }
    }

    @Override
    public boolean startSound()
    {

        // Sound toggles need a running stream. soundPlay is changed only when the library call
        // succeeds.
        if (isStopped())
        {
            setErrorCode(5607);

            return false;
        }

        if (!Player.getInstance().playSound(port))
        {
            setPlayerError(Player.getInstance().getLastError(port));

            return false;
        }
        soundPlay = true;

        return true;
    }

    public final void addPendingBytes(int bytes)
    {
        synchronized (lengthLock)
        {
            totalLength += bytes;
        }
    }

    /**
     * Hands back the bytes counted since the previous call and resets the total, so each byte is
     * reported once: feeds of 1000 and 500 bytes return 1500, and then 0 on the next call.
     */
    @Override
    public long takeReceivedBytes()
    {
        synchronized (lengthLock)
        {
            long result = totalLength;
            totalLength = 0;
            return result;
        }
    }

    @Override
    public boolean isHardwareDecoding()
    {
        // Only checks that a port is held, not the play state, so it also answers during START.
        if (-1 == port)
        {
            setErrorCode(5607);

            return false;
        }
        AppLog.logInfo("BasePC", "当前窗口硬解状态：" + Player.getInstance().getDecoderType(port));

        return Player.getInstance().getDecoderType(port) == WriteMode.HARD.getCode();
    }

    /**
     * Sizes the buffer from the current picture size as width*height*3/2. The heights 288 and 240
     * at width 704 are first doubled to 576 and 480, so 704x288 gives 704*576*3/2 = 608256 bytes.
     * The size query's own result is not checked before the buffer is allocated.
     */
    public final FrameBuffer captureFrame(int port)
    {
        int yuvBufferSize = -1;
        Player.MPInteger pnWidth = new Player.MPInteger();
        Player.MPInteger pnHeight = new Player.MPInteger();

        Player.getInstance().getPictureSize(port, pnWidth, pnHeight);

        if (704 == pnWidth.value && 288 == pnHeight.value)
        {
            pnHeight.value = 576;
        }
        else if (704 == pnWidth.value && 240 == pnHeight.value)
        {
            pnHeight.value = 480;
        }

        yuvBufferSize = pnWidth.value * pnHeight.value * 3 / 2;

        byte[] yuvBuffer = new byte[yuvBufferSize];
        Player.MPInteger type = new Player.MPInteger();

        if (!Player.getInstance().getJPEG(port, yuvBuffer, yuvBufferSize, type))
        {
            setPlayerError(Player.getInstance().getLastError(port));

            return null;
        }

        FrameBuffer frameBuffer = new FrameBuffer();
        frameBuffer.data = yuvBuffer;
        frameBuffer.type = type.value;
        frameBuffer.width = pnWidth.value;
        frameBuffer.height = pnHeight.value;

        return frameBuffer;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setNetworkError(int errorCode)
    {
        this.errorCode = errorCode + 380000;
    }

    @Override
    public boolean stopRecording()
    {
        int errCode = 5607;

        // Unlike isStopped, this check accepts the START state, so a recording can be stopped
        // before playback reaches PLAY.
        if (-1 != port && PlayState.STOP != playState)
        {
            if (statusTracker.stopRecord())
            {
                return true;
            }
            errCode = statusTracker.getErrorCode();
        }

        setErrorCode(errCode);

        return false;
    }

    @Override
    public boolean fastForward()
    {
        if (isStopped())
        {
            setErrorCode(5607);

            return false;
        }

        if (!Player.getInstance().fast(port))
        {
            setPlayerError(Player.getInstance().getLastError(port));

            return false;
        }

        return true;
    }

    public void setPlayerError(int errorCode)
    {
        this.errorCode = errorCode + 8000;
    }

    public void setStreamError(int errorCode)
    {
        this.errorCode = errorCode + 340000;
    }

    @Override
    public boolean stopSound()
    {
        if (isStopped())
        {
            setErrorCode(5607);

            return false;
        }

        if (!Player.getInstance().stopSound())
        {
            setPlayerError(Player.getInstance().getLastError(port));

            return false;
        }
        soundPlay = false;

        return true;
    }

    @Override
    public boolean slowDown()
    {
        if (isStopped())
        {
            setErrorCode(5607);

            return false;
        }

        if (!Player.getInstance().slow(port))
        {
            setPlayerError(Player.getInstance().getLastError(port));

            return false;
        }

        return true;
    }

    @Override
    public FrameBuffer getFrame()
    {
        if (isStopped())
        {
            setErrorCode(5607);

            return null;
        }

        return captureFrame(port);
    }

    /**
     * Safe to call repeatedly: with no port held it does nothing. The counter is decremented only
     * when a port is actually freed.
     */
    public void release()
    {
        synchronized (portLock)
        {
            if (-1 != port)
            {
                // 硬解码时先切回软解码
                if (source.isEnabled())
                {
                    Player.getInstance().setHardDecode(port, WriteMode.SOFT.getCode());
                }
                Player.getInstance().stop(port);
                Player.getInstance().closeStream(port);
                Player.getInstance().freePort(port);
                port = -1;
                int heldCount = addPortCount(-1);
                AppLogger.log("BasePC","BasePC mAllPortCount close: " + heldCount);
            }
        }
    }

    public SurfaceBinding getConfig()
    {
        return source;
    }

    public final void initCallbacks()
    {
        // Each callback keeps a reference to this player, which it uses to reach the listeners,
        // the latch and the port.
        playEndCallback = new PlayEndCallback(this);
        displayCallback = new DisplayCallback(this);
    }

    /**
     * 等待首帧解码回调
     *
     * @return 是否获取到视频数据帧
     */
    public boolean waitForFrame()
    {
        try
        {
            // The timeout is ignored and the flag is returned, so false means either no frame
            // within 3 s or an open failure reported through the latch.
            startLatch.await(3, TimeUnit.SECONDS);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        return bFrameReady;
    }
    /**
     * 等待首帧解码回调（较长超时）
     *
     * @return 是否获取到视频数据帧
     */
    public boolean waitForFrameTimeout()
    {
        try
        {
            startLatch.await(20, TimeUnit.SECONDS);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        return bFrameReady;
    }

    /**
     * True unless a port is held and the state is PLAY or PAUSE; nearly every control call uses it
     * as its guard.
     */
    public final boolean isStopped()//根据port和状态判断是否停止
    {
        return -1 == port || PlayState.STOP == playState
                || PlayState.START == playState;
    }

    public boolean waitForSurface()
    {
        // Polls the surface every 100 ms for up to 20 checks, about 2 s in total.
        int maxWaitCount = 20;
        int count = 0;
        while (count < maxWaitCount)
        {
            if (source.getHolder().getSurface().isValid())
            {
                return true;
            }
            else
            {
                try
                {
                    Thread.sleep(100);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                count++;
            }
        }
        return false;
    }

    @Override
    public boolean start()
    {
        // startLock keeps two starts from interleaving. The surface callback is registered before
        // any check, so it stays registered even when start fails.
        synchronized (startLock)
        {
            source.getHolder().addCallback(this);

            // A held stream handle makes start refuse with 5607 before the state is touched.
            if (streamHandle != -1)
            {
                setErrorCode(5607);
                return false;
            }

            playState = PlayState.START;

            if(!waitForSurface())
            {
                playState = PlayState.STOP;
                setErrorCode(5606);
                return false;
            }
        }
        return true;
    }

    @Override
    public void stop()
    {
        source.getHolder().removeCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // Rebinds the library's video window whenever a new valid surface appears while a port is
        // held; surfaceDestroyed detaches it again with null.
        if(-1 == port)
        {
            return;
        }
        if (!surfaceholder.getSurface().isValid())
        {
            return ;
        }
        if (!Player.getInstance().setVideoWindow(port, 0, surfaceholder))
        {
            AppLogger.logError("BasePC", "BasePC",
                    new Throwable("player set video window failed!"));
        }
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        if(-1 == port)
        {
            return;
        }
        if (!surfaceholder.getSurface().isValid())
        {
            return;
        }
        if (!Player.getInstance().setVideoWindow(port, 0, null))
        {
            AppLogger.logError("BasePC", "BasePC",
                    new Throwable("player release video window failed!"));
        }
    }

}
