/*
 * Writes a byte stream to one file at a time through a buffered stream. openFile replaces any open
 * file, and startStream and createStream wrap it with error codes. writeData appends data, and
 * closeAndNotify flushes, closes and passes the file to a listener before forgetting it.
 */
package app.video.record;

import android.text.TextUtils;

import app.util.AppLog;
import app.sdk.util.AppLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StreamSaver {

    public int errorCode = 0;

    public BufferedOutputStream output = null;
    public File file = null;

    public interface FileClosedListener {
        void onFileClosed(File file);
    }

    public StreamSaver() {
    }

    public final void close() {
        if (this.output != null) {
            // Flush and close have separate tries, so a failed flush still closes the stream, and
            // output is cleared either way.
            try {
                this.output.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                this.output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.output = null;
    }

    public final void setErrorCode(int i) {
        this.errorCode = i;
    }

    public final boolean openFile(String path) {
        if (this.output != null) {
            close();
        }
        // file is set before the open, so after a failed open it still names the path while output
        // is null.
        this.file = new File(path);

        try {
            this.output = new BufferedOutputStream(new FileOutputStream(path));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            AppLog.logInfo("StreamSaver", "文件未找到！");
            return false;
        }
    }

    public boolean closeAndNotify(FileClosedListener listener) {
        close();
        if (listener != null) {
            // The listener receives the last opened file, which is null if none was opened since
            // the last close; this method returns true in every case.
            listener.onFileClosed(this.file);
        }
        this.file = null;
        return true;
    }

    public boolean writeData(byte[] dataBuffer, int dataSize) {
        // With no open stream, the data is discarded and true is returned.
        if (this.output != null) {
            try {
                this.output.write(dataBuffer, 0, dataSize);
            } catch (IOException e) {
                e.printStackTrace();
                AppLog.logInfo("StreamSaver", "原始数据写入失败！");
                return false;
            }
        }
        return true;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public boolean startStream(String path) {
        AppLog.logInfo("StreamSaver", "开始存储码流...");
        if (!openFile(path)) {
            AppLogger.logException(new Throwable("StreamConvert create() fail"));
            setErrorCode(5502);
            return false;
        }
        AppLogger.log("StreamSaver", "StreamSaverStreamConvert start() succ");
        return true;
    }

    public boolean createStream(String path) {
        int i;
        // An empty or null path gives 5606 without opening anything, and a failed open gives 5502.
        if (TextUtils.isEmpty(path)) {
            i = 5606;
        } else if (openFile(path)) {
            return true;
        } else {
            i = 5502;
        }
        setErrorCode(i);
        return false;
    }
}
