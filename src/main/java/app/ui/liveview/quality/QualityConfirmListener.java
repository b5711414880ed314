/*
 * Confirm handler for the quality dialog. It closes the dialog, compares the activity's stream
 * index with the channel mode, and returns the chosen quality parameters and a change flag before
 * finishing.
 */
package app.ui.liveview.quality;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.lorbeZo.iVMS.ui.control.liveview.quality.CustomQualityActivity;

public class QualityConfirmListener implements DialogInterface.OnClickListener {

    public final CustomQualityActivity activity;

    public QualityConfirmListener(CustomQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CustomQualityActivity.getDialog(activity).cancel();

        int m = CustomQualityActivity.getChannel(activity).getMode();

        // A mode of 255 is replaced with the channel's max value before the comparison below.
        if (m == 255) {
            m = CustomQualityActivity.getChannel(activity).getMaxValue();
        }

        QualityParams qp;
        // Stream index 1 selects the second entry of the qualities array; any other index selects
        // the first.
        if (1 == CustomQualityActivity.getStreamIndex(activity)) {
            qp = CustomQualityActivity.getQualities(activity)[1];
        }

        else {
            qp = CustomQualityActivity.getQualities(activity)[0];
        }
        // Example: stream index 1 with mode 0 sets stream_type_changed true; index 1 with mode 1
        // sets it false.
        boolean triggered = CustomQualityActivity.getStreamIndex(activity) != m;
        Intent data = new Intent();
        data.putExtra("stream_type_changed", triggered);
        data.putExtra("show_channel_compress", qp);
        activity.setResult(Activity.RESULT_CANCELED, data);
        activity.finish();
    }
}
