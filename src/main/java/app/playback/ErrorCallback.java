/*
 * Handles the recorder's file-rotation callbacks for a base player. On a low-storage event, it
 * posts an ErrorTask to the handler when an error listener is set, so onError runs on the
 * handler's thread.
 */
package app.playback;

import app.video.record.RecordCallbacks;
import app.liveview.FrameBuffer;
import app.player.render.MediaCache;
import app.util.FileNames;

public class ErrorCallback implements RecordCallbacks.FileRotation {
    public final PlayerBase base;

    public ErrorCallback(PlayerBase basePlayer) {
        this.base = basePlayer;
    }

    @Override
    public void onStorageLow() {
        if (PlayerBase.getErrorListener(this.base) != null) {
            this.base.handler.post(new ErrorTask(this));
        }
    }

    @Override
    public String nextFilePath() {
        String buildPath = FileNames.buildPath(this.base.config.getTitle(), this.base.mediaInfo.getIndex());
        String filePath = FileNames.getFilePath(buildPath, true);
        String indexPath = FileNames.getIndexPath(buildPath, true);
        // The new file path is returned only if the current frame's thumbnail is saved to the
        // matching index path. With no frame or a failed save, it returns null.
        boolean indexed = false;
        FrameBuffer frame = this.base.player.getFrame();
        if (frame != null) {
            indexed = MediaCache.getInstance().contains(frame, indexPath);
        }
        if (indexed) {
            return filePath;
        }
        return null;
    }
}
