/*
 * Toggles whether offline channels are shown. It sets the button image for the new state, flips
 * the flag and saves it in SystemConfig, then reloads the channels and redraws the list.
 */
package app.channel.sync;

import android.view.View;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.channel.ChannelListActivity;

import app.settings.SystemConfig;

public class ChannelSwitchClickListener implements View.OnClickListener {
	public final ChannelListActivity activity;
	
	public ChannelSwitchClickListener(ChannelListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The image is chosen from the old value before the flip below: if channels are shown now,
		// the switch turns off.
		if (activity.showOfflineChannels) {
			ChannelListActivity.getShowHideButton(activity).setImageResource(
					R.drawable.switch_off_btn_small);
		} else {
			ChannelListActivity.getShowHideButton(activity).setImageResource(
					R.drawable.switch_on_btn_small);
		}
		activity.showOfflineChannels = !(activity.showOfflineChannels);
		SystemConfig.getInstance().setShowHiddenDevice(activity.showOfflineChannels);
		activity.loadChannels();
		activity.selectedChannel.notifyDataSetChanged();
		activity.channelListView.resetHeader();
	}
}
