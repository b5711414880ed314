/*
 * Opens or closes the speed panel when the toolbar's play-speed item is clicked. It first stores
 * the fragment's current window as the controller's session, then acts only when that window is
 * playing and its audio player is not a ChannelParams. The selected state of the toolbar item
 * decides between hiding and showing through setSpeedToolbarVisible.
 */
package app.playback.controls;

import app.device.stream.ChannelParams;
import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.ui.component.Toolbar;

/**
 * 变速显示开关监听器：点击变速按钮时打开或收起倍速面板。
 */
public class PlaySpeedToggleListener implements Toolbar.ItemListener {

    public final PlaybackSpeedController controller;

    public PlaySpeedToggleListener(PlaybackSpeedController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton item) {
        if (item.getItemData().getAction() == Toolbar.ActionType.PLAY_SPEED) {
            PlaybackSpeedController.setSession(controller,
                    PlaybackSpeedController.getFragment(controller).getCurrentPlayItem());
            // A null, paused or idle window, or one with a ChannelParams audio player, leaves the
            // panel as it is.
            if (PlaybackSpeedController.getSession(controller) != null
                    && PlaybackSpeedController.getSession(controller).getPlayState() == PlayWindow.PlayState.PLAYING
                    && !(PlaybackSpeedController.getSession(controller).getAudioPlayer() instanceof ChannelParams)) {
                if (PlaybackSpeedController.getToolbar(controller).isItemSelected(Toolbar.ActionType.PLAY_SPEED)) {
                    controller.setSpeedToolbarVisible(false);
                } else {
                    // Before the panel is shown, a selected enlarge item makes the zoom control
                    // exit enlarge on the session's surface view.
                    if (PlaybackSpeedController.getToolbar(controller).isItemSelected(Toolbar.ActionType.ENLARGE)) {
                        PlaybackSpeedController.getFragment(controller).getToolbarController()
                                .getZoomControl().exitEnlarge(
                                        PlaybackSpeedController.getSession(controller).getContainer().getSurfaceView()
                                );
                    }
                    controller.setSpeedToolbarVisible(true);
                }
            }
        }
    }
}
