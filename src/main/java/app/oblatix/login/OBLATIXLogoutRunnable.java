/*
 * Runs on the account activity's handler after the cloud logout. It dismisses the wait dialog,
 * sets result code 2, turns off auto-login and clears the saved password while keeping the
 * username, then finishes the activity.
 */
package app.oblatix.login;

import app.settings.SystemConfig;

public class OBLATIXLogoutRunnable implements Runnable {
    public final OBLATIXLogoutTask task;

    public OBLATIXLogoutRunnable(OBLATIXLogoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        task.owner.activity.setResult(2);
        SystemConfig.getInstance().setSp7AutoLogin(false);
        SystemConfig.getInstance().setSp7Account(SystemConfig.getInstance().getSp7Username(), "");
        task.owner.activity.finish();
    }
}
