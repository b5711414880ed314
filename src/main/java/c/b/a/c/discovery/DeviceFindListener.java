/*
 * Receives each device-found callback from the search library and converts the raw record through
 * SadpManager.parseDevice. It then passes the record's iResult code to handleDeviceAction and
 * notifies the registered listener.
 */
package c.b.a.c.discovery;

import app.device.DeviceSettings;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;

/**
 * 对局域网中设备的查找结果回调接口实现
 */

public class DeviceFindListener implements DeviceFindCallBack{

    public final SadpManager sadpManager;
    public DeviceFindListener(SadpManager sadpManager){
        this.sadpManager = sadpManager;
    }


    @Override
    public void fDeviceFindCallBack(SADP_DEVICE_INFO info) {

       DeviceSettings deviceSettings =  sadpManager.parseDevice(info);
       if(deviceSettings == null) {
           return;
       }

        sadpManager.handleDeviceAction(info.iResult, deviceSettings);
        sadpManager.notifyListener();
    }
}
