// Stand-in for the vendor decoder/renderer library (ports, stream and file play), not the vendor library: it shows plain frames.
package org.MediaPlayer.PlayM4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Every frame is a picture of WIDTH x HEIGHT in one solid colour, taken from the stream header, drawn onto the
 * surface the app handed over (lockCanvas / unlockCanvasAndPost), with the display callback called per frame.
 * A data packet that starts with "FRAM" is one frame: 4 bytes of its length, then 8 bytes of its time (ms since
 * the epoch); other data counts as a frame 40 ms after the last. A file (openFile) is a 40-byte header and such
 * packets, as recording writes it. Live streams show each frame as it comes; file-mode streams and files keep
 * the pace of the frame times, scaled by fast/slow, and stop while paused.
 */
public class Player {

    private static final int ERR_PARA_OVER = 1;
    private static final int ERR_ORDER_ERROR = 2;
    private static final int ERR_OPEN_FILE_ERROR = 7;
    private static final int ERR_BUF_OVER = 11;
    private static final int ERR_NO_FRAME = 34;
    private static final int ERR_NO_FREE_PORT = 35;

    private static final int MAX_PORT = 32;
    private static final int WIDTH = 704;
    private static final int HEIGHT = 576;
    private static final int HEADER_SIZE = 40;
    /** Frames a file-mode stream buffers before inputData refuses more; a live stream drops its oldest. */
    private static final int BUFFERED_FRAMES = 25;

    public static class MPInteger {
        public int value;
    }

