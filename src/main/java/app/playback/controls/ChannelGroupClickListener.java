/*
 * Handles taps on group headers in the playback channel list. A group with exactly one entry that
 * is a DeviceGroup acts like a single channel: its state icon is set from how many entries are
 * ready, then the channel is played or the change is reported. Any other group is expanded or
 * collapsed like an accordion, tracked by the activity's selected index, where -1 means no group
 * is open.
 */
package app.playback.controls;

import android.view.View;
import android.widget.ExpandableListView;

import app.channel.sync.ChannelGroup;
import app.channel.sync.DeviceGroup;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.CheckBoxImageView;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackChannelListActivity;

public class ChannelGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final PlaybackChannelListActivity activity;

    public ChannelGroupClickListener(PlaybackChannelListActivity host) {
        activity = host;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        int itemCount = PlaybackChannelListActivity.getChannelGroups(activity).get(groupPosition).getEntryCount();

        // The accordion branch runs unless both tests hold; for example, a DeviceGroup with three
        // entries still expands and collapses.
        if (itemCount != 1 || !(PlaybackChannelListActivity.getChannelGroupsCopy(activity).get(groupPosition) instanceof DeviceGroup)) {
            // No group is open: open this one, scroll it into place and remember its position.
            if (-1 == PlaybackChannelListActivity.getSelectedIndex(activity)) {
                PlaybackChannelListActivity.getChannelListView(activity).expandGroup(groupPosition);
                PlaybackChannelListActivity.getChannelListViewTwo(activity).setSelectedGroup(groupPosition);
                PlaybackChannelListActivity.setSelectedIndex(activity, groupPosition);
            } else if (groupPosition == PlaybackChannelListActivity.getSelectedIndex(activity)) {
                PlaybackChannelListActivity.getChannelListViewThree(activity).collapseGroup(PlaybackChannelListActivity.getSelectedIndex(activity));
                PlaybackChannelListActivity.setSelectedIndex(activity, -1);
            } else {
                PlaybackChannelListActivity.getChannelListViewFour(activity).collapseGroup(PlaybackChannelListActivity.getSelectedIndex(activity));
                PlaybackChannelListActivity.getChannelListViewFive(activity).expandGroup(groupPosition);
                PlaybackChannelListActivity.getChannelListViewSix(activity).setSelectedGroup(groupPosition);
                PlaybackChannelListActivity.setSelectedIndex(activity, groupPosition);
            }
        } else {
            final ChannelGroup item = PlaybackChannelListActivity.getChannelGroupsView(activity).get(groupPosition);
            CheckBoxImageView visible = (CheckBoxImageView) v.findViewById(R.id.channel_listitem_state_imageview);

            // Type 0 when all entries are ready, 1 when only some are, 2 when none. The all-ready
            // test must come first, since an all-ready group is also any-ready.
            if (item.areAllEntriesReady()) {
                visible.setCheckBoxType(0);
            } else if (item.isAnyEntryReady()) {
                visible.setCheckBoxType(1);
            } else {
                visible.setCheckBoxType(2);
            }

            if (!PlaybackChannelListActivity.isSingleWindowMode(activity)) {
                final CheckBoxImageView firstImage = visible;

                // Passes the type just set, so the activity receives the same state the icon
                // shows.
                activity.onStateChanged(true, groupPosition, firstImage.getCheckBoxType());
            } else {
                // Plays child 0, which is the group's only entry.
                PlaybackChannelListActivity.playChannelStatic(activity, groupPosition, 0);
            }
        }

        // Returning true consumes the click, so the list view never expands or collapses groups by
        // itself; only the calls above change them.
        return true;
    }
}
