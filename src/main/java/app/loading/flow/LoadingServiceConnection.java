/*
 * A binder callback used during loading. When the local device login service connects, it stores
 * the service's binder on the loading activity and starts logging in every device.
 */
package app.loading.flow;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lorbeZo.iVMS.business.localdevice.LocalDeviceLoginService;
import com.lorbeZo.iVMS.ui.control.loading.LoadingActivity;

public class LoadingServiceConnection implements ServiceConnection {
    public final LoadingActivity.InitTask loadingOwner;

    public LoadingServiceConnection(LoadingActivity.InitTask loadingActivity) {
        this.loadingOwner = loadingActivity;
    }

    @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be stored first because the next line reads it back through the
            // getter. The cast expects the bound service to return a
            // LocalDeviceLoginService.LocalBinder.
            LoadingActivity.setLoginBinder(this.loadingOwner.loadingActivity, (LocalDeviceLoginService.LocalBinder) service);
            LoadingActivity.getLoginBinder(this.loadingOwner.loadingActivity).loginAllDevices();

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

}
