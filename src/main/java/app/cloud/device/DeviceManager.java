/*
 * Coordinates alarm push for stored devices across three remote steps: the device's alarm server
 * setting (AlarmServerConfig), the DDNS record (DdnsRegistrar), and either the push token
 * registration (CloudRegistrar) or an XMPP service when the country value is 248. addDevice and
 * removeDevice run these steps in order and undo earlier ones when a later one fails. They then
 * record the outcome in the device's alarm push flag. Every public operation is synchronized on
 * the single instance, and failures come back as false plus an error code in ErrorMessageResolver.
 */
package app.cloud.device;

import android.text.TextUtils;

import app.api.DeviceStore;
import app.push.register.CloudRegistrar;
import app.push.register.GcmHelper;
import app.settings.SystemConfig;
import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.util.NetworkUtil;
import app.error.ErrorMessageResolver;

import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.business.cloudmessage.xmpp.XMPPIntentService;

import java.util.List;

public class DeviceManager implements DeviceStore {
    public AlarmServerConfig alarmServerConfig = null;
    public CloudRegistrar pushRegistrar = null;
    public DdnsRegistrar ddns = null;

    public DeviceManager() {
        pushRegistrar = new CloudRegistrar();
        alarmServerConfig = new AlarmServerConfig();
        ddns = new DdnsRegistrar();
    }

    /**
     * Creates the instance on first call; synchronized so that only one is created.
     */
    public static synchronized DeviceStore getInstance() {

        return mInstance == null ? mInstance = new DeviceManager() : mInstance;
    }

    public static DeviceManager mInstance = null;

    @Override
    public synchronized void clearAlarmServers() {

        // Only devices whose alarm push flag is 1 are cleared. Their flags and DDNS records stay
        // as they are, and each clear result is ignored.
        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessageResolver.getInstance().setErrorCode(5600);
            return;
        }

        List<VpnProfile> devices = DeviceManagerImpl.getInstance().getDevices();
        for (VpnProfile device : devices) {
            if (device.getAlarmPushFlag() == 1) {
                alarmServerConfig.clearAlarmServer(device);
            }
        }
    }

    @Override
    public synchronized boolean removeDeviceFromDdns(VpnProfile device) {
        boolean isDeleteDdnsSuccess = ddns.deleteDevice(device);

        return isDeleteDdnsSuccess;
    }

    @Override
    public synchronized boolean clearDdnsDevices(String ddnsHost) {
        boolean bSuccess = ddns.clearAllDevices(ddnsHost);
        return bSuccess;
    }

    @Override
    public synchronized boolean removeDevice(VpnProfile device) {

        if (device == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }

        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessageResolver.getInstance().setErrorCode(5600);
            return false;
        }

        String registrationId = null;
        // When the country value is not 248, a push registration id is needed up front because the
        // last-device branch below uses it to unregister. An empty id fails with 5400 before any
        // remote change.
        int countryCode = SystemConfig.getInstance().getCountryValue();
        if (countryCode != 248) {
            registrationId = GcmHelper.fetchRegistrationId();
            if (TextUtils.isEmpty(registrationId)) {
                ErrorMessageResolver.getInstance().setErrorCode(5400);
                return false;
            }
        }


        // The alarm server is cleared first, then the DDNS record is deleted; if DDNS fails, the
        // alarm server is set back.
        if (!alarmServerConfig.clearAlarmServer(device)) {
            return false;
        }

        if (!ddns.deleteDevice(device)) {
            // The rollback call may overwrite the error code, so the code from the failed step is
            // saved and restored for the caller.
            int errorCode = ErrorMessageResolver.getInstance().getErrorCode();
            alarmServerConfig.setAlarmServer(device);
            ErrorMessageResolver.getInstance().setErrorCode(errorCode);
            return false;
        }

        // The flag is cleared and saved before hasActiveDevice is checked, so removing the last
        // active device is what stops the XMPP service or unregisters the push token.
        device.setAlarmPushFlag(0);

        DeviceManagerImpl.getInstance().updateDevice(device, false);

        if (!DeviceManagerImpl.getInstance().hasActiveDevice()) {
            if (countryCode == 248) {
                CustomApplication.getInstance().stopService(XMPPIntentService.newIntent());
            } else {
                // If unregistering fails, the DDNS record and alarm server are restored with the
                // original error code, while the device's flag stays at the 0 already saved.
                if (!pushRegistrar.unregister(registrationId))
                {
                    int errorCode = ErrorMessageResolver.getInstance().getErrorCode();
                    ddns.addDevice(device);
                    alarmServerConfig.setAlarmServer(device);
                    ErrorMessageResolver.getInstance().setErrorCode(errorCode);
                    return false;
                }

            }

        }

        return true;
    }

    @Override
    public synchronized boolean registerPushToken(String registrationId) {
        // An empty id fails with 5606 and a missing network with 5600, both before the registrar
        // is called.
        if (TextUtils.isEmpty(registrationId)) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }

        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessageResolver.getInstance().setErrorCode(5600);
            return false;
        }

        boolean bSuccess = pushRegistrar.register(registrationId);
        return bSuccess;
    }

    @Override
    public synchronized boolean addDevice(VpnProfile device) {

        if (device == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }

        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessageResolver.getInstance().setErrorCode(5600);
            return false;
        }

        String registrationId = null;
        int countryCode = SystemConfig.getInstance().getCountryValue();
        if (countryCode != 248) {
            registrationId = GcmHelper.fetchRegistrationId();
            if (TextUtils.isEmpty(registrationId)) {
                ErrorMessageResolver.getInstance().setErrorCode(5400);
                return false;
            }
        }

        // Mirrors removeDevice: the alarm server is set first, then the DDNS record is added, and
        // the alarm server is cleared again if DDNS fails.
        if (!alarmServerConfig.setAlarmServer(device)) {
            return false;
        }

        if (!ddns.addDevice(device)) {
            // 本地事务回滚
            int errorCode = ErrorMessageResolver.getInstance().getErrorCode();
            alarmServerConfig.clearAlarmServer(device);
            ErrorMessageResolver.getInstance().setErrorCode(errorCode);
            return false;
        }

        // hasActiveDevice is checked before this device's flag becomes 1, so only the first device
        // to enable push starts the XMPP service or registers the token.
        if (!DeviceManagerImpl.getInstance().hasActiveDevice()) {
            if (countryCode == 248) {
                CustomApplication.getInstance().startService(XMPPIntentService.newIntent());
            } else {
                if (!pushRegistrar.register(registrationId))
                {
                    int errorCode = ErrorMessageResolver.getInstance().getErrorCode();
                    // On registration failure both earlier steps are undone in reverse order and
                    // the original error code is restored.
                    ddns.deleteDevice(device);
                    alarmServerConfig.clearAlarmServer(device);
                    ErrorMessageResolver.getInstance().setErrorCode(errorCode);
                    return false;
                }


            }

        }

        // The flag is set only after every remote step has succeeded, and updateDevice stores it.
        device.setAlarmPushFlag(1);

        DeviceManagerImpl.getInstance().updateDevice(device, false);

        return true;
    }

    @Override
    public synchronized boolean unregisterPushToken(String registrationId) {
        if (TextUtils.isEmpty(registrationId)) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }

        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessageResolver.getInstance().setErrorCode(5600);
            return false;
        }

        boolean bSuccess = pushRegistrar.unregister(registrationId);
        return bSuccess;
    }
}
