/*
 * Turns a confirmed single tap into a toggle of the playback controls, reaching the window group
 * and the fragment through the owner's static accessors.
 */
package app.playback.controls;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class PlaybackGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final PlaybackWindowGroupControl owner;

    public PlaybackGestureListener(PlaybackWindowGroupControl host) {
        owner = host;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent ev) {
        // While its touch is on, the window group reports the tap itself (PlaybackWindowGroupActions).
        if (!PlaybackWindowGroupControl.getWindowGroup(owner).touchEnable)
            PlaybackWindowGroupControl.getPlaybackFragment(owner).toggleControls();
        // The base listener's result is returned, so the tap is not reported as consumed here.
        return super.onSingleTapConfirmed(ev);
    }
}
