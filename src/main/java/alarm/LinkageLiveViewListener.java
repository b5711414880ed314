/*
 * Switches from the linkage dialog to live view of the alarm's channel. It dismisses the dialog,
 * replaces the stored live channel set with that one channel, and tells the root activity's
 * fragment switcher to show live view.
 */
package alarm;

import android.app.Dialog;
import android.view.View;

import app.device.stream.LocalChannel;
import app.playback.memory.MemoryChannelManager;
import com.lorbeZo.iVMS.entity.MemoryChannel;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.util.ArrayList;

public class LinkageLiveViewListener implements View.OnClickListener {

	public final AlarmLinkageClickListener owner;
	public final Dialog dialog;
	public final LocalChannel alarm;
	
	public LinkageLiveViewListener(final AlarmLinkageClickListener owner, final Dialog dialog, final LocalChannel alarm) {
		this.owner = owner;
		this.dialog = dialog;
		this.alarm = alarm;
	}
	
	@Override
	public void onClick(View v) {		
		dialog.dismiss();
		// Built from the channel's id, type and index; the other fields are passed as 0 and null.
		MemoryChannel channel = new MemoryChannel(0,
                alarm.getId(),
                null,
                alarm.getType(),
                alarm.getIndex(),
                0);
		ArrayList<MemoryChannel> channels = new ArrayList<MemoryChannel>();
		channels.add(channel);		
		// Replacing rather than adding means live view opens with only this channel. The next line
		// needs the adapter's context to be a RootActivity.
		MemoryChannelManager.getInstance().replaceMemoryChannels(channels);
		((RootActivity) AlarmListAdapter.getContext(owner.adapter)).getFragmentSwitcher().showLiveView();
	}
	
};
