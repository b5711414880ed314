package app.channel.sync;

import com.lorbeZo.iVMS.ui.control.channel.BaseChannelActivity;

import app.api.DeviceSearcher;
import app.login.OblatixLoginMonitor;

/**
 * Login listener for a channel activity. Outside the OBLATIX_LOGIN state it posts an empty message
 * with what 0 to the activity's handler.
 */
public class OblatixLoginCallback implements OblatixLoginMonitor.OblatixLoginListener {

	public final BaseChannelActivity activity;

	public OblatixLoginCallback(BaseChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginRequired(OblatixLoginMonitor.OblatixLoginState state) {
		if (OblatixLoginMonitor.OblatixLoginState.OBLATIX_LOGIN == app.api.OblatixAccountManager
				.getInstance().getLoginState()) {
			DeviceSearcher.getInstance();
			app.api.OblatixAccountManager.getInstance().getLoginInfo().refresh();
			throw null;
		}

		BaseChannelActivity.getHandler(activity).sendEmptyMessage(0);
	}
}
