/*
 * Click handler that calls finish on the device list activity given to its constructor, closing
 * that screen when the bound view is tapped.
 */
package app.devices.sadp.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceListActivity;

/**
 * Click listener that finishes the device list activity
 */
public class SadpListFinishClickListener implements View.OnClickListener {
    public final SADPDeviceListActivity activity;

    public SadpListFinishClickListener(SADPDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
