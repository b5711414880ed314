/*
 * Back control handler for the custom quality screen: it sets RESULT_CANCELED with no data and
 * finishes the activity.
 */
package app.ui.liveview.quality;

import android.app.Activity;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.liveview.quality.CustomQualityActivity;

public class QualityBackListener implements View.OnClickListener {

    public final CustomQualityActivity activity;

    public QualityBackListener(CustomQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
