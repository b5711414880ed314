/*
 * Dialog click listener that compares the text in the activity's password field with the login
 * manager's stored password. On a match it toggles the soft keyboard and reports a true state
 * change to the activity. Otherwise it clears the field and shows the activity's error dialog,
 * with one message for an empty entry and another for a wrong one.
 */
package app.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.component.PermissionActivity;

public class PasswordConfirmListener implements DialogInterface.OnClickListener {

    public final PermissionActivity activity;

    public PasswordConfirmListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String strInput = PermissionActivity.getPasswordEdit(activity).getText().toString();
        String strPwd = CustomApplication.getInstance().getLoginManager().getPassword();
        if (strInput == null || strInput.equals("") || !strInput.equals(strPwd)) {
            // The field is cleared before the message is chosen, but strInput was read earlier, so
            // the check below still sees the typed text.
            PermissionActivity.getPasswordEdit(activity).setText("");

            String strMsg = "";
            if (strInput == null || strInput.equals("")) {
                strMsg = CustomApplication.getInstance().getResources()
                        .getString(R.string.kErrorApplicationPasswordNull);
            } else {
                strMsg = CustomApplication.getInstance().getResources()
                        .getString(R.string.kErrorApplicationPasswordWrong);
            }

            activity.errorDialog.setMessage(strMsg);
            activity.errorDialog.show();
        } else {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            activity.onStateChanged(true);
        }
    }
}
