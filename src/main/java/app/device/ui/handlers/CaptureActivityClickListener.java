/*
 * Routes clicks on the capture screen by comparing the clicked view with the activity's left,
 * right and know buttons. Left closes the screen. Right moves on to the OBLATIX add-device screen.
 * Know hides the mask layout.
 */
package app.device.ui.handlers;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.CaptureActivity;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXAddDeviceActivity;

public class CaptureActivityClickListener implements View.OnClickListener {
    public final CaptureActivity activity;

    public CaptureActivityClickListener(CaptureActivity captureActivity) {
        this.activity=captureActivity;
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity, so a click on any other view does nothing.
        if (view == CaptureActivity.getLeftButton(activity)) {
            activity.finish();
        } else if (view == CaptureActivity.getRightButton(activity)) {
            // Opens the OBLATIX add-device screen and closes the capture screen.
            activity.startActivityAndFinish(activity, OBLATIXAddDeviceActivity.class);

        } else if (view == CaptureActivity.getKnowButton(activity)) {
            CaptureActivity.getMaskLayout(activity).setVisibility(View.GONE);
        }
    }
}
