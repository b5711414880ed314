/*
 * Cancel button of the logout dialog: it only dismisses the dialog, and the activity it holds is
 * not used.
 */
package shared.client.core.ui.control.main;

import android.content.DialogInterface;

import com.lorbeZo.iVMS.ui.control.main.RootActivity;

public class LogoutCancelListener implements DialogInterface.OnClickListener {
    public final RootActivity activity;

    public LogoutCancelListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
