/*
 * Reads and switches a device's alarm outputs through HCNetSDK over a login held by
 * LocalDeviceBusiness. isSupported reads the output states and builds one ProxyEndpoint per
 * output, with a localized default name. It then asks the device for each output's configured name
 * and stores the list on the profile. checkPermission drives one output on or off from its
 * endpoint's isSecure flag. Both calls stop with error code 5600 when there is no network.
 */
package app.device.config;

import app.api.DeviceOperations;
import app.device.VpnProfile;
import app.error.ErrorMessageResolver;
import app.util.AppLog;
import app.util.ByteUtil;
import app.util.NetworkUtil;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ALARMOUTCFG_V30;
import com.hikvision.netsdk.NET_DVR_ALARMOUTSTATUS_V30;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;

import java.util.ArrayList;

public class AlarmOutputManager implements DeviceOperations {
    public static AlarmOutputManager instance;

    public static DeviceOperations getInstance() {
        if (instance == null) {
            instance = new AlarmOutputManager();
        }
        return instance;
    }

    @Override
    public boolean isSupported(VpnProfile profile) {
        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessageResolver.getInstance().setErrorCode(5600);
            return false;
        }
        // If the login fails, the call stops here without setting an error code in this method.
        if (!LocalDeviceBusiness.getInstance().loginDevice(profile)) {
            return false;
        }
        NET_DVR_ALARMOUTSTATUS_V30 alarmStatus = new NET_DVR_ALARMOUTSTATUS_V30();
        boolean result = HCNetSDK.getInstance().NET_DVR_GetAlarmOut_V30(profile.getLoginId(), alarmStatus);
        // releaseLogin is still called on this failure path.
        if (!result) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            ErrorMessageResolver.getInstance().setErrorCode(errorCode);
            LocalDeviceBusiness.getInstance().releaseLogin(profile);
            return false;
        }
        AppLog.logInfo("OutputAlarmBusiness", "OutputAlarm count " + profile.getAlarmOutputCount());
        // A count of zero returns true and leaves the profile's endpoints unchanged.
        if (profile.getAlarmOutputCount() > 0) {
            int alarmCount = profile.getAlarmOutputCount();
            ArrayList<VpnProfile.ProxyEndpoint> channels = new ArrayList<>();
            for (int j = 0; j < alarmCount; j++) {
                String name = CustomApplication.getInstance().getResources().getString(R.string.kAlarmOutput) + " " + j;
                // Index j becomes the port, which later SDK calls pass as the output number.
                // Output[j] > 0 records whether output j is currently active.
                VpnProfile.ProxyEndpoint endpoint = new VpnProfile.ProxyEndpoint(
                        j,
                        true,
                        alarmStatus.Output[j] > 0,
                        name
                );
                channels.add(endpoint);
            }
            // Each output's configured name is fetched with command 1026. If a fetch fails, the
            // default name stays; with two outputs the defaults end in " 0" and " 1".
            for (VpnProfile.ProxyEndpoint endpoint : channels) {
                NET_DVR_ALARMOUTCFG_V30 outputCfg = new NET_DVR_ALARMOUTCFG_V30();
                int channelPort = endpoint.getPort();
                result = HCNetSDK.getInstance().NET_DVR_GetDVRConfig(
                        profile.getLoginId(),
                        1026,
                        channelPort,
                        outputCfg
                );
                if (result) {
                    AppLog.logInfo("OutputAlarmBusiness",
                            "OutputAlarmBusiness " + "数组长度： " + outputCfg.sAlarmOutName.length + " outputname: " + ByteUtil.bytesToString(outputCfg.sAlarmOutName));
                    for (int k = 0; k < outputCfg.sAlarmOutName.length; k++) {
                        AppLog.logInfo("OutputAlarmBusiness", "OutputAlarmBusiness byte: " + outputCfg.sAlarmOutName[k]);
                    }
                    endpoint.setHost(ByteUtil.bytesToString(outputCfg.sAlarmOutName));
                }
            }
            // The endpoint list replaces the profile's previous one before the login is released.
            profile.setEndpoints(channels);
            LocalDeviceBusiness.getInstance().releaseLogin(profile);
            return true;
        }
        return true;
    }

    @Override
    public boolean checkPermission(VpnProfile deviceFrom, VpnProfile.ProxyEndpoint endpoint) {
        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessageResolver.getInstance().setErrorCode(5600);
            return false;
        }
        if (!LocalDeviceBusiness.getInstance().loginDevice(deviceFrom)) {
            return false;
        }
        boolean success = HCNetSDK.getInstance().NET_DVR_SetAlarmOut(
                deviceFrom.getLoginId(),
                endpoint.getPort(),
                endpoint.isSecure() ? 1 : 0
        );
        if (!success) {
            // On failure the flag is inverted, so it no longer holds the state that failed to
            // apply.
            endpoint.setSecure(!endpoint.isSecure());
            ErrorMessageResolver.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
        }
        // releaseLogin runs whether or not the set call succeeded.
        LocalDeviceBusiness.getInstance().releaseLogin(deviceFrom);
        return success;
    }
}
