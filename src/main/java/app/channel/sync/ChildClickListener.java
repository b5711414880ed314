/*
 * Handles a tap on a child channel: in window select mode it returns that channel through the
 * activity, and otherwise it toggles the channel's selection.
 */
package app.channel.sync;

import android.view.View;
import android.widget.ExpandableListView;

import com.lorbeZo.iVMS.ui.control.channel.ChannelListActivity;

public class ChildClickListener implements ExpandableListView.OnChildClickListener {

	public final ChannelListActivity activity;

	public ChildClickListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View clickedView,
			int groupPosition, int childPosition, long id) {
		if (ChannelListActivity.isWindowSelectMode(activity)) {
			ChannelListActivity.returnChannelFor(activity, groupPosition, childPosition);
		} else {
			ChannelListActivity.toggleChannelFor(activity, groupPosition, childPosition);
		}
		
		// Returning false leaves the click unconsumed, so the list's default handling still runs.
		return false;
	}
}
