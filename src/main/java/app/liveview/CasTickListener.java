/*
 * Runs on each TaskRunner tick for a CasRtspPlayback. It returns early when playback has ended, a
 * flush is pending, the state is not PLAY, or the position is -1. Otherwise it counts ticks with
 * an unchanged position and reports the end after 100 of them. It flushes the decoder near the end
 * time and forwards the position to the playback listener.
 */
package app.liveview;

import app.sdk.util.TaskRunner;

public class CasTickListener implements TaskRunner.Task {

    private final CasRtspPlayback playback;

    public CasTickListener(CasRtspPlayback playback) {
        this.playback = playback;
    }

    @Override
    public void execute() {
        if (CasRtspPlayback.isEnded(playback)) {
            return;
        }
        if(CasRtspPlayback.isFlushPending(playback)) {
            return;
        }
        if (BasePlayer.PlayState.PLAY != playback.playState) {
            return;
        }
        long pos = playback.getCurrentTime2();
        if (-1 == pos) {
            return;
        }
        if (CasRtspPlayback.getLastTime(playback) == pos) {
            CasRtspPlayback.incrementStallCount(playback);
            if (CasRtspPlayback.getStallCount(playback) >= 100) {
                CasRtspPlayback.notifyEnded(playback);
            }
        } else {
            CasRtspPlayback.setStallCount(playback, 0);
        }
        // lastTime still holds the previous tick's position here. With an end of 10:00:00, the
        // flush happens once it reaches 09:59:59.000, and the pending flush then stops later
        // ticks.
        if (CasRtspPlayback.getLastTime(playback) >= playback.getConfig().getEnd().getTimeInMillis() - 1000L) {
            CasRtspPlayback.flushFromCallback(playback);
        }
        CasRtspPlayback.setLastTime(playback, pos);

        if (null != playback.playbackListener)
            playback.playbackListener.onProgress(pos);
    }
}
