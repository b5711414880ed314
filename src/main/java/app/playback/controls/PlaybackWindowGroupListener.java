/*
 * Reacts to window group events on the playback screen: a refresh, a change of window mode, a
 * window entering delete mode and two windows swapping places. Each handler reaches the owner's
 * state through its static helpers and leaves the real work to the owner.
 */
package app.playback.controls;

import android.view.View;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.PlayItemContainer;
import com.lorbeZo.iVMS.ui.component.WindowGroup;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

public class PlaybackWindowGroupListener implements WindowGroup.WindowGroupCallback {

    public final PlaybackWindowGroupControl owner;

    public PlaybackWindowGroupListener(PlaybackWindowGroupControl host) {
        owner = host;
    }

    @Override
    public void onGroupRefreshed() {
        // The playback flag is read first. The title is restored and the delete button hidden, and
        // then the active window is stopped if playback was active, or else the owner's stop state
        // is applied with false.
        boolean droppedOnDelete = PlaybackWindowGroupControl.isPlaybackActive(owner);
        PlaybackWindowGroupControl.getPlaybackFragment(owner).getTopBarController().showLandscapeTitle();
        PlaybackWindowGroupControl.getPlaybackFragment(owner).getTopBarController().setDeleteVisible(false);

        if (droppedOnDelete)
            owner.stopWindow(owner.getActiveWindow(), true);
        else
            PlaybackWindowGroupControl.applyStopState(owner, false);
    }

    @Override
    public void onWindowModeChanged(int pageIndex, PlayItemContainer container, int windowMode, int clickType) {
        // The raw mode is stored before translation: 1 sets the owner's mode to 2, 2 sets it to
        // 1, and other values leave it unchanged.
        PlaybackWindowGroupControl.getWindowGroup(owner).setLastWindowMode(windowMode);

        if (1 == windowMode)
            PlaybackWindowGroupControl.setWindowMode2(owner, 2);
        else if (2 == windowMode)
            PlaybackWindowGroupControl.setWindowMode(owner, 1);

        // The view is resized from the owner's grid side (its window mode), not from windowMode
        // directly.
        PlaybackWindowGroupControl.getWindowGroupView(owner).setWindowMode(PlaybackWindowGroupControl.getGridSide(owner));

        PlayItemContainer windowLayout = container;
        // The given container is marked selected before the owner sets up its window mode again.
        windowLayout.getWindowLayout().setViewSelected(true);

        owner.initWindowMode();


        // exiting is cleared before the page is updated, as PlaybackWindowActionListener also
        // does.
        PlaybackFragment.exiting = false;
        owner.updatePlaybackPage();
    }

    @Override
    public void onDeleteModeEntered(PlayItemContainer container) {
        PlaybackWindowGroupControl.syncWindowState(owner, container);

        // Only a container holding a channel hides the fragment container, shows the delete
        // button, and puts the delete_dis image on the owner's loading image.
        if (container.isHavePlayingChannel()) {
            PlaybackWindowGroupControl.getPlaybackFragment(owner).getRootActivity().getFragmentContainer().setVisibility(View.GONE);
            PlaybackWindowGroupControl.getPlaybackFragment(owner).getTopBarController().setDeleteVisible(true);

            PlaybackWindowGroupControl.getLoadingImage(owner).setBackgroundResource(R.drawable.delete_dis);
        }
    }

    @Override
    public void onWindowsSwapped(PlayItemContainer c1, PlayItemContainer c2) {
        PlaybackWindowGroupControl.swapWindowContainers(owner, c1, c2);
    }

}
