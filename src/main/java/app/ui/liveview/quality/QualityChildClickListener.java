/*
 * Child click handler for the quality list. It passes the group and child position to the
 * activity's updateSelection.
 */
package app.ui.liveview.quality;

import android.view.View;
import android.widget.ExpandableListView;

import com.lorbeZo.iVMS.ui.control.liveview.quality.CustomQualityActivity;

public class QualityChildClickListener implements ExpandableListView.OnChildClickListener {

    public final CustomQualityActivity activity;

    public QualityChildClickListener(CustomQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CustomQualityActivity.updateSelection(activity, groupPosition, childPosition);
        // Returning false leaves the click unconsumed, so the list's default child handling still
        // runs.
        return false;
    }
}
