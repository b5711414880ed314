/*
 * Handles taps on group rows so that at most one group stays expanded. The open group is tracked
 * in the activity's expanded-group index, where -1 means none is open. A device group with a
 * single channel never expands; it acts like its one child, either changing selection or returning
 * channel 0 in window select mode.
 */
package app.channel.sync;

import android.view.View;
import android.widget.ExpandableListView;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.CheckBoxImageView;
import com.lorbeZo.iVMS.ui.control.channel.ChannelListActivity;

public class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	public final ChannelListActivity activity;

	public GroupClickListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View clickView, int groupPosition, long id) {
		// A device group with only one channel is handled like that channel.
		if (1 == activity.channelGroups.get(groupPosition).getEntryCount()
				&& activity.channelGroups.get(groupPosition) instanceof DeviceGroup) {
			ChannelGroup group = activity.channelGroups
					.get(groupPosition);
			CheckBoxImageView checkBox = (CheckBoxImageView) clickView
					.findViewById(R.id.channel_listitem_state_imageview);
			// The checkbox type is worked out again with the adapter's rule before it is passed
			// on, so onStateChanged sees the group's current state rather than what the view last
			// drew.
			if (group.areAllEntriesReady()) {
				checkBox.setCheckBoxType(0);
			} else if (group.isAnyEntryReady()) {
				checkBox.setCheckBoxType(1);
			} else {
				checkBox.setCheckBoxType(2);
			}
			if (!ChannelListActivity.isWindowSelectMode(activity)) {
				activity.onStateChanged(true, groupPosition, checkBox.getCheckBoxType());
			} else {
				ChannelListActivity.returnChannelFor(activity, groupPosition, 0);
			}
			// Returning true stops the list's own expand handling, since this method manages
			// expansion itself.
			return true;
		}

		// Example: with group 2 open, tapping 2 collapses it and resets the index to -1, while
		// tapping 5 collapses 2, expands 5 and stores 5.
		if (-1 != ChannelListActivity.getExpandedGroup(activity)) {
			if (groupPosition == ChannelListActivity.getExpandedGroup(activity)) {
				activity.channelListView
						.collapseGroup(ChannelListActivity.getExpandedGroup(activity));
				ChannelListActivity.setExpandedGroup(activity, -1);
				return true;
			} else {
				activity.channelListView.collapseGroup(ChannelListActivity.getExpandedGroup(activity));
			}
		}
		activity.channelListView.expandGroup(groupPosition);
		activity.channelListView.setSelectedGroup(groupPosition);
		ChannelListActivity.setExpandedGroup(activity, groupPosition);
		return true;
	}
}
