/*
 * Group click handler that limits which quality groups may open. Returning false lets the list
 * expand or collapse the group normally. Returning true consumes the click and blocks it.
 */
package app.ui.liveview.quality;

import android.view.View;
import android.widget.ExpandableListView;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.liveview.quality.CustomQualityActivity;

public class QualityGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final CustomQualityActivity activity;

    public QualityGroupClickListener(CustomQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // With no channel, no auto selection on its resolution cache, or a muted channel, every
        // group behaves normally.
        if ((CustomQualityActivity.getChannel(activity) == null) || (!CustomQualityActivity.getChannel(activity).getResolutionCache().isAutoSelect())
                || (CustomQualityActivity.getChannel(activity).isMuted())) {
            return false;
        }
        QualityGroup group = CustomQualityActivity.getGroups(activity).get(0);

        // The restriction applies only when the first group is labelled as the main stream.
        if (!activity.getString(R.string.kMainStream).equals(group.getDisplayValue())) {
            return false;
        }

        // only the first group may be expanded here
        if (groupPosition == 0) {
            return false;
        }

        // Reached only for groups other than 0 under the conditions above; consuming the click
        // keeps them closed.
        return true;
    }
}
