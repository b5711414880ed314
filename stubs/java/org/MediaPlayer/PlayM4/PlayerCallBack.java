// Stand-in for the vendor decoder/renderer library's callback interfaces, not the vendor library.
package org.MediaPlayer.PlayM4;

public class PlayerCallBack {

    public interface PlayerDisplayCB {
        void onDisplay(int nPort, byte[] data, int nDataLen, int nWidth, int nHeight, int nFrameTime, int nDataType, int nReserved);
    }

    public interface PlayerPlayEndCB {
        void onPlayEnd(int nPort);
    }

    public interface PlayerFileRefCB {
        void onFileRefDone(int nPort);
    }

    public interface PlayerPreRecordCB {
        void onPreRecord(int nPort, byte[] data, int nDataLen);
    }
}
