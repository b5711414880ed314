/*
 * Applies window-group events from the live view: window-mode changes, entering delete mode,
 * swapping two windows and the end of a drag. A mode change updates the group and the view,
 * refreshes the players and page text, then moves to the page that holds the controller's current
 * window. At drag end, a drop on the delete icon removes the current channel and refreshes paging,
 * while any other drop only passes the view's all-stopped state to applyFlag.
 */
package app.live.window;

import android.view.View;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.PlayItemContainer;
import com.lorbeZo.iVMS.ui.component.WindowGroup;

import app.settings.SystemConfig;

public class WindowGroupListener implements WindowGroup.WindowGroupCallback {
    public final LiveViewController controller;

    public WindowGroupListener(LiveViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onWindowModeChanged(int index, PlayItemContainer container, int currentMode,
                                    int newMode) {
        // -1 toggles between a single window and the last used mode
        if (newMode == -1) {

            // Any mode other than 1 is saved as the last mode before switching to 1, and from mode
            // 1 the saved mode comes back, so repeated toggles alternate between the two.
            if (1 != currentMode) {
                LiveViewController.getWindowGroup9(controller).setLastWindowMode(currentMode);

                LiveViewController.getWindowGroup10(controller).setWindowMode(1);
                LiveViewController.getView(controller).updateWindowMode(1);
            } else {

                LiveViewController.getWindowGroup2(controller).setWindowMode(LiveViewController.getWindowGroup(controller).getLastWindowMode());
                LiveViewController.getView(controller).updateWindowMode(LiveViewController.getWindowGroup3(controller).getLastWindowMode());
            }

            // Only the toggle path stores the new mode in SystemConfig; a direct mode change is
            // not saved there.
            SystemConfig.getInstance().setWindowMode(LiveViewController.getWindowGroup4(controller)
                    .getWindowMode());
        } else {
            LiveViewController.getWindowGroup5(controller).setWindowMode(newMode);
            LiveViewController.getView(controller).updateWindowMode(newMode);
        }

        LiveViewController.getView(controller).refreshPlayer();
        LiveViewController.getView(controller).updatePageText(controller.refreshPages(LiveViewController.getView(controller)
                .isAllStopped()));

        // The mode is multiplied by itself to give windows per page. Example: with mode 2 there
        // are 4 windows per page, and current index 5 falls on page 5 / 4 = 1.
        int maxPageIndex = controller.getCurrentIndex() / (LiveViewController.getWindowGroup6(controller).getWindowMode() *
                LiveViewController.getWindowGroup7(controller).getWindowMode());
        controller.switchPage(maxPageIndex);

        LiveViewController.getView(controller).getFragment().cycleControlMode();
    }

    @Override
    public void onDeleteModeEntered(PlayItemContainer lastDeleteWindow) {
        LiveViewController.refreshWindows(controller, lastDeleteWindow);

        // The delete-mode UI changes apply only when the dragged container holds a channel.
        if (lastDeleteWindow.isHavePlayingChannel()) {
            LiveViewController.getView(controller).getContentFrame().setVisibility(View.GONE);
            LiveViewController.getView(controller).updateTitleVisibility(true);
            LiveViewController.getImageView(controller).setBackgroundResource(R.drawable.delete_dis);
            LiveViewController.getView(controller).controlBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowsSwapped(PlayItemContainer source, PlayItemContainer target) {
        LiveViewController.updatePlayItems(controller, source, target);
    }

    @Override
    public void onGroupRefreshed() {
        // Asked before the delete icon is hidden: a drop only counts on the shown icon.
        boolean droppedOnDelete = LiveViewController.isFlagSet(controller);
        LiveViewController.getView(controller).showIdleToolbar();
        LiveViewController.getView(controller).updateTitleVisibility(false);
        if (droppedOnDelete) {

            LiveViewController.invokeRemoveCurrentChannel(controller);

            LiveViewController.getView(controller).updatePageText(controller.refreshPages(false));
            if (LiveViewController.getHasMorePages(controller)) {

                // Jumps to the group's current page only when more pages remain after the removal.
                controller.switchPage(LiveViewController.getWindowGroup8(controller).getCurrentPage());
            }

        } else {
            LiveViewController.applyFlag(controller, LiveViewController.getView(controller).isAllStopped());
        }
    }
}
