/*
 * Click handler that maps the info activity's current mode to an action code and then applies it:
 * mode 1 sets action 3 and mode 0 sets action 2.
 */
package app.devices.sadp.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Click listener that picks the action from the current mode and applies it
 */
public class SadpModeToggleListener implements View.OnClickListener {
    public final SADPDeviceInfoActivity activity;

    public SadpModeToggleListener(SADPDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int currentMode = SADPDeviceInfoActivity.getMode(activity);

        if (currentMode == 1) {
            SADPDeviceInfoActivity.setAction(activity, 3);
        } else if (currentMode == 0) {
            SADPDeviceInfoActivity.setAction(activity, 2);
        }

        // Any other mode leaves the action unchanged, so applyAction runs with whatever action was
        // set before.
        SADPDeviceInfoActivity.applyAction(activity);
    }
}
