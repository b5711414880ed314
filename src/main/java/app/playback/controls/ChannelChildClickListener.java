/*
 * Routes a tap on a channel row in the playback channel list. In single-window mode the channel at
 * that group and child position is played at once; otherwise its selection is toggled.
 */
package app.playback.controls;

import android.view.View;
import android.widget.ExpandableListView;

import com.lorbeZo.iVMS.ui.control.playback.PlaybackChannelListActivity;

public class ChannelChildClickListener implements ExpandableListView.OnChildClickListener {
    public final PlaybackChannelListActivity activity;

    public ChannelChildClickListener(PlaybackChannelListActivity host) {
        activity = host;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        if (PlaybackChannelListActivity.isSingleWindowMode(activity)) {
            PlaybackChannelListActivity.playChannelStatic(activity, groupPosition, childPosition);
        } else {
            PlaybackChannelListActivity.toggleChannelStatic(activity, groupPosition, childPosition);
        }

        // Returning false leaves the click unconsumed, so the ExpandableListView's own child-click
        // handling still runs.
        return false;
    }
}
