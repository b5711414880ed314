/*
 * Gson target for a JSON body whose devices array fills the list; devices stays null when that key
 * is absent.
 */
package app.device;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeviceListResponse {
    @SerializedName("devices")
    public ArrayList<DeviceInfo2> devices;

    public DeviceListResponse() {

    }

    public ArrayList<DeviceInfo2> getDevices() {
        return this.devices;
    }
}
