package app.push.message;

import app.device.VpnProfile;
import app.device.api.DeviceManager;

/**
 * 消息监听者
 */
public class MessageListener implements DeviceManager.DeviceAddedListener {

	public final CloudMessageManager manager;

	public MessageListener(CloudMessageManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDeviceUpdated(VpnProfile profile) {
		// Forwards each updated device to the manager, which puts its title on the matching messages.
		CloudMessageManager.applyDeviceTitleOf(this.manager, profile);
	}

}
