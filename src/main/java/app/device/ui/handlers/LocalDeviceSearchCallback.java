package app.device.ui.handlers;

import c.a.a.a.RefreshLayout;
import c.a.a.a.a.h;
import c.a.a.a.g.c_2;

import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceListFragment;

/**
 * Each callback starts a new DeviceLoadTask for the refresh layout it receives.
 */
public class LocalDeviceSearchCallback implements c_2 {
    public final LocalDeviceListFragment fragment;
    
    public LocalDeviceSearchCallback(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void a(h source) {
        fragment.new DeviceLoadTask((RefreshLayout) source).execute(null, null, null);
    }
}
