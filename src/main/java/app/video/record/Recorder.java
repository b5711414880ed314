/*
 * Records a player's pre-record stream to a file. startPreRecord checks state and storage, opens a
 * StreamSaver, registers a PreRecordCallback on the player port and adds a DiskSpaceChecker to the
 * shared scheduler. Each delivered frame goes through writeFrame, and optionally also into a raw
 * copy that starts with a header. stopRecord reverses these steps and hands the closed file to
 * FileDeleter. Failures return false and leave a code in errorCode.
 */
package app.video.record;

import app.sdk.util.AppLogger;
import app.sdk.util.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

public class Recorder implements RecordCallbacks {
    /**
     * Set when free space first runs low so that DiskSpaceChecker warns only once; only
     * startPreRecord clears it.
     */
    public boolean needNewFile;
    public StreamSaver streamSaver = new StreamSaver();
    public boolean recording = false;
    public File file = null;
    public RecordCallbacks.FileRotation callback = null;
    public RecordTaskScheduler.RecordTask spaceListener = null;
    public int errorCode = 0;
    public boolean saveOriginal = false;
    public BufferedOutputStream rawOutput = null;
    /**
     * Raw-stream header, replaced by the caller's bytes when saveOriginal is on. Its byte 8
     * decides the length prefix used in writeFrame.
     */
    public byte[] header = new byte[40];
    /**
     * Stays -1 until a recording starts; stopRecord clears the pre-record flag on this port.
     */
    public int port = -1;

    /**
     * These static accessors let DiskSpaceChecker read and change this recorder's state.
     */
    public static File setFile(Recorder recordComponent, File file) {
        recordComponent.file = file;
        return file;
    }

    public static boolean isNeedNewFile(Recorder recordComponent) {
        return recordComponent.needNewFile;
    }

    public static boolean openFileFor(Recorder recordComponent,String path) {
        return recordComponent.openFile(path);
    }

    public static boolean setNeedNewFile(Recorder recordComponent, boolean needNewFile) {
        recordComponent.needNewFile = needNewFile;
        return needNewFile;
    }

    public static RecordCallbacks.FileRotation getCallback(Recorder recordComponent) {
        return recordComponent.callback;
    }

    public static File getFile(Recorder recordComponent) {
        return recordComponent.file;
    }

    public class PreRecordCallback implements PlayerCallBack.PlayerPreRecordCB {
        @Override // org.MediaPlayer.PlayM4.PlayerCallBack.PlayerPreRecordCB
        public void onPreRecord(int i, byte[] bArr, int i2) {
            // Frames that arrive before recording is set, or after stopRecord, are dropped here.
            if (Recorder.this.isRecording()) {
                Recorder.this.writeFrame(bArr, i2);
            }
        }
    }

    public Recorder() {
        initListener();
    }

