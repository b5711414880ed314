package app.ui.images.listener;

import app.preview.PreviewPlayer;

import com.lorbeZo.iVMS.ui.control.images.LocalPlayActivity;

/**
 * Completion listener for the preview player that calls the activity's static goBack once playback
 * completes.
 */
public class LocalPlayPermissionCallback implements PreviewPlayer.OnCompleteListener {
    public final LocalPlayActivity activity;

    public LocalPlayPermissionCallback(final LocalPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        LocalPlayActivity.goBack(activity);
    }
}
