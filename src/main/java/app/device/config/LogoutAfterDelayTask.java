package app.device.config;

import app.device.VpnProfile;

public class LogoutAfterDelayTask implements Runnable {
    public final LocalDeviceBusiness business;
    public final VpnProfile profile;

    public LogoutAfterDelayTask(LocalDeviceBusiness business, VpnProfile profile) {
        this.business = business;
        this.profile = profile;
    }

    @Override
    public void run() {
        // Waits a little so a login right after the last release keeps the session.
        try {
            Thread.sleep(5000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LocalDeviceBusiness.logoutIfUnusedOf(this.business, this.profile);
    }
}
