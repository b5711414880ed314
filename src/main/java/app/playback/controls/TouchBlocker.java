/*
 * Touch listener that consumes every touch on the view it is attached to, so no event goes
 * further.
 */
package app.playback.controls;

import android.view.MotionEvent;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

public class TouchBlocker implements View.OnTouchListener {
    public final PlaybackFragment fragment;

    public TouchBlocker(PlaybackFragment host) {
        fragment = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
