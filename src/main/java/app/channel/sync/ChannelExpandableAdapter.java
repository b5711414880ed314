/*
 * Backs an expandable channel list in which each ChannelGroup is a header row and its entries are
 * child rows, both built from the same channel_list_item layout. bindGroupView and bindChildView
 * set the icons, fold arrow, checkbox type and divider from the group kind and the entry state.
 * They also store two view tags, the item kind and the data object, which handlers such as
 * ItemLongClickListener read back from the view. Taps on a group's checkbox area go to the
 * optional ChannelStateListener through CheckBoxClickListener. hideCheckBox is set at
 * construction, and the binds only use it to hide checkboxes.
 */
package app.channel.sync;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.CheckBoxImageView;

import java.util.List;

import app.channel.sync.timed.LabeledChannelEntry;
import app.channel.sync.timed.TimedChannelGroup;
import app.device.model.ListItemKind;
import app.device.model.TimelineItemKind;

public class ChannelExpandableAdapter extends BaseExpandableListAdapter {
	public Context context;
	public List<ChannelGroup> groups;
	public LayoutInflater inflater;
	/**
	 * May stay null; CheckBoxClickListener checks for null before calling it.
	 */
	public ChannelStateListener selectionListener;
	public boolean hideCheckBox = false;

	public ChannelExpandableAdapter(Context context, List<ChannelGroup> groups, boolean hideCheckBox) {
		this.context = context;
		this.groups = groups;
		this.hideCheckBox = hideCheckBox;
		// The inflater is fetched once here and reused for every group and child row.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public static ChannelStateListener getSelectionListener(ChannelExpandableAdapter adapter) {
		return adapter.selectionListener;
	}

