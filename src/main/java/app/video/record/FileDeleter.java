/*
 * Cleans up after a recording file closes by removing a file of at most 40 bytes, its index file,
 * and the recording directory once it is empty.
 */
package app.video.record;

import app.util.AppLog;
import app.util.FileNames;

import java.io.File;

public class FileDeleter implements StreamSaver.FileClosedListener {

    public final Recorder recorder;

    public FileDeleter(Recorder recordComponent) {
        this.recorder = recordComponent;
    }

    @Override // app.video.record.StreamSaver.FileClosedListener
    public void onFileClosed(File file) {
        if (file.exists() && file.length() <= 40 && file.delete()) {
            String name = file.getName();
            // The index path comes from the file name with ".mp4" removed; failed deletions are
            // only logged.
            File thumbnail = new File(FileNames.getIndexPath(name.replace(".mp4", ""), false));
            if (thumbnail.exists() && !thumbnail.delete()) {
                AppLog.logDebug("RecordComponent", "缩略图删除失败。。。");
            }
            File recordDir = new File(FileNames.getRecordDirectory());
            if (recordDir.exists() && recordDir.isDirectory() && recordDir.list().length == 0 && !recordDir.delete()) {
                AppLog.logDebug("RecordComponent", "录像文件夹删除失败。。。");
            }
        }
    }
}
