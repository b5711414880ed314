/*
 * Holds the firmware string, model string and signal value reported for a device. They start as
 * empty strings and 0, with plain getters and setters that store values unchecked.
 */
package app.device;

public class DeviceStatus {
    public String firmware = "";
    public String model = "";
    public int signal = 0;

    public DeviceStatus(){}

    public String getFirmware() {
        return firmware;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getSignal() {
        return signal;
    }
}
