/*
 * Cancel handler for the device activation screen: it hides the soft keyboard for the clicked
 * view, sets result code 0 (cancelled), then closes the activity.
 */
package app.device.ui.handlers;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.ActivateDeviceActivity;

public class ActivateDeviceCancelListener implements View.OnClickListener {
    public final ActivateDeviceActivity activity;

    public ActivateDeviceCancelListener(ActivateDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivateDeviceActivity.hideKeyboard(activity, v);
        activity.setResult(0);
        activity.finish();
    }
}
