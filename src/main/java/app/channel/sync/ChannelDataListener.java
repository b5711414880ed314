package app.channel.sync;

import com.lorbeZo.iVMS.ui.control.channel.BaseChannelActivity;

import app.device.config.ChannelDataCallback;

public class ChannelDataListener implements ChannelDataCallback, ChannelLoadTask.CompletionCallback {
	public final BaseChannelActivity activity;

	public ChannelDataListener(BaseChannelActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reload first so the adapter and header see the new data when they redraw.
	 */
	@Override
	public void onDataChanged() {
		activity.loadChannels();
		activity.selectedChannel.notifyDataSetChanged();
		activity.channelListView.resetHeader();
	}

	/**
	 * A refresh that re-logs in no device sends no data change, so its end reloads as well.
	 */
	@Override
	public void onComplete() {
		onDataChanged();
	}
}
