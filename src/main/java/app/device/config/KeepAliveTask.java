package app.device.config;

import app.settings.SystemConfig;
import app.device.impl.DeviceManagerImpl;
import app.account.ovrc.OvrcDeviceRepository;
import app.device.StringPair;
import app.device.VpnProfile;
import app.util.AppLog;
import app.error.ErrorMessageResolver;

import com.lorbeZo.iVMS.business.localdevice.LocalDeviceLoginService;

import java.util.ArrayList;

public class KeepAliveTask implements Runnable {
    public final LocalDeviceLoginService.LocalBinder service;
    public final StringPair device;

    public KeepAliveTask(LocalDeviceLoginService.LocalBinder service, StringPair device) {
        this.service = service;
        this.device = device;
    }

    @Override
    public void run() {
        // Repeat the login every two minutes while auto login is on
        while(SystemConfig.getInstance().isSp7AutoLogin()) {
            try {
                // The loop condition is checked only after each sleep and apply, so switching auto
                // login off takes effect within about two minutes. An interrupt is printed and the
                // loop ends.
                Thread.sleep(120000L);
                boolean applySuccess = OvrcDeviceRepository.getInstance().applySetting(false,this.device);
                int errorCode = ErrorMessageResolver.getInstance().getErrorCode();
                AppLog.logInfo("jdoe", "jdoe====登录成功?:" + applySuccess+",errorCode:"+errorCode);
                // The list is cleared (null) when the apply fails with 501000 or 501029.
                if(!applySuccess && errorCode == 501000
                        ||  !applySuccess && errorCode == 501029){
                    if (LocalDeviceLoginService.getDeviceListCallback(this.service.loginService) != null) {
                        LocalDeviceLoginService.getDeviceListCallback(this.service.loginService).onDeviceListLoaded(null);
                    }
                }
                if(applySuccess){
                    ArrayList<VpnProfile> list = DeviceManagerImpl.getInstance().getUidDevices();
                    if (LocalDeviceLoginService.getDeviceListCallback(this.service.loginService) != null) {
                        LocalDeviceLoginService.getDeviceListCallback(this.service.loginService).onDeviceListLoaded(list);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
