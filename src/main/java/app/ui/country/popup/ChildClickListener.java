/*
 * Handles a tap on a country row: it leaves only that channel selected across all groups, records
 * its id in the popup and closes the popup.
 */
package app.ui.country.popup;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import app.channel.group.Channel;
import app.channel.group.ChannelGroup;
import app.channel.group.ChannelGroupManager;

public class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final CountrySelectPopup popup;

    public ChildClickListener(CountrySelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupIndex, int childIndex, long id) {
        // Every channel in every group is cleared first, so the tapped channel is the only one
        // left marked after the refresh.
        List<ChannelGroup> groups = ChannelGroupManager.getInstance().getGroups();
        for (ChannelGroup channelGroup : groups) {
            for (Channel channel : channelGroup.getChannels()) {
                channel.setSelected(false);
            }
        }
        
        ChannelGroup group = ChannelGroupManager.getInstance().getGroups().get(groupIndex);
        Channel channel = group.getChannels().get(childIndex);
        channel.setSelected(true);
        // selectedIndex receives the channel id, not a list position; DismissListener passes it on
        // when it is above zero.
        popup.selectedIndex = channel.getId();
        popup.adapter.notifyDataSetChanged();

        popup.window.dismiss();
        // Returning true marks the click as handled.
        return true;
    }
}
