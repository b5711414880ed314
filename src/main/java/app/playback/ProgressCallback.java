package app.playback;

import app.liveview.PlayerControl;

public class ProgressCallback implements PlayerControl.ProgressListener {
    public final PlayerBase base;

    public ProgressCallback(PlayerBase baseApp) {
        this.base = baseApp;
    }

    @Override
    public void onProgress(long bytesReceived) {
        if (PlayerBase.getProgressListener(this.base) != null) {
            // The byte count is stored on the channel before posting, so the listener can read it.
            // It is stored only while a progress listener exists.
            this.base.getMediaInfo().setBytesReceived(bytesReceived);
            this.base.handler.post(new ProgressTask(this));
        }
    }
}
