/*
 * Reacts to the ENLARGE toolbar item. It stores the fragment's current play window in the owning
 * EnlargeFeature. Only if that window is playing or paused does it toggle enlargement on the
 * window's surface view; otherwise the surface view stays null and the click does nothing.
 */
package app.playback.controls;

import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.ui.component.CustomSurfaceView;
import com.lorbeZo.iVMS.ui.component.Toolbar;

public class EnlargeToolbarListener implements Toolbar.ItemListener {
    public final EnlargeFeature owner;

    public EnlargeToolbarListener(EnlargeFeature owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton button) {
        if (button.getItemData().getActionType() == Toolbar.ActionType.ENLARGE) {
            CustomSurfaceView surfaceView = null;
            // The player is refreshed on every click, so the toggle targets the window that is
            // current at click time.
            EnlargeFeature.setPlayer(this.owner, EnlargeFeature.getFragment(this.owner).getCurrentPlayItem());

            // The null test comes first, so getPlayState is never called on a missing window.
            if (EnlargeFeature.getPlayer(this.owner) != null &&
                    (EnlargeFeature.getPlayer(this.owner).getPlayState() == PlayWindow.PlayState.PLAYING
                            || EnlargeFeature.getPlayer(this.owner).getPlayState() == PlayWindow.PlayState.PAUSE)) {
                surfaceView = EnlargeFeature.getPlayer(this.owner).getContainer().getSurfaceView();
            }

            if (surfaceView != null) {
                EnlargeFeature.toggleEnlargeFor(this.owner, surfaceView);
            }
        }
    }
}
