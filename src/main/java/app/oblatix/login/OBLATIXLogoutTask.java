/*
 * Run on the thread started by OBLATIXLogoutDialogListener. It logs out of the cloud account, then
 * posts OBLATIXLogoutRunnable to the account activity's handler, which does the dialog and
 * activity work on that handler's thread.
 */
package app.oblatix.login;

import android.app.AlertDialog;

import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXAccountMgrActivity;

import app.device.cloud.OblatixAccountManager;

public class OBLATIXLogoutTask implements Runnable {
    public final OBLATIXLogoutDialogListener owner;
    public final AlertDialog dialog;

    public OBLATIXLogoutTask(OBLATIXLogoutDialogListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        OblatixAccountManager.getInstance().logout(true);
        OBLATIXAccountMgrActivity.getHandler(owner.activity).post(new OBLATIXLogoutRunnable(this));
    }
}
