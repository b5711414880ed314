/*
 * Click handler that shows the activity's dialog; the confirm and cancel handlers in this package
 * close it.
 */
package app.ui.liveview.quality;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.liveview.quality.CustomQualityActivity;

public class QualityDialogShowListener implements View.OnClickListener {

    public final CustomQualityActivity activity;

    public QualityDialogShowListener(CustomQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CustomQualityActivity.getDialog(activity).show();
    }
}
