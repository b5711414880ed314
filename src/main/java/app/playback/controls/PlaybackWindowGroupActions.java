/*
 * Toggles the playback controls when the window group reports a tap; PlaybackGestureListener does
 * the same only while the group's touch is off.
 */
package app.playback.controls;

import com.lorbeZo.iVMS.ui.component.WindowGroup;

public class PlaybackWindowGroupActions implements WindowGroup.OnCurrentSelectedWindowListener {

    public final PlaybackWindowGroupControl owner;

    public PlaybackWindowGroupActions(PlaybackWindowGroupControl host) {
        owner = host;
    }

    @Override
    public void onTap() {
        PlaybackWindowGroupControl.getPlaybackFragment(owner).toggleControls();
    }
}
