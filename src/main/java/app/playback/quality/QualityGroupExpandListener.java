/*
 * Keeps at most one group open in the custom-quality expandable list. Whenever a group expands,
 * every other group index from zero up to the adapter's group count is collapsed.
 */
package app.playback.quality;

import android.widget.ExpandableListView;

import com.lorbeZo.iVMS.ui.control.playback.quality.PlaybackCustomQualityActivity;

public class QualityGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final PlaybackCustomQualityActivity activity;

    public QualityGroupExpandListener(PlaybackCustomQualityActivity playbackCustomQualityActivity) {
        activity = playbackCustomQualityActivity;
    }


    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapse all of the other groups.
        for (int i = 0; i < PlaybackCustomQualityActivity.getGroupList(activity)
                .getGroupCount(); i++) {
            // The expanded group is skipped; for example, with three groups, expanding group 1
            // collapses groups 0 and 2.
            if (groupPosition != i) {
                PlaybackCustomQualityActivity.getExpandableList(
                        activity).collapseGroup(i);
            }
        }
    }
}
