package app.ui.images.listener;

import com.lorbeZo.iVMS.ui.control.images.LocalPlayActivity;

/**
 * Runnable that starts local playback on the activity and, if startPlayback returns false, goes
 * back to the images screen instead.
 */
public class LocalPlayRunnable implements Runnable {
    public final LocalPlayActivity activity;

    public LocalPlayRunnable(final LocalPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!LocalPlayActivity.startPlayback(activity)) {
            LocalPlayActivity.returnToImages(activity);
        }
    }
}
