package app.playback;

import app.liveview.PlayerControl;

public class ProgressCallback implements PlayerControl.ProgressListener {
    public final PlayerBase base;

    public ProgressCallback(PlayerBase baseApp) {
        this.base = baseApp;
    }

    @Override
    public void onProgress(long playPosition) {
        if (PlayerBase.getProgressListener(this.base) != null) {
            // The play position is stored on the channel before posting, so the listener can read it.
            // It is stored only while a progress listener exists.
            this.base.getMediaInfo().setPlayPosition(playPosition);
            this.base.handler.post(new ProgressTask(this));
        }
    }
}
