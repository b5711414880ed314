/*
 * Close control handler for the quality screen. It sets RESULT_CANCELED without data and finishes,
 * exactly like the back handler.
 */
package app.ui.liveview.quality;

import android.app.Activity;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.liveview.quality.CustomQualityActivity;

public class QualityCloseListener implements View.OnClickListener {

    public final CustomQualityActivity activity;

    public QualityCloseListener(CustomQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
