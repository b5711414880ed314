package app.device.config;

public class LoginAllTask implements Runnable {
    public final LocalDeviceBusiness business;

    public LoginAllTask(LocalDeviceBusiness business) {
        this.business = business;
    }

    @Override
    public void run() {
        // Runs loginAllDevices, which blocks for up to 25 seconds, on the new thread
        // loginAllDevicesInBackground created.
        this.business.loginAllDevices();
    }
}
