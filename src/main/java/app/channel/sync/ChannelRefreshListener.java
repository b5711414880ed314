/*
 * Passes the channel list's refresh callback on to the activity: each refresh request calls
 * fetchChannels on the activity it was built with.
 */
package app.channel.sync;

import com.lorbeZo.iVMS.ui.component.ChannelExpandableListView;
import com.lorbeZo.iVMS.ui.control.channel.BaseChannelActivity;

public class ChannelRefreshListener implements ChannelExpandableListView.RefreshCallback {
	public final BaseChannelActivity activity;

	public ChannelRefreshListener(BaseChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.fetchChannels();
	}
}
