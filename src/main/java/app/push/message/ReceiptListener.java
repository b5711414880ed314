package app.push.message;

import app.device.api.DeviceManager;
import app.device.stream.LocalChannel;

/**
 * Forwards channel renames to the manager, which retitles the matching messages.
 */
public class ReceiptListener implements DeviceManager.ChannelRemovedListener {

	public final CloudMessageManager manager;

	public ReceiptListener(CloudMessageManager manager) {
		this.manager = manager;
	}

	@Override
	public void onChannelRenamed(LocalChannel channel) {
		CloudMessageManager.applyChannelTitleOf(this.manager, channel);
	}

}
