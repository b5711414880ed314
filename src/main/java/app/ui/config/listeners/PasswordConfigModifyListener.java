/*
 * Click handler that opens PasswordEditActivity in modify mode, passing
 * WifiConstants.ConfigAction.MODIFY under the password_mode extra key.
 */
package app.ui.config.listeners;

import android.content.Intent;
import android.view.View;

import app.device.model.WifiConstants;

import com.lorbeZo.iVMS.ui.control.config.PasswordConfigActivity;
import com.lorbeZo.iVMS.ui.control.config.PasswordEditActivity;

public class PasswordConfigModifyListener implements View.OnClickListener {
    public final PasswordConfigActivity activity;

    public PasswordConfigModifyListener(PasswordConfigActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        Intent intent = new Intent();
        intent.setClass(activity, PasswordEditActivity.class);
        // Enum values are Serializable, so this call resolves to the Serializable putExtra
        // overload; the reader must use the same key.
        intent.putExtra("password_mode", WifiConstants.ConfigAction.MODIFY);
        activity.startActivity(intent);
    }
}
