/*
 * A click listener that ends PlaybackCustomQualityActivity with a RESULT_CANCELED result, so the
 * caller that launched it for a result sees a cancel.
 */
package app.playback.quality;

import android.app.Activity;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.playback.quality.PlaybackCustomQualityActivity;

public class ResultCancelListenerTwo implements View.OnClickListener {

    public final PlaybackCustomQualityActivity activity;

    public ResultCancelListenerTwo(PlaybackCustomQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Setting the result first matters: finish() delivers whatever result is set at that
        // moment.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
