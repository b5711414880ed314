/*
 * Implements PlaybackControl.PlaybackCallback with empty start and stop hooks, so installing it
 * with setCallback leaves notifyPlaybackChanged doing only its fragment-switcher refresh.
 */
package app.playback.controls;

import app.live.window.PlayWindow;

/**
 * 空实现的直播/回放切换回调。
 */
public class NoOpPlaybackCallback implements PlaybackControl.PlaybackCallback {

    public final PlaybackToolbarControl controller;

    public NoOpPlaybackCallback(PlaybackToolbarControl controller) {
        this.controller = controller;
    }

    @Override
    public void onPlaybackStarted(PlayWindow session) {
    }

    @Override
    public void onPlaybackStopped(PlayWindow session) {
    }
}
