/*
 * Handles clicks on the ten speed-level buttons of the portrait and landscape panels. It refreshes
 * the controller's session from the fragment, maps the clicked view to a WindowMode by reference
 * comparison, and passes that mode to applySpeed, which steps the player speed and redraws the
 * icons.
 */
package app.playback.controls;

import android.view.View;

import app.live.window.PlayWindow;

/**
 * 变速等级点选监听器：将选中等级映射到 WindowMode。
 */
public class PlaySpeedClickListener implements View.OnClickListener {

    public final PlaybackSpeedController controller;

    public PlaySpeedClickListener(PlaybackSpeedController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // applySpeed reads and writes the mode on this field, so it is refreshed first to act on
        // the window selected now.
        PlaybackSpeedController.setSession(controller,
                PlaybackSpeedController.getFragment(controller).getCurrentPlayItem());
        PlayWindow.WindowMode cur = null;
        // Either orientation's button for a level gives the same mode.
        if (view == PlaybackSpeedController.getQuarterButton(controller)
                || view == PlaybackSpeedController.getLandscapeQuarterButton(controller)) {
            cur = PlayWindow.WindowMode.QUARTER;
        } else if (view == PlaybackSpeedController.getHalfButton(controller)
                || view == PlaybackSpeedController.getLandscapeHalfButton(controller)) {
            cur = PlayWindow.WindowMode.HALF;
        } else if (view == PlaybackSpeedController.getOneButton(controller)
                || view == PlaybackSpeedController.getLandscapeOneButton(controller)) {
            cur = PlayWindow.WindowMode.ONE;
        } else if (view == PlaybackSpeedController.getDoubleButton(controller)
                || view == PlaybackSpeedController.getLandscapeDoubleButton(controller)) {
            cur = PlayWindow.WindowMode.DOUBLE;
        } else if (view == PlaybackSpeedController.getFourfoldButton(controller)
                || view == PlaybackSpeedController.getLandscapeFourfoldButton(controller)) {
            cur = PlayWindow.WindowMode.FOURFOLD;
        } else {
            // An unmatched view returns here with the session already replaced but no speed
            // change.
            return;
        }
        PlaybackSpeedController.applySpeedFrom(controller, cur);
    }
}
