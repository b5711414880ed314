/*
 * A click listener that closes PlaybackCustomQualityActivity with RESULT_CANCELED, so the activity
 * that started it for a result receives a cancel result.
 */
package app.playback.quality;

import android.app.Activity;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.playback.quality.PlaybackCustomQualityActivity;

public class ResultCancelListener implements View.OnClickListener {

    public final PlaybackCustomQualityActivity activity;

    public ResultCancelListener(PlaybackCustomQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result is set before finish() so that it is delivered when the activity closes.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
