package app.ui.menu;

import app.device.VpnProfile;

import com.lorbeZo.iVMS.business.localdevice.LocalDeviceLoginService;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.util.List;

public class LocalDeviceLoginCallback implements LocalDeviceLoginService.DeviceListCallback {
	public final RootActivityHolder owner;

	public LocalDeviceLoginCallback(RootActivityHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onDevicesLoaded(List<VpnProfile> profiles) {
		// Passes the loaded profiles to the root activity's switcher to update its device list.
		RootActivity.getSwitcherOf(this.owner.activity).updateDeviceList(profiles);
	}
}
