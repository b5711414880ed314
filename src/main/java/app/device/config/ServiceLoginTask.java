package app.device.config;

import com.lorbeZo.iVMS.business.localdevice.LocalDeviceLoginService;

public class ServiceLoginTask implements Runnable {
    public final LocalDeviceLoginService.LocalBinder service;

    public ServiceLoginTask(LocalDeviceLoginService.LocalBinder service) {
        this.service = service;
    }

    @Override
    public void run() {
        // loginAllDevicesInBackground returns at once; the login pass continues on its own thread.
        LocalDeviceBusiness.getInstance().loginAllDevicesInBackground();
    }
}
