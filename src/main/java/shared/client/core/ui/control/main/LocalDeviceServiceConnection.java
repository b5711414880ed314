/*
 * Binds RootActivity to the local device login service. Once connected, the service's binder is
 * given a LocalDeviceLoginCallback built around this connection, so the callback reaches the
 * activity through the public field. Disconnection does nothing.
 */
package shared.client.core.ui.control.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.ui.menu.LocalDeviceLoginCallback;

import com.lorbeZo.iVMS.business.localdevice.LocalDeviceLoginService;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

/**
 * RootActivity's binding to the login service: device-list changes go to the current fragment.
 */
public class LocalDeviceServiceConnection implements ServiceConnection {
    public final RootActivity activity;

    public LocalDeviceServiceConnection(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ((LocalDeviceLoginService.LocalBinder) service).setDeviceListCallback(new LocalDeviceLoginCallback(this));
    }

    /**
     * Nothing is cleared on disconnect, so no callback is removed here.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
