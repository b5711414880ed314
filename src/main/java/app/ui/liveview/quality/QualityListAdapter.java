/*
 * Adapts a list of QualityGroup objects to an expandable list. Each group row shows its name and
 * display value with an open or closed arrow, and each child row shows a QualityOption's label and
 * a radio image selected by its checked state. Rows are inflated once, reused through convertView,
 * and filled by the two bind methods. Positions double as ids, and the ids are declared unstable.
 */
package app.ui.liveview.quality;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeZo.iVMS.R;

import java.util.List;

public class QualityListAdapter extends BaseExpandableListAdapter {
    public LayoutInflater inflater;
    public List<QualityGroup> groups;
    public Context context;
    /**
     * When false, headers after the first are greyed while the first group shows the main-stream
     * string. It defaults to true, so nothing is greyed until setChoiceAllowed(false).
     */
    public boolean choiceAllowed = true;

    public QualityListAdapter(Context context, List<QualityGroup> groups) {
        this.context = context;
        this.groups = groups;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = ((LayoutInflater) this.context.getSystemService("layout_inflater"));
    }

    public void setChoiceAllowed(boolean choiceAllowed) {
        this.choiceAllowed = choiceAllowed;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((QualityGroup) this.groups.get(groupPosition)).getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full, so every field the bind method sets has to be set on
        // each call.
        if (convertView == null)
            convertView = this.inflater.inflate(R.layout.quality_list_childitem_layout, null);
        bindChildView(convertView, groupPosition, childPosition, isLastChild);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = this.inflater.inflate(R.layout.quality_list_groupitem_layout, null);
        bindGroupView(convertView, groupPosition, isExpanded);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public final void bindChildView(View view, int groupPosition, int childPosition, boolean isLastChild) {
        // The child is cast to QualityOption, so any other element type in a group's children
        // fails here with a ClassCastException.
        QualityOption option = (QualityOption) this.groups.get(groupPosition).getChildren().get(childPosition);
        TextView label = (TextView) view.findViewById(R.id.quality_custom_list_left_textview);
        label.setText(option.getLabel());
        ((ImageView) view.findViewById(R.id.quality_custom_list_radio_imgaview)).setSelected(option.isChecked());
    }

    public final void bindGroupView(View view, int groupPosition, boolean isExpanded) {
        QualityGroup group = this.groups.get(groupPosition);
        ImageView icon = (ImageView) view.findViewById(R.id.custom_quality_unfold_imageview);
        TextView divider = (TextView) view.findViewById(R.id.custom_quality_list_group_divider);
        if (isExpanded) {
            icon.setBackgroundResource(R.drawable.list_put_open);
            divider.setVisibility(View.GONE);
        } else {
            icon.setBackgroundResource(R.drawable.list_put_away);
            divider.setVisibility(View.VISIBLE);
        }
        // The last group never shows a divider, whether expanded or not; with four groups that is
        // position 3.
        if (groupPosition == (-1 + this.groups.size()))
            divider.setVisibility(View.GONE);
        TextView label = (TextView) view.findViewById(R.id.quality_custom_list_left_textview);
        label.setText(group.getName() + " ");
        TextView value = (TextView) view.findViewById(R.id.quality_custom_list_right_textview);
        value.setText(group.getDisplayValue());
        int color;
        // Example with choiceAllowed false and four groups: if group 0's display value equals the
        // kMainStream string, group 0 keeps the normal color and groups 1 to 3 turn grey. With any
        // other value in group 0, all four stay normal.
        if (choiceAllowed || groupPosition == 0 || !context.getString(R.string.kMainStream).equals(groups.get(0).getDisplayValue())) {
            label.setTextColor(context.getResources().getColor(R.color.live_view_item_text_color));
            color = context.getResources().getColor(R.color.live_view_item_text_color);
        } else {
            label.setTextColor(Color.GRAY);
            color = Color.GRAY;
        }
        // The value text always takes the same color as the label.
        value.setTextColor(color);
    }
}
