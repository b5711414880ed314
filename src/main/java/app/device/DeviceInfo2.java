/*
 * Holds one device record as Gson maps it from JSON, each field bound to the key named in its
 * SerializedName annotation. Strings start empty, lists start empty and connected starts false, so
 * keys missing from the input leave those defaults. Getters expose the name, location, customer
 * and P2P fields.
 */
package app.device;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeviceInfo2 {
    @SerializedName(value = "macAddress")
    public String macAddress = "";

    @SerializedName(value = "deviceType")
    public String deviceType = "";

    @SerializedName(value = "permissions")
    public ArrayList<Object> permissions = new ArrayList<>();

    @SerializedName(value = "deviceName")
    public String deviceName = "";

    @SerializedName(value = "p2pPassword")
    public String p2pPassword = "";

    @SerializedName(value = "locationName")
    public String locationName = "";

    @SerializedName(value = "connected")
    public boolean connected = false;

    @SerializedName(value = "customerName")
    public String customerName = "";

    /**
     * The JSON key is p2pID while the field is p2pId; only the annotation links them.
     */
    @SerializedName(value = "p2pID")
    public String p2pId = "";

    @SerializedName(value = "cameras")
    public ArrayList<Object> cameras = new ArrayList<>();

    public String getCustomerName(){
        return customerName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getP2pId() {
        return p2pId;
    }

    public String getP2pPassword() {
        return p2pPassword;
    }
}
