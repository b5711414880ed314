/*
 * Click handler that calls finish on the device info activity it was built with, closing that
 * screen when the bound view is tapped.
 */
package app.devices.sadp.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Click listener that finishes the activity
 */
public class SadpFinishClickListener implements View.OnClickListener {
    public final SADPDeviceInfoActivity activity;

    public SadpFinishClickListener(SADPDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
