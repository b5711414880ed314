/*
 * Waits for the local device login service that LoginTask binds after a successful cloud login. On
 * connection it stores the service binder on the task's login control, asks the service to log in
 * all devices, then passes it the credentials pair. Disconnection does nothing, so the stored
 * binder stays.
 */
package app.oblatix.login;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lorbeZo.iVMS.business.localdevice.LocalDeviceLoginService;

import app.device.StringPair;

public class LocalDeviceServiceConnection implements ServiceConnection {
    public final OBLATIXLoginControl.LoginTask task;
    public final StringPair credentials;

    public LocalDeviceServiceConnection(OBLATIXLoginControl.LoginTask task, StringPair credentials) {
        this.task = task;
        this.credentials = credentials;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Stored first because the two following calls read the binder back from the control.
        OBLATIXLoginControl.setLoginService(task.control, (LocalDeviceLoginService.LocalBinder) service);
        OBLATIXLoginControl.getLoginService(task.control).loginAllDevices();
        OBLATIXLoginControl.getLoginService(task.control).setLoginInfo(credentials);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
