/*
 * Routes clicks on the device info screen by comparing the clicked view with four views from
 * LocalDeviceInfoActivity: back, title icon, registration type row and start-live button. Each
 * match calls the activity's static helpers. Any other view is ignored.
 */
package app.device.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.ActivateDeviceActivity;
import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceInfoActivity;

public class LocalDeviceInfoClickListener implements View.OnClickListener {
    public final LocalDeviceInfoActivity activity;

    public LocalDeviceInfoClickListener(LocalDeviceInfoActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        if (view == LocalDeviceInfoActivity.getBackButton(activity)) {
            LocalDeviceInfoActivity.hideKeyboardFor(activity, view);
            LocalDeviceInfoActivity.confirmExitFor(activity);
        } else {
            if (view == LocalDeviceInfoActivity.getTitleIcon(activity)) {
                // The title icon sets the device action from the step: step 1 gives action 3, step
                // 0 gives action 2, and any other step returns without refreshing.
                if (LocalDeviceInfoActivity.getStep(activity) == 1) {
                    LocalDeviceInfoActivity.setDeviceAction(activity,3);
                } else {
                    if (LocalDeviceInfoActivity.getStep(activity)!= 0) {
                        return;
                    }
                    LocalDeviceInfoActivity.setDeviceAction(activity,2);
                }
                LocalDeviceInfoActivity.refreshByActionFor(activity);
            } else {
                if (view == LocalDeviceInfoActivity.getRegTypeLayout(activity)) {
                    LocalDeviceInfoActivity.hideKeyboardFor(activity, LocalDeviceInfoActivity.getRegTypeText(activity));
                    // The keyboard is hidden from the type field first. The field's current text
                    // is then passed to findRegTypeFor, and its result is passed to
                    // showRegTypePopupFor.
                    String code = LocalDeviceInfoActivity.getRegTypeText(activity).getText().toString();
                    LocalDeviceInfoActivity.showRegTypePopupFor(activity, LocalDeviceInfoActivity.findRegTypeFor(activity, code));
                } else {
                    if (view == LocalDeviceInfoActivity.getStartLiveButton(activity)) {
                        // A device whose login result is 0 (not activated) goes to activation, with
                        // request code 1 as in ActivateDeviceDialog. Otherwise the channel list is
                        // saved.
                        if (LocalDeviceInfoActivity.getCurrentDevice().getLoginResult() == 0) {
                            Intent intent = new Intent();
                            intent.setClass(activity, ActivateDeviceActivity.class);
                            activity.startActivityForResult(intent, 1);
                        } else {
                            LocalDeviceInfoActivity.saveChannelListFor(activity);
                        }
                    }
                }
            }
        }
    }
}
