/*
 * On a dialog click, creates a wait dialog and runs OBLATIXLogoutTask on a new thread. The task
 * logs out, then posts OBLATIXLogoutRunnable, which dismisses this dialog and finishes the
 * activity.
 */
package app.oblatix.login;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXAccountMgrActivity;

import app.ui.util.DialogUtils;

public class OBLATIXLogoutDialogListener implements DialogInterface.OnClickListener {
    public final OBLATIXAccountMgrActivity activity;

    public OBLATIXLogoutDialogListener(OBLATIXAccountMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog waitDialog = DialogUtils.createWaitDialog(activity, false, false);
        new Thread(new OBLATIXLogoutTask(this, waitDialog)).start();
    }
}
