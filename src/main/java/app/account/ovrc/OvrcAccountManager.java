/*
 * Tracks one process-wide OVRC login state and notifies registered listeners of each change.
 * loginOvrc moves the state to OVRC_LOADING, asks OvrcDeviceRepository to fetch and sync the
 * account's UID devices, and then settles on OVRC_LOGIN or OVRC_LOGOUT. On success it saves the
 * credentials in SystemConfig. logout only resets the state and can also drop UID devices.
 */
package app.account.ovrc;

import android.text.TextUtils;

import app.device.StringPair;
import app.device.impl.DeviceManagerImpl;
import app.settings.SystemConfig;
import app.util.AppLog;

import java.util.ArrayList;

public class OvrcAccountManager implements app.api.OvrcAccountManager {
    public static OvrcAccountManager authAccountBusiness;

    public final ArrayList<OvrcLoginListener> loginListeners = new ArrayList<>();
    public OvrcLoginState loginState = OvrcLoginState.OVRC_LOGOUT;

    /**
     * The instance is created lazily under the class lock, so concurrent first calls share one
     * manager.
     */
    public static synchronized app.api.OvrcAccountManager getInstance() {
        if (authAccountBusiness == null) {
            authAccountBusiness = new OvrcAccountManager();
        }
        return authAccountBusiness;
    }

    @Override
    public OvrcLoginState getLoginState() {
        return loginState;
    }

    /**
     * loginState is written before any listener runs, so callbacks that read getLoginState see the
     * new value.
     */
    public final void updateState(OvrcLoginState newState) {
        this.loginState = newState;
        ArrayList<OvrcLoginListener> listeners;
        // Listeners are copied under the lock and called outside it, so a callback may add or
        // remove listeners without disturbing the loop.
        synchronized (loginListeners) {
            listeners = new ArrayList<>(loginListeners);
        }
        for (OvrcLoginListener listener : listeners) {
            listener.onLoginStateChanged(newState);
        }
    }

    @Override
    public void removeLoginListener(OvrcLoginListener listener) {
        synchronized (loginListeners) {
            if (listener != null) {
                loginListeners.remove(listener);
            }
        }
    }

    /**
     * Always moves to logged out. The removeUidDevices flag also removes UID devices.
     */
    @Override
    public void logout(boolean removeUidDevices) {
        AppLog.logInfo("sxj", "sxj===logout");
        updateState(OvrcLoginState.OVRC_LOGOUT);
        if (removeUidDevices) {
            DeviceManagerImpl.getInstance().removeUidDevices();
        }
    }

    @Override
    public boolean loginOvrc(StringPair accountInfo) {
        AppLog.logInfo("sxj", "sxj===login");
        // A call made while already logged in or still loading returns true at once and does not
        // fetch again, even if that earlier load later fails.
        if (loginState == OvrcLoginState.OVRC_LOGIN || loginState == OvrcLoginState.OVRC_LOADING) {
            return true;
        }
        updateState(OvrcLoginState.OVRC_LOADING);
        // True only when a username was saved before and differs from the new one, in which case
        // the repository clears old UID devices first.
        boolean needClean = isAccountChanged(accountInfo);
        boolean availableDevices = OvrcDeviceRepository.getInstance().applySetting(needClean, accountInfo);
        if (availableDevices) {
            updateState(OvrcLoginState.OVRC_LOGIN);
        } else {
            AppLog.logInfo("sxj", "sxj===login fail");
            updateState(OvrcLoginState.OVRC_LOGOUT);
        }
        // Credentials are saved only after a successful fetch, so isAccountChanged always compares
        // against the last account that worked.
        if (availableDevices) {
            SystemConfig.getInstance().setSp7Account(accountInfo.getFirst(), accountInfo.getSecond());
        }
        return availableDevices;
    }

    @Override
    public void addLoginListener(OvrcLoginListener listener) {
        synchronized (loginListeners) {
            if (listener != null) {
                loginListeners.add(listener);
            }
        }
    }

    /**
     * Case is ignored, so a saved "user1" and a new "USER1" count as the same account. With no
     * saved username it returns false.
     */
    public final boolean isAccountChanged(StringPair info) {
        String account = SystemConfig.getInstance().getSp7Username();
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        return !account.equalsIgnoreCase(info.getFirst());
    }
}
