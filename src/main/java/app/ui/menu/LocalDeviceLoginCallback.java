package app.ui.menu;

import app.device.VpnProfile;

import com.lorbeZo.iVMS.business.localdevice.LocalDeviceLoginService;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.util.List;

/**
 * Receives the device list that the local device login service loaded and hands it to the fragment
 * switcher of the owning connection's activity.
 */
public class LocalDeviceLoginCallback implements LocalDeviceLoginService.DeviceListCallback {
	public final shared.client.core.ui.control.main.LocalDeviceServiceConnection owner;

	public LocalDeviceLoginCallback(shared.client.core.ui.control.main.LocalDeviceServiceConnection owner) {
		this.owner = owner;
	}

	@Override
	public void onDeviceListLoaded(List<VpnProfile> profiles) {
		// The profiles are passed on unchanged; choosing which fragment shows them is left to
		// updateDeviceList.
		RootActivity.getFragmentSwitcherOf(this.owner.activity).updateDeviceList(profiles);
	}
}
