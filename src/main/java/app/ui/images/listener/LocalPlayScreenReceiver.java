package app.ui.images.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.preview.PreviewPlayer;

import com.lorbeZo.iVMS.ui.control.images.LocalPlayActivity;

/**
 * Screen off pauses a playing clip and marks it, as onPause does; screen on resumes a clip paused
 * that way, as onResume does.
 */
public class LocalPlayScreenReceiver extends BroadcastReceiver {
    public final LocalPlayActivity activity;

    public LocalPlayScreenReceiver(final LocalPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            if (PreviewPlayer.STATE_PLAYING == activity.player.getState()) {
                activity.pausePlayback();
                activity.pausedByLifecycle = true;
            }
        } else if (activity.pausedByLifecycle) {
            activity.resumePlayback();
            activity.pausedByLifecycle = false;
        }
    }
}
