/*
 * Talks to the OVRC server and mirrors its device list into the local device manager. fetchDevices
 * posts the account credentials through OvrcHttpClient, parses the JSON device list and maps each
 * entry to a UID VpnProfile. syncDevices reconciles that list with the stored UID devices,
 * matching them by server address. applySetting chains the two steps and can clear UID devices
 * first. On a failed call with a body, both request methods record the server's error code and
 * message in ErrorMessageResolver.
 */
package app.account.ovrc;

import android.text.TextUtils;

import app.api.SettingsStore;
import app.device.DeviceInfo2;
import app.device.DeviceListResponse;
import app.device.ErrorResponse;
import app.device.StringPair;
import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.device.model.ApiConstants;
import app.device.model.DeviceConstants;
import app.error.ErrorMessageResolver;
import app.util.AppLog;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.Request;

public class OvrcDeviceRepository implements SettingsStore {
    public static OvrcDeviceRepository instance;

    public static SettingsStore getInstance() {
        if (instance == null) {
            instance = new OvrcDeviceRepository();
        }
        return instance;
    }

    /**
     * Null becomes an empty string, and at most 10 characters are kept. For example,
     * "ABCDEFGHIJKL" becomes "ABCDEFGHIJ".
     */
    public final String truncateName(String chunk) {
        int displayLength = 10;
        if (chunk == null) {
            return "";
        }
        if (chunk.length() <= displayLength) {
            return chunk;
        }
        return chunk.substring(0, displayLength);
    }

    public final VpnProfile toDevice(DeviceInfo2 deviceInfo2) {
        VpnProfile newDevice = new VpnProfile();
        newDevice.setMacAddress(deviceInfo2.getMacAddress());
        // The P2P id is stored as the server address, and syncDevices uses that value as the key
        // that identifies a device.
        newDevice.setServerAddress(deviceInfo2.getP2pId());
        newDevice.setP2pPassword(deviceInfo2.getP2pPassword());
        newDevice.setLoginUserName("admin");
        newDevice.setAddressType(DeviceConstants.AddressType.UID);
        // The three parts are joined with no separator, each cut to 10 characters. For example,
        // "Home", "Office" and "Cam1" give "HomeOfficeCam1", and the name is at most 30
        // characters.
        String newName = truncateName(deviceInfo2.getCustomerName()) + truncateName(deviceInfo2.getLocationName()) + truncateName(deviceInfo2.getDeviceName());
        newDevice.setDisplayName(newName);
        newDevice.setCustomerName(deviceInfo2.getCustomerName());
        newDevice.setLocationName(deviceInfo2.getLocationName());
        newDevice.setOvrcDeviceName(deviceInfo2.getDeviceName());
        return newDevice;
    }

    /**
     * Returns null on a transport failure, an error status, a parse failure or a missing device
     * list. An empty server list gives an empty result.
     */
    public final ArrayList<VpnProfile> fetchDevices(StringPair accountInfo) {
        String url = ApiConstants.loginUrl();
        FormBody formBody = new FormBody.Builder()
                .add("email", accountInfo.getFirst())
                .add("password", accountInfo.getSecond())
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        HttpResult httpResult = OvrcHttpClient.execute2(request);
        if (!httpResult.success) {
            // A failure with no body returns null without touching the error code here. When the
            // client threw, it already set its own code.
            if (TextUtils.isEmpty(httpResult.body)) {
                return null;
            }
            try {
                Gson gson = new Gson();
                Type type = new DeviceListTypeToken(this).getType();
                ErrorResponse errorResponse = gson.fromJson(httpResult.body, type);
                // Server error codes are reported in their own range
                ErrorMessageResolver.getInstance().setErrorCode(errorResponse.getCode() + 500000);
                // For example, a server code of 12 is stored as 500012.
                ErrorMessageResolver.getInstance().setLastError(errorResponse.getMessage());
            } catch (Exception e) {
                AppLog.logDebug("OVRCAccountDeviceBusiness", e.getMessage());
            }
            // Null is returned even when the error body parsed, so callers only see failure.
            return null;
        }
        DeviceListResponse deviceListResponse;
        // Only a success body that fails to parse is caught here. A malformed error body above
        // is caught there and leaves the error code as it was.
        try {
            Gson gson = new Gson();
            Type type = new ResultTypeToken(this).getType();
            deviceListResponse = gson.fromJson(httpResult.body, type);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logDebug("OVRCAccountDeviceBusiness", e.getMessage());
            return null;
        }
        ArrayList<DeviceInfo2> dfdevices = deviceListResponse.getDevices();
        if (dfdevices == null) {
            return null;
        }
        ArrayList<VpnProfile> devices = new ArrayList<>();
        for (DeviceInfo2 deviceInfo2 : dfdevices) {
            devices.add(toDevice(deviceInfo2));
        }
        return devices;
    }

