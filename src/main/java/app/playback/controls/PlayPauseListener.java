/*
 * Handles the PLAY_PAUSE toolbar item. It saves the fragment's current play window on the owning
 * PlayPauseController. It calls togglePlayback only when that window is playing or paused.
 */
package app.playback.controls;

import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.ui.component.Toolbar;

public class PlayPauseListener implements Toolbar.ItemListener {
    public final PlayPauseController owner;

    public PlayPauseListener(PlayPauseController owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton button) {
        if (button.getItemData().getActionType() == Toolbar.ActionType.PLAY_PAUSE) {
            PlayPauseController.setItem(this.owner, PlayPauseController.getFragment(this
                    .owner).getCurrentPlayItem());

            // A null item or any state other than PLAYING or PAUSE ends the click with no action.
            // The null test comes first, so getPlayState is never called on null.
            if (PlayPauseController.getItem(this.owner) != null &&
                    (PlayPauseController.getItem(this.owner).getPlayState() ==
                            PlayWindow.PlayState.PLAYING
                            ||
                            PlayPauseController.getItem(this.owner).getPlayState() ==
                                    PlayWindow.PlayState.PAUSE
                    )) {
                PlayPauseController.togglePlayback(this.owner);
            }
        }
    }
}
