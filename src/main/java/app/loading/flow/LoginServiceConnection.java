/*
 * A binder callback that logs in one device. When the service connects, it stores the binder on
 * the loading activity, records the given login pair on it, and then logs that device in.
 */
package app.loading.flow;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.device.StringPair;

import com.lorbeZo.iVMS.business.localdevice.LocalDeviceLoginService;
import com.lorbeZo.iVMS.ui.control.loading.LoadingActivity;

public class LoginServiceConnection implements ServiceConnection {
    public final StringPair deviceLogin;
    public final LoadingActivity.InitTask loadingOwner;

    public LoginServiceConnection(LoadingActivity.InitTask loadingActivity, StringPair deviceLogin) {
        this.loadingOwner = loadingActivity;
        this.deviceLogin = deviceLogin;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LoadingActivity.setLoginBinder(loadingOwner.loadingActivity, (LocalDeviceLoginService.LocalBinder) service);
        // The login info is recorded before loginDevice runs. Both calls read the binder stored on
        // the line above, so these three steps must stay in this order.
        LoadingActivity.getLoginBinder(loadingOwner.loadingActivity).setLoginInfo(this.deviceLogin);
        LoadingActivity.getLoginBinder(loadingOwner.loadingActivity).loginDevice(this.deviceLogin);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
