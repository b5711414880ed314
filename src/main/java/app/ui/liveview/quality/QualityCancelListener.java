/*
 * Negative button handler for a dialog on the quality screen: it only cancels the dialog, leaving
 * the activity and its result untouched.
 */
package app.ui.liveview.quality;

import android.content.DialogInterface;

import com.lorbeZo.iVMS.ui.control.liveview.quality.CustomQualityActivity;

public class QualityCancelListener implements DialogInterface.OnClickListener {

    public final CustomQualityActivity activity;

    public QualityCancelListener(CustomQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
