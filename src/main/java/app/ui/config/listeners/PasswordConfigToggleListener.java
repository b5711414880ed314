/*
 * Click handler for the password switch. It flips the switch image at once and opens
 * PasswordEditActivity to create a password when none is enabled, or to clear it when one is.
 */
package app.ui.config.listeners;

import android.content.Intent;
import android.view.View;

import app.device.model.WifiConstants;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.config.PasswordConfigActivity;
import com.lorbeZo.iVMS.ui.control.config.PasswordEditActivity;

public class PasswordConfigToggleListener implements View.OnClickListener {
    public final PasswordConfigActivity activity;

    public PasswordConfigToggleListener(PasswordConfigActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        Intent intent = new Intent();
        intent.setClass(activity, PasswordEditActivity.class);

        WifiConstants.ConfigAction configAction = null;
        // The image changes before the edit screen runs, so it shows the requested state rather
        // than a confirmed one; when disabled, the switch gets the on image and CREATE, and when
        // enabled it gets the off image and CLEAR.
        if (!PasswordConfigActivity.isPasswordEnabled(activity)) {
            PasswordConfigActivity.getSwitchView(activity).setImageResource(R.drawable.switch_on_btn);
            configAction = WifiConstants.ConfigAction.CREATE;
        } else {
            PasswordConfigActivity.getSwitchView(activity).setImageResource(R.drawable.switch_off_btn);
            configAction = WifiConstants.ConfigAction.CLEAR;
        }
        // Both branches set configAction, so its null start value never reaches the extra.
        intent.putExtra("password_mode", configAction);
        activity.startActivity(intent);
    }
}
