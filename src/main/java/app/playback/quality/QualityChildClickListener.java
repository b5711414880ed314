/*
 * Forwards a tap on a row of the custom-quality expandable list to the activity's selectChild,
 * passing the group and child positions unchanged.
 */
package app.playback.quality;

import android.view.View;
import android.widget.ExpandableListView;

import com.lorbeZo.iVMS.ui.control.playback.quality.PlaybackCustomQualityActivity;

public class QualityChildClickListener implements ExpandableListView.OnChildClickListener {
    public final PlaybackCustomQualityActivity activity;

    public QualityChildClickListener(PlaybackCustomQualityActivity playbackCustomQualityActivity) {
        activity = playbackCustomQualityActivity;
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        PlaybackCustomQualityActivity.selectChild(activity,
                groupPosition, childPosition);

        // Returning false reports the click as unhandled, so the ExpandableListView still runs its
        // own default child-click handling.
        return false;
    }
}
