package app.channel.sync;

import com.lorbeZo.iVMS.ui.control.channel.BaseChannelActivity;

import app.device.cloud.DeviceSearcher;
import app.api.OblatixAccountManager.OblatixLoginListener;
import app.api.OblatixAccountManager.OblatixLoginState;
import app.push.channel.ChannelRegistry;

/**
 * Login listener for a channel activity. On OBLATIX_LOGIN it first reloads the OBLATIX devices; it
 * then posts an empty message with what 0 to the activity's handler.
 */
public class OblatixLoginCallback implements OblatixLoginListener {

	public final BaseChannelActivity activity;

	public OblatixLoginCallback(BaseChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginStateChanged(OblatixLoginState state) {
		if (OblatixLoginState.OBLATIX_LOGIN == app.device.cloud.OblatixAccountManager
				.getInstance().getLoginState()) {
			DeviceSearcher.getInstance();
			ChannelRegistry.getInstance().reload();
		}

		BaseChannelActivity.getHandler(activity).sendEmptyMessage(0);
	}
}
