/*
 * Runs the account manager's loginOvrc for the given device pair. It then starts a background
 * login of all local devices, a call that returns at once.
 */
package app.device.config;

import app.account.ovrc.OvrcAccountManager;
import app.device.StringPair;

import com.lorbeZo.iVMS.business.localdevice.LocalDeviceLoginService;

public class LoginFinishTask implements Runnable {
    public final LocalDeviceLoginService.LocalBinder service;
    public final StringPair device;

    public LoginFinishTask(LocalDeviceLoginService.LocalBinder service, StringPair device) {
        this.service = service;
        this.device = device;
    }

    @Override
    public void run() {
        OvrcAccountManager.getInstance().loginOvrc(this.device);
        LocalDeviceBusiness.getInstance().loginAllDevicesInBackground();
    }
}
