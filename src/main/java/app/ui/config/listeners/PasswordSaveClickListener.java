/*
 * Validates and applies an application password change, with rules that depend on the activity's
 * mode. CREATE needs both fields filled and equal. MODIFY needs the old password to match the
 * stored one and the new pair to be filled and equal. Any other mode removes the password once the
 * entered text matches. Each failure shows a short toast and keeps the screen open; each success
 * writes through SystemConfig and finishes the activity.
 */
package app.ui.config.listeners;

import android.view.View;
import android.widget.Toast;

import app.device.model.WifiConstants.ConfigAction;
import app.settings.SystemConfig;
import app.ui.widget.ToastUtil;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.config.PasswordEditActivity;

public class PasswordSaveClickListener implements View.OnClickListener {
    public final PasswordEditActivity activity;
    
    public PasswordSaveClickListener(PasswordEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Toast toast;
        
        if (PasswordEditActivity.getMode(activity) == ConfigAction.CREATE) {
            // Empty fields are checked before the comparison, so two blank fields report the
            // null-password error instead of passing as a match.
            if (PasswordEditActivity.textOf(activity, PasswordEditActivity.getPasswordEdit(activity)).length() == 0) {
                toast = ToastUtil.createToast(activity, R.string.kErrorApplicationPasswordNull, Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            if (PasswordEditActivity.textOf(activity, PasswordEditActivity.getConfirmPasswordEdit(activity)).length() == 0) {
                toast = ToastUtil.createToast(activity, R.string.kErrorApplicationPasswordNull, Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            // A value is saved only when both texts are equal; for example, "1234" and "1243" show
            // the mismatch toast and leave the stored setting unchanged.
            if (PasswordEditActivity.textOf(activity, PasswordEditActivity.getPasswordEdit(activity))
                    .equals(PasswordEditActivity.textOf(activity, PasswordEditActivity.getConfirmPasswordEdit(activity)))) {
                SystemConfig.getInstance().setPassword(PasswordEditActivity.textOf(activity, PasswordEditActivity.getPasswordEdit(activity)));
                activity.finish();
            } else {
                toast = ToastUtil.createToast(activity, R.string.kErrorApplicationPasswordNotMatch, Toast.LENGTH_SHORT);
                toast.show();
            }
        } else if (PasswordEditActivity.getMode(activity) == ConfigAction.MODIFY) {
            // The old password is checked first, so a wrong old password reports the
            // wrong-password error even when the new fields are empty or differ.
            String currentPassword = SystemConfig.getInstance().getPassword();
            if (PasswordEditActivity.textOf(activity, PasswordEditActivity.getOldPasswordEdit(activity)).equals(currentPassword)) {
                // An empty new field or an empty confirm field stops here, before the equality
                // check.
                if (PasswordEditActivity.textOf(activity, PasswordEditActivity.getNewPasswordEdit(activity)).length() == 0
                        || PasswordEditActivity.textOf(activity, PasswordEditActivity.getConfirmPasswordEdit(activity)).length() == 0) {
                    toast = ToastUtil.createToast(activity, R.string.kErrorApplicationPasswordNull, Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
                if (PasswordEditActivity.textOf(activity, PasswordEditActivity.getNewPasswordEdit(activity))
                        .equals(PasswordEditActivity.textOf(activity, PasswordEditActivity.getConfirmPasswordEdit(activity)))) {
                    SystemConfig.getInstance().setPassword(PasswordEditActivity.textOf(activity, PasswordEditActivity.getNewPasswordEdit(activity)));
                    activity.finish();
                } else {
                    toast = ToastUtil.createToast(activity, R.string.kErrorApplicationPasswordNotMatch, Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                toast = ToastUtil.createToast(activity, R.string.kErrorApplicationPasswordWrong, Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            // Any mode other than CREATE and MODIFY clears the password: the entered text must
            // equal the stored one, and then an empty string is saved.
            String currentPassword = SystemConfig.getInstance().getPassword();
            if (PasswordEditActivity.textOf(activity, PasswordEditActivity.getPasswordEdit(activity)).equals(currentPassword)) {
                SystemConfig.getInstance().setPassword("");
                activity.finish();
            } else {
                toast = ToastUtil.createToast(activity, R.string.kErrorApplicationPasswordWrong, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }
}
