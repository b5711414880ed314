// Stand-in for the vendor decoder/renderer library (ports, stream and file play), not the vendor library: it decodes and draws nothing.
package org.MediaPlayer.PlayM4;

import android.view.SurfaceHolder;

import java.io.File;

public class Player {

    private static final int ERR_PARA_OVER = 1;
    private static final int ERR_ORDER_ERROR = 2;
    private static final int ERR_OPEN_FILE_ERROR = 7;
    private static final int ERR_NO_FRAME = 34;
    private static final int ERR_NO_FREE_PORT = 35;

    private static final int MAX_PORT = 32;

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
        boolean playing;
        boolean endMarked;
        int decodeMode;
        boolean preRecord;
        PlayerCallBack.PlayerDisplayCB displayCB;
        PlayerCallBack.PlayerPlayEndCB fileEndCB;
        PlayerCallBack.PlayerFileRefCB fileRefCB;
        PlayerCallBack.PlayerPreRecordCB preRecordCB;
    }

    private static final Player instance = new Player();

    private final Port[] ports = new Port[MAX_PORT];
    private int globalError = 0;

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

    public synchronized boolean freePort(int nPort) {
        if (held(nPort) == null) {
            return false;
        }
        ports[nPort] = null;
        return true;
    }

    public synchronized int getLastError(int nPort) {
        if (nPort < 0 || nPort >= MAX_PORT || ports[nPort] == null) {
            return globalError;
        }
        return ports[nPort].lastError;
    }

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

    public boolean setStreamOpenMode(int nPort, int nMode) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        return (p.streamOpen || p.fileOpen) ? fail(p, ERR_ORDER_ERROR) : true;
    }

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
        p.streamOpen = true;
        p.endMarked = false;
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
        p.playing = false;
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

    public boolean renderPrivateData(int nPort, int nIntelType, int bTrue) {
        return held(nPort) != null;
    }

    public boolean renderPrivateDataEx(int nPort, int nIntelType, int nSubType, int bTrue) {
        return held(nPort) != null;
    }

    public boolean play(int nPort, SurfaceHolder holder) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (!p.streamOpen && !p.fileOpen) {
            return fail(p, ERR_ORDER_ERROR);
        }
        p.playing = true;
        return true;
    }

    public boolean stop(int nPort) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        p.playing = false;
        return true;
    }

    /** A null buffer with length -1 marks the end of the stream; with nothing left to show, play ends at once. */
    public boolean inputData(int nPort, byte[] pBuf, int nSize) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (!p.streamOpen) {
            return fail(p, ERR_ORDER_ERROR);
        }
        if (pBuf == null && nSize == -1) {
            PlayerCallBack.PlayerPlayEndCB cb = p.fileEndCB;
            if (!p.endMarked && p.playing && cb != null) {
                p.endMarked = true;
                cb.onPlayEnd(nPort);
            }
            return true;
        }
        if (pBuf == null || nSize <= 0 || nSize > pBuf.length) {
            return fail(p, ERR_PARA_OVER);
        }
        p.endMarked = false;
        PlayerCallBack.PlayerPreRecordCB cb = p.preRecordCB;
        if (p.preRecord && cb != null) {
            cb.onPreRecord(nPort, pBuf, nSize);
        }
        return true;
    }

    public boolean pause(int nPort, int nPause) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        return p.playing ? true : fail(p, ERR_ORDER_ERROR);
    }

    public boolean fast(int nPort) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        return p.playing ? true : fail(p, ERR_ORDER_ERROR);
    }

    public boolean slow(int nPort) {
        return fast(nPort);
    }

    public boolean playSound(int nPort) {
        return held(nPort) != null;
    }

    public boolean stopSound() {
        return true;
    }

    /** No frame is ever decoded here, so there is no picture to measure. */
    public boolean getPictureSize(int nPort, MPInteger pWidth, MPInteger pHeight) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        pWidth.value = 0;
        pHeight.value = 0;
        return fail(p, ERR_NO_FRAME);
    }

    public boolean getJPEG(int nPort, byte[] pBuf, int nBufSize, MPInteger pJpegSize) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        pJpegSize.value = 0;
        return fail(p, ERR_NO_FRAME);
    }

    public boolean setDisplayRegion(int nPort, int nRegionNum, MPRect pSrcRect, SurfaceHolder holder, int bEnable) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (pSrcRect != null && (pSrcRect.right <= pSrcRect.left || pSrcRect.bottom <= pSrcRect.top)) {
            return fail(p, ERR_PARA_OVER);
        }
        return true;
    }

    public boolean setVideoWindow(int nPort, int nRegionNum, SurfaceHolder holder) {
        return held(nPort) != null;
    }

    public boolean getSystemTime(int nPort, MPSystemTime pstSystemTime) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        return fail(p, ERR_NO_FRAME);
    }

    public boolean openFile(int nPort, String sFileName) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        if (p.streamOpen || p.fileOpen) {
            return fail(p, ERR_ORDER_ERROR);
        }
        if (sFileName == null || !new File(sFileName).isFile()) {
            return fail(p, ERR_OPEN_FILE_ERROR);
        }
        p.fileOpen = true;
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
        p.playing = false;
        return true;
    }

    /** Nothing of an open file is decodable here: it counts no frames and no time. */
    public int getFileTotalFrames(int nPort) {
        Port p = held(nPort);
        if (p == null) {
            return -1;
        }
        if (!p.fileOpen) {
            fail(p, ERR_ORDER_ERROR);
            return -1;
        }
        return 0;
    }

    public long getFileTime(int nPort) {
        return getFileTotalFrames(nPort);
    }

    public int getPlayedTime(int nPort) {
        return getFileTotalFrames(nPort);
    }

    public boolean setCurrentFrameNum(int nPort, int nFrameNum) {
        int total = getFileTotalFrames(nPort);
        if (total < 0) {
            return false;
        }
        return nFrameNum >= 0 && nFrameNum < total ? true : fail(held(nPort), ERR_PARA_OVER);
    }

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

    public boolean setPreRecordFlag(int nPort, boolean bFlag) {
        Port p = held(nPort);
        if (p == null) {
            return false;
        }
        p.preRecord = bFlag;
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
}
