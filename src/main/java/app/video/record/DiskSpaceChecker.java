/*
 * Runs on the record scheduler about once a second and watches free storage and the current file
 * size for one recorder.
 */
package app.video.record;

import app.sdk.util.StorageUtils;

public class DiskSpaceChecker implements RecordTaskScheduler.RecordTask {

    public final Recorder recorder;

    public DiskSpaceChecker(Recorder recordComponent) {
        this.recorder = recordComponent;
    }

    @Override // app.video.record.RecordTaskScheduler.RecordTask
    public void execute() {
        // Below 128 MiB free, onStorageLow fires once. Later runs return early, which also skips
        // the size check, until startPreRecord clears needNewFile.
        if (StorageUtils.getAvailableSize() < 134217728) {
            if (Recorder.isNeedNewFile(this.recorder)) {
                return;
            }
            Recorder.setNeedNewFile(this.recorder, true);
            if (Recorder.getCallback(this.recorder) != null) {
                Recorder.getCallback(this.recorder).onStorageLow();
            }
        }
        // At 512 MiB or more, the file is dropped and a new one is opened at the callback's path.
        // A null path or callback leaves file null, so rotation stops.
        if (Recorder.getFile(this.recorder) != null && Recorder.getFile(this.recorder).length() >= 536870912) {
            Recorder.setFile(this.recorder, null);
            if (Recorder.getCallback(this.recorder) != null) {
                String path = Recorder.getCallback(this.recorder).nextFilePath();
                if (path != null) {
                    Recorder.openFileFor(this.recorder,path);
                }
            }
        }
    }
}
