/*
 * Reacts to toolbar clicks on the live-to-playback action by taking the fragment's current play
 * window and passing it to PlaybackControl.updateSession, which runs the callback's stop and start
 * hooks around a fragment-switcher refresh.
 */
package app.playback.controls;

import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.ui.component.Toolbar;

/**
 * 直播切回放工具栏监听器：监听切换动作并刷新当前窗口会话。
 */
public class LiveToPlaybackListener implements Toolbar.ItemListener {

    public final PlaybackControl controller;

    public LiveToPlaybackListener(PlaybackControl controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton item) {
        // Other actions are ignored; a null or idle window is still passed to updateSession below.
        if (item.getItemData().getAction() == Toolbar.ActionType.LIVE_TO_PLAYBACK) {
            PlayWindow session = PlaybackControl.getFragment(controller).getCurrentPlayItem();
            if (session != null
                    && (session.getPlayState() == PlayWindow.PlayState.PLAYING
                    || session.getPlayState() == PlayWindow.PlayState.PAUSE)) {
                session.getContainer().getSurfaceView();
            }
            PlaybackControl.updateSession(controller, session);
        }
    }
}
