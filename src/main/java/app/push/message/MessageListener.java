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
		// Forwards each added device to the manager, which re-indexes the matching messages.
		CloudMessageManager.dispatchMessage(this.manager, profile);
	}

}
