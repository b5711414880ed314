/*
 * Dialog button listener that shows the activity's password dialog when any button it is attached
 * to is clicked; the which argument is ignored.
 */
package app.ui.widget;

import android.content.DialogInterface;

import com.lorbeZo.iVMS.ui.component.PermissionActivity;

public class ShowDialogClickListener implements DialogInterface.OnClickListener {

    public final PermissionActivity activity;

    public ShowDialogClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.passwordDialog.show();
    }
}
