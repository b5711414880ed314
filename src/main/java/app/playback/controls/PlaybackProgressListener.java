/*
 * Receives progress ticks from the session manager and, while the playback fragment is the current
 * one, moves the time bar to the player's play position through TimeBarControl.seekTo.
 */
package app.playback.controls;

import app.live.window.PlayWindow;
import app.playback.PlayerBase;

import com.lorbeZo.iVMS.ui.control.main.BaseFragment;

/**
 * 播放进度监听：会话 onProgress 时驱动时间轴滑块与当前时间显示。
 */
public class PlaybackProgressListener implements PlayerBase.ProgressListener {

    public final TimeBarControl controller;

    public PlaybackProgressListener(TimeBarControl controller) {
        this.controller = controller;
    }

    @Override
    public void onProgress(PlayerBase player) {
        if (BaseFragment.currentFragmentType != BaseFragment.TYPE_PLAYBACK) {
            return;
        }
        PlayWindow session = TimeBarControl.getFragment(controller).getCurrentPlayItem();
        // Only the player bound to the selected window's surface counts, and ticks are dropped
        // while the time bar is touched or the window is not playing.
        if (player.getSurfaceView() == session.getContainer().getSurfaceView()
                && !TimeBarControl.getTimeBar(controller).getTouchDownFlag()
                && session.getPlayState() == PlayWindow.PlayState.PLAYING) {
            long time = player.getMediaInfo().getPlayPosition();
            controller.seekTo(time);
        }
    }
}
