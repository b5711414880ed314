/*
 * Feeds an ExpandableListView with channel groups as headers and their channels as children,
 * drawing both kinds of row from one layout. Group rows show the unfold arrow, the group name and
 * a divider when collapsed. Child rows hide the arrow and divider and show a check icon whose
 * selected state follows the channel. Ids are plain positions and are declared unstable, so the
 * list rebinds its rows after each notifyDataSetChanged.
 */
package app.ui.country.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.AlwaysMarqueeTextView;

import app.channel.group.Channel;
import app.channel.group.ChannelGroup;

import java.util.ArrayList;

public class CountryListAdapter extends BaseExpandableListAdapter {
	public Context context = null;
	/**
	 * Starts empty but is replaced by the list passed to the constructor; that list is kept by
	 * reference, not copied, so changes to it show after notifyDataSetChanged.
	 */
	public ArrayList<ChannelGroup> groups = new ArrayList<ChannelGroup>();
	public CountryListAdapter(Context aContext, ArrayList<ChannelGroup> aList){
		context = aContext;
		groups = aList;
	}

	@Override
    public Object getChild(int groupPosition, int childPosition) {
		return this.groups
		        .get(groupPosition).getChannels().get(childPosition);
	}
	@Override
    public long getChildId(int groupPosition, int childPosition) {
	    // The child's position within its group is its id, so the same ids repeat across groups;
	    // hasStableIds returns false to match.
	    return childPosition;
    }
	@Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
		View itemView = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			itemView = inflater.inflate(
			        R.layout.config_country_selected_list_item, null);
		} else {
			itemView = convertView;
		}
		// A recycled row keeps the background and visibilities from its last use, so each one is
		// set again on every call.
		itemView.setBackgroundResource(R.color.bg_common_color);
		Channel channel = (Channel)this.groups
				.get(groupPosition).getChannels().get(childPosition);
		ImageView button = (ImageView)itemView.findViewById(R.id.country_unfold_imageview);
		button.setVisibility(View.INVISIBLE);
		TextView view = (TextView)itemView.findViewById(R.id.country_name_textview);
		view.setText(channel.getName());
		ImageView image = (ImageView)itemView.findViewById(R.id.country_selected_imageview);
		image.setVisibility(View.VISIBLE);
		// The icon's selected state mirrors the channel's flag, which ChildClickListener changes
		// before calling notifyDataSetChanged.
		image.setSelected(channel.isSelected());

		TextView groupDivider = (TextView) itemView
		        .findViewById(R.id.channel_list_group_divider);
		groupDivider.setVisibility(View.INVISIBLE);
		return itemView;
	}

	@Override
    public int getChildrenCount(int groupPosition) {
		return this.groups.get(groupPosition).getChannels().size();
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
		View itemView = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			itemView = inflater.inflate(
			        R.layout.config_country_selected_list_item, null);
		} else {
			itemView = convertView;
		}
		itemView.setBackgroundResource(R.color.bg_white);
		ChannelGroup group = this.groups.get(groupPosition);
		ImageView button = (ImageView)itemView.findViewById(R.id.country_unfold_imageview);
		button.setVisibility(View.VISIBLE);
		// The arrow drawable follows the expanded state the list passes in, for example the open
		// arrow after GroupClickListener calls expandGroup.
		button.setBackgroundResource(isExpanded ? R.drawable.list_put_open : R.drawable.list_put_away);
		AlwaysMarqueeTextView view = (AlwaysMarqueeTextView)itemView.findViewById(R.id.country_name_textview);
		view.setText(group.getName(context));
		ImageView image = (ImageView)itemView.findViewById(R.id.country_selected_imageview);
		image.setVisibility(View.INVISIBLE);
		TextView groupDivider = (TextView) itemView
		        .findViewById(R.id.channel_list_group_divider);
		// The divider shows under a collapsed group and is hidden once the group is expanded, so
		// its children follow the header directly.
		if (isExpanded) {
			groupDivider.setVisibility(View.INVISIBLE);
		} else {
			groupDivider.setVisibility(View.VISIBLE);
		}
		return itemView;
	}
	@Override
    public boolean hasStableIds() {
	    return false;
    }

	@Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
	    return true;
    }
}
