/*
 * Switches from the linkage dialog to playback of the alarm's channel around the alarm time. It
 * builds one playback entry from the device's id and serial and the channel's type and index,
 * replaces the stored playback channels with it, and selects the playback menu item.
 */
package alarm;

import android.app.Dialog;
import android.view.View;

import app.device.VpnProfile;
import app.device.stream.LocalChannel;
import app.playback.memory.PlaybackChannelManager;
import com.lorbeZo.iVMS.entity.PlaybackMemoryChannel;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.util.ArrayList;

public class LinkagePlaybackListener implements View.OnClickListener {

	public final AlarmLinkageClickListener owner;
	public final Dialog dialog;
	public final VpnProfile channel;
	public final LocalChannel alarm;
	
	public LinkagePlaybackListener(final AlarmLinkageClickListener owner, final Dialog dialog, final VpnProfile channel, final LocalChannel alarm) {
		this.owner = owner;
		this.dialog = dialog;
		this.channel = channel;
		this.alarm = alarm;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		ArrayList<PlaybackMemoryChannel> channels = new ArrayList<PlaybackMemoryChannel>();
		// The window runs from 30000 before to 150000 after the alarm time. For example, an alarm
		// time of 1000000 gives 970000 to 1150000.
		final long fromTime = owner.alarmItem.getAlarmTime();
		channels.add(
				new PlaybackMemoryChannel(
						0, channel.getId(), channel.getSerialNumber(),
						alarm.getType(), alarm.getIndex(), 0,
						fromTime - 30000, fromTime + 150000));
		// Replacing the list means playback opens with only this channel and window.
		PlaybackChannelManager.getInstance().replaceChannels(channels);
		((RootActivity) AlarmListAdapter.getContext(owner.adapter)).getFragmentSwitcher().selectMenuItem(BaseFragment.TYPE_PLAYBACK);
	}
	
};
