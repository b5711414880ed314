/*
 * Keeps at most one group open, tracked in popup.expandedGroup, and returns true so the list's own
 * toggle does not also run.
 */
package app.ui.country.popup;

import android.view.View;
import android.widget.ExpandableListView;

public class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final CountrySelectPopup popup;

    public GroupClickListener(CountrySelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // For example, with group 2 open, tapping 2 collapses it and sets -1, while tapping 5
        // collapses 2, expands 5 and stores 5.
        if (-1 != popup.expandedGroup) {
            if (groupPosition == popup.expandedGroup) {
                popup.listView.collapseGroup(popup.expandedGroup);
                popup.expandedGroup = -1;
                return true;
            } else {
                popup.listView.collapseGroup(popup.expandedGroup);
            }
        }
        
        popup.listView.expandGroup(groupPosition);
        popup.listView.setSelectedGroup(groupPosition);
        popup.expandedGroup = groupPosition;
        return true;
    }
}