    public final void syncDevices(ArrayList<VpnProfile> uidDevices) {
        // The stored list is read before the null check, but nothing changes when uidDevices is
        // null.
        ArrayList<VpnProfile> oldUidDevices = DeviceManagerImpl.getInstance().getUidDevices();
        if (uidDevices == null) {
            return;
        }
        // With no stored UID devices, nothing needs reconciling and the whole fetched list is
        // added.
        if (oldUidDevices == null || oldUidDevices.isEmpty()) {
            DeviceManagerImpl.getInstance().addDevices(uidDevices);
            return;
        }
        ArrayList<VpnProfile> deletedDevices = new ArrayList<>();
        // Each stored device missing from the fetch is collected for removal. An empty fetched
        // list therefore removes every stored UID device.
        for (VpnProfile oldDevice : oldUidDevices) {
            boolean isFound = false;
            for (VpnProfile newDevice : uidDevices) {
                if (oldDevice.getServerAddress().equals(newDevice.getServerAddress())) {
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                deletedDevices.add(oldDevice);
            }
        }
        if (!deletedDevices.isEmpty()) {
            for (VpnProfile deviceToBeDeleted : deletedDevices) {
                DeviceManagerImpl.getInstance().removeById(deviceToBeDeleted.getDeviceId());
            }
        }
        // The list is read again after removals. If nothing is left, the fetched list is added in
        // one call.
        ArrayList<VpnProfile> currentUidDevices = DeviceManagerImpl.getInstance().getUidDevices();
        if (currentUidDevices == null || currentUidDevices.isEmpty()) {
            DeviceManagerImpl.getInstance().addDevices(uidDevices);
            return;
        }

        // Matches keep the stored object, which takes settings from the fetched one and is
        // updated, and unmatched devices are added. For example, stored {A, B} and fetched {B, C}
        // remove A, update B and add C.
        for (VpnProfile device : uidDevices) {
            boolean exists = false;
            for (VpnProfile uidDevice : currentUidDevices) {
                if (device.getServerAddress().equals(uidDevice.getServerAddress())) {
                    uidDevice.copySettingsFrom(device);
                    DeviceManagerImpl.getInstance().updateDevice(uidDevice, true);
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                DeviceManagerImpl.getInstance().addDevice(device);
            }
        }
    }

    @Override
    public boolean hasSetting(String emailAddress) {
        String url = ApiConstants.forgotPasswordUrl();
        FormBody formBody = new FormBody.Builder()
                .add("email", emailAddress)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        HttpResult httpResult = OvrcHttpClient.execute2(request);
        if (!httpResult.success) {
            if (TextUtils.isEmpty(httpResult.body)) {
                return false;
            }
            try {
                Gson gson = new Gson();
                ErrorResponse response = gson.fromJson(httpResult.body, ErrorResponse.class);
                ErrorMessageResolver.getInstance().setErrorCode(response.getCode() + 500000);
                ErrorMessageResolver.getInstance().setLastError(response.getMessage());
            } catch (Exception e) {
                AppLog.logDebug("OVRCAccountDeviceBusiness", e.getMessage());
                return false;
            }
        }
        return httpResult.success;
    }

    @Override
    public boolean applySetting(boolean ovr, StringPair value) {
        if (ovr) {
            DeviceManagerImpl.getInstance().removeUidDevices();
        }
        ArrayList<VpnProfile> devices = fetchDevices(value);
        if (devices == null) {
            return false;
        }
        syncDevices(devices);
        return true;
    }
}
