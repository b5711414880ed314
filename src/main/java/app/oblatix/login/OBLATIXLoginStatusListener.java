/*
 * Receives cloud login state changes. On OVRC_LOGIN it saves the control's auto-login flag and
 * account fields to SystemConfig, then forwards every state to the control's handler as message 3.
 */
package app.oblatix.login;

import android.os.Message;

import app.api.OvrcAccountManager.OvrcLoginListener;
import app.api.OvrcAccountManager.OvrcLoginState;
import app.settings.SystemConfig;
import app.util.AppLog;

/**
 * Called by OvrcAccountManager only while registered through OBLATIXLoginControl.addLoginListener.
 */
public class OBLATIXLoginStatusListener implements OvrcLoginListener {
    public final OBLATIXLoginControl control;

    public OBLATIXLoginStatusListener(OBLATIXLoginControl control) {
        this.control = control;
    }

    @Override
    public void onLoginStateChanged(OvrcLoginState state) {
        AppLog.logInfo("tmk", "tmk===OVRLoginControl onLoginStatusChange:" + state);
        if (state.equals(OvrcLoginState.OVRC_LOGIN)) {
            // Saves the control's account and password fields, which loadSavedAccount fills, not
            // the current text of the input views.
            SystemConfig.getInstance().setSp7AutoLogin(OBLATIXLoginControl.isAutoLogin(control));
            SystemConfig.getInstance().setSp7Account(OBLATIXLoginControl.getAccount(control), OBLATIXLoginControl.getPassword(control));
        }
        // Posting instead of calling handleLoginStatus directly runs the view updates on the
        // handler's looper thread.
        Message msg = new Message();
        msg.what = 3;
        msg.obj = state;
        if (OBLATIXLoginControl.getHandler(control) != null) {
            OBLATIXLoginControl.getHandler(control).sendMessage(msg);
        }
    }
}