	public void setSelectionListener(ChannelStateListener listener) {
		this.selectionListener = listener;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getEntries().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within the group, not identities of the entries.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Group and child rows share one layout, so a recycled view may come from either kind.
		// That is why each bind sets the background, arrow, divider and tags again on every call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.channel_list_item,
					null);
		}
		bindChildView(convertView, groupPosition, childPosition, isLastChild);

		return convertView;
	}

    public final void bindChildView(View convertView, int groupPosition, int childPosition,
            boolean isLastChild) {
        // Child rows get the common background color and group rows get white, so a view recycled
        // from the other kind is repainted.
        convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_common_color));
        final ChannelGroup channelGroup = groups.get(groupPosition);
        final ChannelItem channel = channelGroup.getEntries().get(childPosition);

        ImageView arrow = (ImageView) convertView.findViewById(R.id.channel_fold_unfold_imageview);
        // Children never show the fold arrow; INVISIBLE keeps its space so child text lines up
        // under the group text.
        arrow.setVisibility(View.INVISIBLE);

        ImageView typeImage = (ImageView) convertView.findViewById(R.id.channel_listitem_icon);

        // Under a device group, every child takes the device's enabled state; under a timed group,
        // each child uses its own favorite flag. Any other group kind leaves the icon background
        // untouched.
        if (channelGroup instanceof DeviceGroup) {
            if (!((DeviceGroup) channelGroup).isEnabled()) {
                typeImage.setBackgroundResource(R.drawable.list_channel_dis);
            } else {
                typeImage.setBackgroundResource(R.drawable.list_channel);
            }
        } else if (channelGroup instanceof TimedChannelGroup) {
            if(!channel.isFavorite()) {
                typeImage.setBackgroundResource(R.drawable.list_channel_dis);
            } else {  
                typeImage.setBackgroundResource(R.drawable.list_channel);
            }
        }

        TextView nameText = (TextView) convertView
                .findViewById(R.id.channel_listitem_text_0);
        nameText.setText(channel.getTitle());

        CheckBoxImageView checkBox = (CheckBoxImageView) convertView
                .findViewById(R.id.channel_listitem_state_imageview);
        // The child checkbox does not take clicks itself; selecting a child goes through the
        // list's child click handling, such as ChildClickListener.
        checkBox.setClickable(false);
        if (hideCheckBox) {
			checkBox.setVisibility(View.GONE);
		}
		
        // Checkbox type 0 is drawn for a selected entry and 2 for an unselected one; groups also
        // use 1 for a partial state.
        if (channel.isSelected()) {
            checkBox.setCheckBoxType(0);
        } else {
            checkBox.setCheckBoxType(2);
        }
        
        TextView labelText = (TextView) convertView
                .findViewById(R.id.channel_listitem_text_1);
        
        // A LabeledChannelEntry shows its label as a second text line and is tagged FAVORITE_ITEM;
        // any other entry hides that line and is tagged CHANNEL_LOCAL.
        if (channel instanceof LabeledChannelEntry) {
            convertView.setTag(R.id.channel_type_key, TimelineItemKind.FAVORITE_ITEM);
            final LabeledChannelEntry item = (LabeledChannelEntry) channel;
            labelText.setVisibility(View.VISIBLE);
            labelText.setText(item.getLabel());
        } else {
            convertView.setTag(R.id.channel_type_key, TimelineItemKind.CHANNEL_LOCAL);
            labelText.setVisibility(View.GONE);
        }
        
        final TextView div = (TextView) convertView
                .findViewById(R.id.channel_list_group_divider);
        // No divider is shown under a child; group rows decide their own.
        div.setVisibility(View.GONE);
        
        // The entry itself is stored under channel_item_data_key so handlers that get only the
        // view can recover it.
        convertView.setTag(R.id.channel_item_data_key, channel);
    }

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getEntryCount();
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.channel_list_item,
					null);
		}
		bindGroupView(groupPosition, convertView, isExpanded, groups.get(groupPosition));

		return convertView;
	}

    public final void bindGroupView(int groupPosition, View convertView, boolean isExpanded,
            ChannelGroup channelGroup) {
        convertView.setBackgroundColor(Color.WHITE);
        // A device group with exactly one entry hides its arrow, which matches GroupClickListener
        // treating such a group as its single channel rather than expanding it. Any other group
        // shows an open or closed arrow according to isExpanded.
        if (1 == channelGroup.getEntryCount()
                && channelGroup instanceof DeviceGroup) {
            ImageView arrowView = (ImageView) convertView
                    .findViewById(R.id.channel_fold_unfold_imageview);
            arrowView.setVisibility(View.INVISIBLE);
        } else {
            ImageView arrowView = (ImageView) convertView
                    .findViewById(R.id.channel_fold_unfold_imageview);
            arrowView.setVisibility(View.VISIBLE);
            if (isExpanded) {
                arrowView.setBackgroundResource(R.drawable.list_put_open);
            } else {
                arrowView.setBackgroundResource(R.drawable.list_put_away);
            }
        }

        ImageView typeImage = (ImageView) convertView.findViewById(R.id.channel_listitem_icon);
        ImageView arrowView = (ImageView) convertView.findViewById(R.id.channel_fold_unfold_imageview);
        CheckBoxImageView stateImageView = (CheckBoxImageView) convertView
                .findViewById(R.id.channel_listitem_state_imageview);
        if (hideCheckBox) {
            stateImageView.setVisibility(View.GONE);
        }
        
        // The storage type picks the kind tag and the icon; storage types with no branch here
        // leave both as they were.
        if (channelGroup.getStorageType() == ListItemKind.FAVORITE) {
            convertView.setTag(R.id.channel_type_key, TimelineItemKind.FAVORITE);
            typeImage.setBackgroundResource(R.drawable.list_collection_channel);
        } else if (channelGroup.getStorageType() == ListItemKind.DEVICE_LOCAL) {
            convertView.setTag(R.id.channel_type_key, TimelineItemKind.DEVICE_LOCAL);
            // DEVICE_LOCAL groups are expected to be DeviceGroup instances; the cast throws
            // ClassCastException otherwise.
            final DeviceGroup deviceGroup = (DeviceGroup) channelGroup;
            // One entry gives the single-channel icon with no arrow; any other count gives the
            // multi-device icon and an arrow. For example, 4 entries, collapsed and disabled, give
            // list_put_away and list_equipment_dis.
            if (1 == channelGroup.getEntryCount()) {
                arrowView.setVisibility(View.INVISIBLE);
                if (deviceGroup.isEnabled()) {
                    typeImage.setBackgroundResource(R.drawable.list_equipment_channel);
                } else {
                    typeImage.setBackgroundResource(R.drawable.list_equipment_channel_dis);
                }
            } else {
                arrowView.setVisibility(View.VISIBLE);
                if (isExpanded) {
                    arrowView.setBackgroundResource(R.drawable.list_put_open);
                } else {
                    arrowView.setBackgroundResource(R.drawable.list_put_away);
                }
                if (deviceGroup.isEnabled()) {
                    typeImage.setBackgroundResource(R.drawable.list_equipment);
                } else {
                    typeImage.setBackgroundResource(R.drawable.list_equipment_dis);
                }
            }
        } else if (channelGroup.getStorageType() == ListItemKind.DEVICE_OBLATIX) {
            convertView.setTag(R.id.channel_type_key, TimelineItemKind.DEVICE_OBLATIX);
            // Same assumption for DEVICE_OBLATIX groups.
            final DeviceGroup deviceGroup = (DeviceGroup) channelGroup;
            if (1 == channelGroup.getEntryCount()) {
                arrowView.setVisibility(View.INVISIBLE);
                if (deviceGroup.isEnabled()) {
                    typeImage.setBackgroundResource(R.drawable.list_network_equipment_channel);
                } else {
                    typeImage.setBackgroundResource(R.drawable.list_network_equipment_channel_dis);
                }
            } else {
                arrowView.setVisibility(View.VISIBLE);
                if (isExpanded) {
                    arrowView.setBackgroundResource(R.drawable.list_put_open);
                } else {
                    arrowView.setBackgroundResource(R.drawable.list_put_away);
                }
                if (deviceGroup.isEnabled()) {
                    typeImage.setBackgroundResource(R.drawable.list_network_equipment);
                } else {
                    typeImage.setBackgroundResource(R.drawable.list_network_equipment_dis);
                }
            }
        }

        TextView listItemText = (TextView) convertView.findViewById(R.id.channel_listitem_text_0);
        listItemText.setText(channelGroup.getName());

        // The group checkbox sums up its entries: 0 when areAllEntriesReady holds, 1 when only
        // isAnyEntryReady does, and 2 otherwise. GroupClickListener repeats the same rule.
        if (channelGroup.areAllEntriesReady()) {
            stateImageView.setCheckBoxType(0);
        } else if (channelGroup.isAnyEntryReady()) {
            stateImageView.setCheckBoxType(1);
        } else {
            stateImageView.setCheckBoxType(2);
        }

        LinearLayout checkLayout = (LinearLayout) convertView
                .findViewById(R.id.channel_listitem_state_layout);
        // The click target is the layout around the checkbox, not the image, and a new listener on
        // each bind carries the current group position.
        checkLayout
                .setOnClickListener(new CheckBoxClickListener(this, groupPosition, stateImageView));

        TextView div = (TextView) convertView
                .findViewById(R.id.channel_list_group_divider);
        // The divider is hidden under an expanded group, whose children follow it, and under the
        // last group. For example, with 5 groups, position 4 never shows it.
        if (isExpanded || groupPosition == (getGroupCount() - 1)) {
            div.setVisibility(View.GONE);
        } else {
            div.setVisibility(View.VISIBLE);
        }

        // The group object is stored here so ItemLongClickListener can cast it back to
        // TimedChannelGroup when the kind tag is FAVORITE.
        convertView.setTag(R.id.channel_item_data_key, channelGroup);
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