    public final void closeStream() {
        BufferedOutputStream bufferedOutputStream = this.rawOutput;
        if (bufferedOutputStream != null) {
            // Flush and close each have their own try, so a failed flush still closes the stream;
            // rawOutput is cleared either way.
            try {
                bufferedOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bufferedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.rawOutput = null;
    }

    public final void setErrorCode(int code) {
        this.errorCode = code;
    }

    public void setCallback(RecordCallbacks.FileRotation fileRotation) {
        this.callback = fileRotation;
    }

    public boolean startPreRecord(int playerPort, String savePath, byte[] header, int headerLen, String rawSavePath) {
        int code;
        // Checks run in order: already recording, storage not mounted, then at most 128 MiB free.
        // Exactly 134217728 bytes fails here, although DiskSpaceChecker only warns below that
        // value.
        if (this.recording) {
            code = 5607;
        } else if (!StorageUtils.isMounted()) {
            code = 5503;
        } else if (StorageUtils.getAvailableSize() <= 134217728) {
            code = 5501;
        } else {
            if (this.saveOriginal) {
                AppLogger.log("RecordComponent", "保存原始码流...");
                this.header = header;
                openRawStream(savePath + ".OriginalStream", header);
            }
            this.port = playerPort;
            // The flag and callback are set before the stream opens, and frames arriving in
            // between fail the recording check.
            Player.getInstance().setPreRecordFlag(playerPort, true);
            Player.getInstance().setPreRecordCallBack(playerPort, new PreRecordCallback());
            this.needNewFile = false;
            this.file = new File(savePath);
            if (this.streamSaver.startStream(savePath)) {
                // Adding the listener may start the scheduler thread, and recording becomes true
                // only after the main stream is open.
                RecordTaskScheduler.getInstance().addTask(this.spaceListener);
                this.recording = true;
                return true;
            }
            // On failure, the raw copy and the player flag are undone and the StreamSaver's code
            // is reported.
            if (this.saveOriginal) {
                closeStream();
            }
            Player.getInstance().setPreRecordFlag(playerPort, false);
            code = this.streamSaver.getErrorCode();
        }
        setErrorCode(code);
        return false;
    }

    public final boolean openFile(String path) {
        // Serves rotation: createStream rejects an empty path and closes any open stream first,
        // and file changes only on success.
        if (!this.streamSaver.createStream(path)) {
            setErrorCode(this.streamSaver.getErrorCode());
            return false;
        }
        this.file = new File(path);
        return true;
    }

    public final boolean openRawStream(String filePath, byte[] header) {
        String str;
        if (this.rawOutput != null) {
            closeStream();
        }
        try {
            // FileOutputStream truncates an existing file, and the header is written first so the
            // raw file starts with it.
            this.rawOutput = new BufferedOutputStream(new FileOutputStream(filePath));
            this.rawOutput.write(header);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            str = "";
        } catch (IOException e2) {
            e2.printStackTrace();
            str = "RecordComponent";
        }
        AppLogger.log(str, !str.equals("") ? "写入数据头失败！" : "文件未找到！");
        return false;
    }

    public final boolean isRtpPacket(byte[] header) {
        // Needs a header of at least 9 bytes, or an ArrayIndexOutOfBoundsException is thrown.
        return header[8] == 4;
    }

    public final boolean encodeIntBigEndian(byte[] bytes, int value) {
        if (bytes.length != 4) {
            AppLogger.log("RecordComponent", "长度不是4字节！");
            return false;
        }
        for (int i = 0; i < 4; i++) {
            // Most significant byte first, with shifts of 24, 16, 8 and 0; for example, 1000
            // (0x000003E8) becomes 00 00 03 E8.
            bytes[i] = (byte) ((value >> (24 - (i * 8))) & 255);
        }
        return true;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Synchronized with stopRecord, so a frame is never written while the files are closing.
     */
    public synchronized boolean writeFrame(byte[] dataBuffer, int dataSize) {
        if (!this.recording) {
            setErrorCode(5607);
            return false;
        }
        // A raw-copy failure returns false before the main file is written and leaves errorCode
        // unchanged.
        if (this.saveOriginal && this.rawOutput != null) {
            try {
                if (isRtpPacket(this.header)) {
                    byte[] sizeHeader = new byte[4];
                    encodeIntBigEndian(sizeHeader, dataSize);
                    try {
                        this.rawOutput.write(sizeHeader);
                    } catch (IOException e) {
                        e.printStackTrace();
                        AppLogger.log("RecordComponent", "RTP包写入4字节长度失败！");
                        return false;
                    }
                }
                this.rawOutput.write(dataBuffer, 0, dataSize);
            } catch (IOException e2) {
                e2.printStackTrace();
                AppLogger.log("RecordComponent", "原始数据写入失败！");
                return false;
            }
        }
        if (!this.streamSaver.writeData(dataBuffer, dataSize)) {
            setErrorCode(this.streamSaver.getErrorCode());
            return false;
        }
        return true;
    }

    public final void initListener() {
        this.spaceListener = new DiskSpaceChecker(this);
    }

    public boolean isRecording() {
        return this.recording;
    }

    public synchronized boolean stopRecord() {
        if (!this.recording) {
            setErrorCode(5607);
            return false;
        } else if (!this.streamSaver.closeAndNotify(new FileDeleter(this))) {
            setErrorCode(this.streamSaver.getErrorCode());
            return false;
        } else {
            if (this.saveOriginal) {
                closeStream();
            }
            RecordTaskScheduler.getInstance().removeTask(this.spaceListener);
            Player.getInstance().setPreRecordFlag(this.port, false);
            this.recording = false;
            this.file = null;
            return true;
        }
    }
}
