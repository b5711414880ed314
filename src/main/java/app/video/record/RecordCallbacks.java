/*
 * Callbacks a recorder uses for rotation paths and low-storage warnings.
 */
package app.video.record;

public interface RecordCallbacks {
    interface FileRotation {
        String nextFilePath();

        void onStorageLow();
    }
}