    public static class MPRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public static class MPSystemTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public int sec;
    }

    public static class MPVR_FISH_PARAM {
        public float xLeft;
        public float xRight;
        public float yTop;
        public float yBottom;
        public float angle;
        public float zoom;
        public float PTZX;
        public float PTZY;
    }

    private static class Port {
        int lastError;
        boolean streamOpen;
        boolean fileOpen;
        boolean fileMode;
        volatile boolean playing;
        boolean paused;
        boolean endMarked;
        boolean endReported;
        int decodeMode;
        volatile boolean preRecord;
        boolean preRecordHeaderSent;
        volatile int speed;
        byte[] header;
        int colour;
        volatile SurfaceHolder holder;
        MPRect region;
        final ArrayDeque<Long> queue = new ArrayDeque<>();
        long[] fileFrames;
        int fileIndex;
        volatile long shownTime = -1;
        Thread renderer;
        volatile PlayerCallBack.PlayerDisplayCB displayCB;
        PlayerCallBack.PlayerPlayEndCB fileEndCB;
        PlayerCallBack.PlayerFileRefCB fileRefCB;
        PlayerCallBack.PlayerPreRecordCB preRecordCB;
    }

    private static final Player instance = new Player();

    private final Port[] ports = new Port[MAX_PORT];
    private int globalError = 0;
    private int soundPort = -1;

    public static Player getInstance() {
        return instance;
    }

    private synchronized Port held(int nPort) {
        if (nPort < 0 || nPort >= MAX_PORT || ports[nPort] == null) {
            globalError = ERR_PARA_OVER;
            return null;
        }
        return ports[nPort];
    }

    private boolean fail(Port p, int error) {
        p.lastError = error;
        return false;
    }

    public synchronized int getPort() {
        for (int i = 0; i < MAX_PORT; i++) {
            if (ports[i] == null) {
                ports[i] = new Port();
                return i;
            }
        }
        globalError = ERR_NO_FREE_PORT;
        return -1;
    }

    public boolean freePort(int nPort) {
        Port p;
        synchronized (this) {
            p = held(nPort);
            if (p == null) {
                return false;
            }
            ports[nPort] = null;
        }
        halt(p);
        return true;
    }

    public synchronized int getLastError(int nPort) {
        if (nPort < 0 || nPort >= MAX_PORT || ports[nPort] == null) {
            return globalError;
        }
        return ports[nPort].lastError;
    }

    /**
     * The key is only checked for length and never kept or used, so encrypted data is not
     * decrypted here, unlike the real PlayM4 library, which uses the key to decrypt the stream.
     */
    public boolean setSecretKey(int nPort, int lKeyType, byte[] pSecretKey, int lKeyLen) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (pSecretKey == null || lKeyLen <= 0 || lKeyLen > pSecretKey.length * 8) {
            return fail(p, ERR_PARA_OVER);
        }
        return true;
    }

    /** Mode 1 is file mode: data is buffered and shown at the pace of its frame times. */
    public boolean setStreamOpenMode(int nPort, int nMode) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (p.streamOpen || p.fileOpen) {
            return fail(p, ERR_ORDER_ERROR);
        }
        p.fileMode = nMode == 1;
        return true;
    }

    /**
     * The buffer count is ignored; this stub only checks that the port is held.
     */
    public boolean setDisplayBuf(int nPort, int nNum) {
        return held(nPort) != null;
    }

    public boolean openStream(int nPort, byte[] pFileHeadBuf, int nSize, int nBufPoolSize) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (p.streamOpen || p.fileOpen) {
            return fail(p, ERR_ORDER_ERROR);
        }
        if (pFileHeadBuf == null || nSize <= 0 || nSize > pFileHeadBuf.length || nBufPoolSize <= 0) {
            return fail(p, ERR_PARA_OVER);
        }
        synchronized (p) {
            p.header = Arrays.copyOf(pFileHeadBuf, nSize);
            p.colour = colourOf(p.header);
            p.streamOpen = true;
            p.endMarked = false;
            p.endReported = false;
            p.queue.clear();
        }
        return true;
    }

    public boolean closeStream(int nPort) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (!p.streamOpen) {
            return fail(p, ERR_ORDER_ERROR);
        }
        p.streamOpen = false;
        halt(p);
        return true;
    }

    public boolean setDisplayCB(int nPort, PlayerCallBack.PlayerDisplayCB cb) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        p.displayCB = cb;
        return true;
    }

    public boolean setFileEndCB(int nPort, PlayerCallBack.PlayerPlayEndCB cb) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        p.fileEndCB = cb;
        return true;
    }

    public boolean setFileRefCB(int nPort, PlayerCallBack.PlayerFileRefCB cb) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        p.fileRefCB = cb;
        return true;
    }

    /**
     * The mode is only stored and handed back by getDecoderType; it changes nothing about how
     * frames are produced, since this stub decodes nothing.
     */
    public boolean setHardDecode(int nPort, int nMode) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        p.decodeMode = nMode;
        return true;
    }

    public int getDecoderType(int nPort) {
        Port p = held(nPort);
        return p == null ? -1 : p.decodeMode;
    }

    /**
     * The private-data type and flag are ignored here and nothing extra is drawn; only the port is
     * checked.
     */
    public boolean renderPrivateData(int nPort, int nIntelType, int bTrue) {
        return held(nPort) != null;
    }

    public boolean renderPrivateDataEx(int nPort, int nIntelType, int nSubType, int bTrue) {
        return held(nPort) != null;
    }

    /** Starts showing frames on the holder's surface, on the port's own thread. */
    public boolean play(final int nPort, SurfaceHolder holder) {
        final Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (!p.streamOpen && !p.fileOpen) {
            return fail(p, ERR_ORDER_ERROR);
        }
        synchronized (p) {
            p.holder = holder;
            p.playing = true;
            p.paused = false;
            if (p.renderer == null) {
                p.renderer = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        render(nPort, p);
                    }
                }, "PlayM4 port " + nPort);
                p.renderer.setDaemon(true);
                p.renderer.start();
            }
        }
        return true;
    }

    public boolean stop(int nPort) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        halt(p);
        return true;
    }

    /**
     * A null buffer with length -1 marks the end of the stream: once the frames before it are shown, the
     * play-end callback is called. A file-mode stream with its buffer full refuses data until frames are shown.
     */
    public boolean inputData(int nPort, byte[] pBuf, int nSize) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (!p.streamOpen) {
            return fail(p, ERR_ORDER_ERROR);
        }
        if (pBuf == null && nSize == -1) {
            synchronized (p) {
                p.endMarked = true;
                p.notifyAll();
            }
            return true;
        }
        if (pBuf == null || nSize <= 0 || nSize > pBuf.length) {
            return fail(p, ERR_PARA_OVER);
        }
        synchronized (p) {
            if (p.queue.size() >= BUFFERED_FRAMES) {
                if (p.fileMode) {
                    return fail(p, ERR_BUF_OVER);
                }
                p.queue.poll();
            }
            Long last = p.queue.peekLast();
            long lastTime = last != null ? last : p.shownTime > 0 ? p.shownTime : System.currentTimeMillis();
            p.queue.add(frameTime(pBuf, 0, nSize, lastTime + 40));
            p.endMarked = false;
            p.endReported = false;
            p.notifyAll();
        }
        PlayerCallBack.PlayerPreRecordCB cb = p.preRecordCB;
        if (p.preRecord && cb != null) {
            if (!p.preRecordHeaderSent && p.header != null) {
                p.preRecordHeaderSent = true;
                cb.onPreRecord(nPort, p.header, p.header.length);
            }
            cb.onPreRecord(nPort, pBuf, nSize);
        }
        return true;
    }

    public boolean pause(int nPort, int nPause) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (!p.playing) {
            return fail(p, ERR_ORDER_ERROR);
        }
        synchronized (p) {
            p.paused = nPause == 1;
            p.notifyAll();
        }
        return true;
    }

    /** Doubles the pace, up to 16 times. */
    public boolean fast(int nPort) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (!p.playing) {
            return fail(p, ERR_ORDER_ERROR);
        }
        p.speed = Math.min(p.speed + 1, 4);
        return true;
    }

    /** Halves the pace, down to a sixteenth. */
    public boolean slow(int nPort) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (!p.playing) {
            return fail(p, ERR_ORDER_ERROR);
        }
        p.speed = Math.max(p.speed - 1, -4);
        return true;
    }

    /** One port at a time has the sound. */
    public synchronized boolean playSound(int nPort) {
        if (held(nPort) == null) {
            return false;
        }
        // Only the port number is recorded; this stub plays no audio, unlike the real PlayM4
        // library, which decodes and outputs the stream's sound.
        soundPort = nPort;
        return true;
    }

    public synchronized boolean stopSound() {
        soundPort = -1;
        return true;
    }

    /**
     * The size is always 704 x 576 once any frame is shown, whatever the stream holds, while the
     * real PlayM4 library reports the resolution of the decoded picture.
     */
    public boolean getPictureSize(int nPort, MPInteger pWidth, MPInteger pHeight) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (p.shownTime < 0) {
            pWidth.value = 0;
            pHeight.value = 0;
            return fail(p, ERR_NO_FRAME);
        }
        pWidth.value = WIDTH;
        pHeight.value = HEIGHT;
        return true;
    }

    /** The current frame as a JPEG. */
    public boolean getJPEG(int nPort, byte[] pBuf, int nBufSize, MPInteger pJpegSize) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        pJpegSize.value = 0;
        if (p.shownTime < 0) {
            return fail(p, ERR_NO_FRAME);
        }
        // The JPEG is built from a solid colour taken from the stream header, not from a decoded
        // picture as in the real PlayM4 library.
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(p.colour);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        frame.recycle();
        if (pBuf == null || jpeg.size() > Math.min(nBufSize, pBuf.length)) {
            return fail(p, ERR_BUF_OVER);
        }
        System.arraycopy(jpeg.toByteArray(), 0, pBuf, 0, jpeg.size());
        pJpegSize.value = jpeg.size();
        return true;
    }

    /** Shows only the given part of the picture; null shows all of it again. */
    public boolean setDisplayRegion(int nPort, int nRegionNum, MPRect pSrcRect, SurfaceHolder holder, int bEnable) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (pSrcRect != null && (pSrcRect.right <= pSrcRect.left || pSrcRect.bottom <= pSrcRect.top)) {
            return fail(p, ERR_PARA_OVER);
        }
        // The stored region is never read by show, which always fills the whole surface, so this
        // stub does not crop the picture.
        p.region = bEnable == 1 ? pSrcRect : null;
        return true;
    }

    public boolean setVideoWindow(int nPort, int nRegionNum, SurfaceHolder holder) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        p.holder = holder;
        return true;
    }

    /** The time of the frame shown now. */
    public boolean getSystemTime(int nPort, MPSystemTime pstSystemTime) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (p.shownTime < 0) {
            return fail(p, ERR_NO_FRAME);
        }
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(p.shownTime);
        pstSystemTime.year = time.get(Calendar.YEAR);
        pstSystemTime.month = time.get(Calendar.MONTH) + 1;
        pstSystemTime.day = time.get(Calendar.DAY_OF_MONTH);
        pstSystemTime.hour = time.get(Calendar.HOUR_OF_DAY);
        pstSystemTime.min = time.get(Calendar.MINUTE);
        pstSystemTime.sec = time.get(Calendar.SECOND);
        return true;
    }

    public boolean openFile(int nPort, String sFileName) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (p.streamOpen || p.fileOpen) {
            return fail(p, ERR_ORDER_ERROR);
        }
        byte[] data;
        try {
            data = sFileName == null ? null : Files.readAllBytes(new File(sFileName).toPath());
        } catch (IOException e) {
            data = null;
        }
        if (data == null || data.length <= HEADER_SIZE) {
            return fail(p, ERR_OPEN_FILE_ERROR);
        }
        List<Long> frames = new ArrayList<>();
        long time = 0;
        for (int at = HEADER_SIZE; at < data.length; ) {
            int length = packetLength(data, at);
            time = frameTime(data, at, data.length - at, time + 40);
            frames.add(time);
            at += length;
        }
        synchronized (p) {
            p.header = Arrays.copyOf(data, HEADER_SIZE);
            p.colour = colourOf(p.header);
            p.fileFrames = new long[frames.size()];
            for (int i = 0; i < frames.size(); i++) {
                p.fileFrames[i] = frames.get(i);
            }
            p.fileIndex = 0;
            p.fileOpen = true;
            p.endReported = false;
        }
        if (p.fileRefCB != null) {
            p.fileRefCB.onFileRefDone(nPort);
        }
        return true;
    }

    public boolean closeFile(int nPort) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (!p.fileOpen) {
            return fail(p, ERR_ORDER_ERROR);
        }
        p.fileOpen = false;
        halt(p);
        return true;
    }

    public int getFileTotalFrames(int nPort) {
        Port p = held(nPort);
        if (p == null) {
            return -1;
        }
        if (!p.fileOpen) {
            fail(p, ERR_ORDER_ERROR);
            return -1;
        }
        return p.fileFrames.length;
    }

    /** The file's length in seconds. */
    public long getFileTime(int nPort) {
        if (getFileTotalFrames(nPort) < 0) {
            return -1;
        }
        long[] frames = held(nPort).fileFrames;
        return Math.round((frames[frames.length - 1] - frames[0]) / 1000.0);
    }

    /** Seconds played of the file. */
    public int getPlayedTime(int nPort) {
        if (getFileTotalFrames(nPort) < 0) {
            return -1;
        }
        Port p = held(nPort);
        return p.shownTime < 0 ? 0 : (int) ((p.shownTime - p.fileFrames[0]) / 1000);
    }

    public boolean setCurrentFrameNum(int nPort, int nFrameNum) {
        int total = getFileTotalFrames(nPort);
        if (total < 0) {
            return false;
        }
        Port p = held(nPort);
        if (nFrameNum < 0 || nFrameNum >= total) {
            return fail(p, ERR_PARA_OVER);
        }
        synchronized (p) {
            p.fileIndex = nFrameNum;
            p.endReported = false;
            p.notifyAll();
        }
        return true;
    }

    /**
     * No fisheye correction is applied in this stub; the effect and sub-port are ignored, and the
     * result depends only on whether the port is playing.
     */
    public boolean setFECDisplayEffect(int nPort, int nSubPort, int nEffect) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        return p.playing ? true : fail(p, ERR_ORDER_ERROR);
    }

    public boolean setFECDisplayParam(int nPort, int nSubPort, MPVR_FISH_PARAM param) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (param == null) {
            return fail(p, ERR_PARA_OVER);
        }
        return p.playing ? true : fail(p, ERR_ORDER_ERROR);
    }

    /** While set, the data fed in goes to the pre-record callback, the stream header first. */
    public boolean setPreRecordFlag(int nPort, boolean bFlag) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        p.preRecord = bFlag;
        p.preRecordHeaderSent = false;
        return true;
    }

    public boolean setPreRecordCallBack(int nPort, PlayerCallBack.PlayerPreRecordCB cb) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        p.preRecordCB = cb;
        return true;
    }

    private static void halt(Port p) {
        synchronized (p) {
            p.playing = false;
            p.queue.clear();
            p.notifyAll();
        }
    }

    /** The port's thread: shows the next frame when it is due, until the port stops playing. */
    private void render(int nPort, Port p) {
        long previous = -1;
        while (true) {
            long time;
            boolean paced;
            PlayerCallBack.PlayerPlayEndCB ended = null;
            synchronized (p) {
                if (!p.playing) {
                    p.renderer = null;
                    return;
                }
                boolean more = p.fileOpen ? p.fileIndex < p.fileFrames.length : !p.queue.isEmpty();
                if (p.paused || !more) {
                    if (!more && !p.endReported && (p.fileOpen || p.endMarked)) {
                        p.endReported = true;
                        ended = p.fileEndCB;
                    }
                    if (ended == null) {
                        waitOn(p, 100);
                        continue;
                    }
                    time = -1;
                } else {
                    time = p.fileOpen ? p.fileFrames[p.fileIndex++] : p.queue.poll();
                    p.notifyAll();
                }
                paced = p.fileOpen || p.fileMode;
            }
            if (ended != null) {
                ended.onPlayEnd(nPort);
                continue;
            }
            if (paced && previous >= 0) {
                long gap = Math.max(0, Math.min(time - previous, 1000));
                sleep(p.speed >= 0 ? gap >> p.speed : gap << -p.speed);
            }
            previous = time;
            show(nPort, p, time);
        }
    }

    private static void show(int nPort, Port p, long time) {
        SurfaceHolder holder = p.holder;
        if (holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
            try {
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(p.colour);
                    holder.unlockCanvasAndPost(canvas);
                }
            } catch (RuntimeException e) {
                // The surface went away while drawing; the next frame finds it gone.
            }
        }
        p.shownTime = time;
        PlayerCallBack.PlayerDisplayCB cb = p.displayCB;
        if (cb != null) {
            // The frame buffer passed is null with size 0, while the real PlayM4 library hands the
            // decoded frame data to this callback.
            cb.onDisplay(nPort, null, 0, WIDTH, HEIGHT, (int) time, 3, 0);
        }
    }

    private static int packetLength(byte[] data, int at) {
        if (isFrame(data, at, data.length - at)) {
            int length = ByteBuffer.wrap(data, at + 4, 4).getInt();
            if (length >= 16 && length <= data.length - at) {
                return length;
            }
        }
        return data.length - at;
    }

    private static boolean isFrame(byte[] data, int at, int size) {
        return size >= 16 && data[at] == 'F' && data[at + 1] == 'R' && data[at + 2] == 'A' && data[at + 3] == 'M';
    }

    private static long frameTime(byte[] data, int at, int size, long otherwise) {
        return isFrame(data, at, size) ? ByteBuffer.wrap(data, at + 8, 8).getLong() : otherwise;
    }

    /** One solid colour per stream header, so two streams look different. */
    private static int colourOf(byte[] header) {
        int mix = Arrays.hashCode(header) * 0x9E3779B1;
        return 0xFF000000 | (mix ^ (mix >>> 15)) & 0xFFFFFF;
    }

    private static void waitOn(Object lock, long millis) {
        try {
            lock.wait(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
