/*
 * Watches the playback frame's size. When just one of width or height changes, it records the new
 * size in ScreenLayout. If the stream manager is active, it also posts a ViewportRefreshTask on
 * the fragment's handler to lay the windows out again.
 */
package app.playback.controls;

import app.ui.util.ScreenLayout;

import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.component.MyFrameLayout;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

public class LayoutChangeListener implements MyFrameLayout.OnLayoutChangeListener {
    public final PlaybackFragment fragment;

    public LayoutChangeListener(PlaybackFragment host) {
        fragment = host;
    }

    @Override
    public void onLayoutChanged(int width, int height, int oldWidth, int oldHeight) {
        // True when exactly one dimension changed. For example, (0, 0, 0, 800) matches, while (0,
        // 0, 1080, 800) and (0, 0, 0, 0) do not.
        if (Math.abs(oldWidth - width) == 0 && Math.abs(oldHeight - height) > 0
                || Math.abs(oldHeight - height) == 0 && Math.abs(oldWidth - width) > 0) {
            // The size is stored before the refresh is posted, so the queued task lays out against
            // the new size.
            ScreenLayout.setWindowSize(width, height);

            if (CustomApplication.getInstance().getStreamManager().isActive()) {
                // Posting defers updateLayout until this layout callback has returned, instead of
                // running it inside the callback.
                PlaybackFragment.getHandlerOf(fragment).post(new ViewportRefreshTask(this));
            }
        }
    }
}
