/*
 * Shows a list of QualityGroup objects as the headers of an expandable list, with each group's
 * QualityOption list as its children. A view passed in by the list is reused and is inflated only
 * when it is null. The bind methods then fill it from the data, so they must set every visual
 * property or a recycled view keeps stale state. The adapter holds the caller's list by reference,
 * so changes to it appear once the adapter is told its data changed.
 */
package app.playback.quality;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeZo.iVMS.R;

import java.util.List;

public class QualityExpandableListAdapter extends BaseExpandableListAdapter {

    public Context      context;
    public LayoutInflater inflater;
    public List<QualityGroup> groups;

    public QualityExpandableListAdapter(Context context, List<QualityGroup> groups) {
        this.context = context;
        this.groups = groups;
        // The inflater is fetched once from the context's system services and reused for every
        // row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getOptions().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only its position inside its group, so the same id repeats across
        // groups.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getOptions().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            // Inflating with a null root means the layout_* attributes on the XML root are not
            // applied against the parent.
            view = inflater.inflate(R.layout.quality_list_childitem_layout, null);
        }
        bindChildView(view, groupPosition, childPosition, isLastChild);
        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

        if (view == null) {
            view = inflater.inflate(R.layout.quality_list_groupitem_layout, null);
        }
        bindGroupView(view, groupPosition, isExpanded);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions that shift when the data changes, so the list is told not to
        // treat them as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every option can be selected, so clicks on any child row reach the list's child click
        // handling.
        return true;
    }

    public final void bindGroupView(View view, int groupPosition, boolean isExpanded) {
        QualityGroup group = groups.get(groupPosition);
        ImageView arrowImgView = (ImageView) view.findViewById(R.id.custom_quality_unfold_imageview);
        TextView space = (TextView) view.findViewById(R.id.custom_quality_list_group_divider);

        // An expanded group shows the open arrow and hides its divider, so the gap only appears
        // under a collapsed group.
        if (isExpanded) {
            arrowImgView.setBackgroundResource(R.drawable.list_put_open);
            space.setVisibility(View.GONE);
        } else {
            arrowImgView.setBackgroundResource(R.drawable.list_put_away);
            space.setVisibility(View.VISIBLE);
        }

        // This check runs after the expanded or collapsed choice, so the last group never shows a
        // divider in either state.
        if (groupPosition == groups.size() - 1)
            space.setVisibility(View.GONE);

        TextView titleTextView = (TextView) view.findViewById(R.id.quality_custom_list_left_textview);
        // A trailing space is appended to the title before it is shown next to the subtitle view.
        titleTextView.setText(group.getTitle() + " ");
        TextView subtitleTextView = (TextView) view.findViewById(R.id.quality_custom_list_right_textview);
        subtitleTextView.setText(group.getSubtitle());

    }

    public final void bindChildView(View view, int groupPosition, int childPosition, boolean isLastChild) {
        // Looks the option up again from the groups list on every bind, so the row always matches
        // the current data.
        QualityOption option = groups.get(groupPosition).getOptions().get(childPosition);
        TextView optionTextView = (TextView) view.findViewById(R.id.quality_custom_list_left_textview);
        optionTextView.setText(option.getLabel());
        ImageView imageView = (ImageView) view.findViewById(R.id.quality_custom_list_radio_imgaview);
        // The selected state is set on every bind, true or false, so a recycled row never keeps
        // the previous option's check mark.
        imageView.setSelected(option.isSelected());
    }


}
