/*
 * Expand handler that keeps one quality group open at a time: when a group expands, every other
 * group is collapsed.
 */
package app.ui.liveview.quality;

import android.widget.ExpandableListView;

import com.lorbeZo.iVMS.ui.control.liveview.quality.CustomQualityActivity;

public class QualityGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public final CustomQualityActivity activity;

    public QualityGroupExpandListener(CustomQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Walks all group indexes in the adapter and skips the expanded one. Example: with three
        // groups and group 1 expanded, groups 0 and 2 are collapsed.
        for (int i = 0; i < CustomQualityActivity.getAdapter(activity).getGroupCount(); i++) {
            if (groupPosition != i) {
                CustomQualityActivity.getQualityList(activity).collapseGroup(i);
            }
        }
    }
}
