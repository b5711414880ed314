/*
 * On each TaskRunner tick, checks an HcPlayback for the end of device playback and then reports
 * its current position to the playback listener, whatever the play state or position value.
 */
package app.liveview;

import app.sdk.util.TaskRunner;

public class HcTickListener implements TaskRunner.Task{

    private final HcPlayback playback;

    public HcTickListener(HcPlayback playback) {
        this.playback = playback;
    }

    @Override
    public void execute() {
        HcPlayback.checkEnd(playback);
        long pos = playback.getCurrentTime2();
        if (null != playback.playbackListener) {
            playback.playbackListener.onProgress(pos);
        }
    }
}
