/*
 * Handles the toolbar's stop-all toggle for the live view fragment. Restoring clears the stop-all
 * state and both toolbars' selection, recomputes pages and replays page 0. Stopping marks that
 * state and selection on both toolbars, then stops every busy window through the player
 * controller.
 */
package app.live.window;

import app.playback.memory.MemoryChannelManager;

import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class ToolbarStopListener implements ToolbarController.PlayStateListener {
    private final LiveViewFragment fragment;

    public ToolbarStopListener(LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRestoreAll() {
        fragment.toolbarControl.setAllStopped(false);
        fragment.uiHolder.getPortraitToolbar().setItemSelected(Toolbar.ActionType.STOP_ALL, false);
        fragment.uiHolder.getLandscapeToolbar().setItemSelected(Toolbar.ActionType.STOP_ALL, false);
        // Pages are recomputed before switchPage(0), which starts the stored channels whose index
        // falls in the first page.
        fragment.uiHolder.updatePageText(fragment.playerController.refreshPages(fragment.isAllStopped()));
        fragment.playerController.switchPage(0);
    }

    @Override
    public void onStopAll() {
        // Nothing happens when every window is idle and no channel is stored. With stored
        // channels, the stop-all state is set and stopAll runs.
        if (fragment.playerController.isIdle() && MemoryChannelManager.getInstance().getChannelCount() <= 0) {
            return;
        }
        // Windows playing while no channel is stored also pass through without any change.
        if (MemoryChannelManager.getInstance().getChannelCount() > 0) {
            fragment.toolbarControl.setAllStopped(true);
            fragment.uiHolder.getPortraitToolbar().setItemSelected(Toolbar.ActionType.STOP_ALL, true);
            fragment.uiHolder.getLandscapeToolbar().setItemSelected(Toolbar.ActionType.STOP_ALL, true);
            // setAllStopped runs first, before stopAll calls refreshPages with the fragment's
            // stop-all flag.
            fragment.playerController.stopAll();
        }
    }
}
