/*
 * Opens the delete confirmation on a long press of a favorite group row, using the kind and data
 * tags that the adapter sets on each view.
 */
package app.channel.sync;

import android.view.View;
import android.widget.AdapterView;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.channel.ChannelListActivity;

import app.channel.sync.timed.TimedChannelGroup;
import app.device.model.TimelineItemKind;

public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final ChannelListActivity activity;

    public ItemLongClickListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int groupPosition, long id) {
        TimelineItemKind ckh = (TimelineItemKind) v.getTag(R.id.channel_type_key);
        // Rows with no kind tag are ignored and the press is not consumed.
        if (null == ckh) {
            return false;
        }

        // Only FAVORITE group rows qualify; favorite child rows are tagged FAVORITE_ITEM and fall
        // through to false. The data tag of a FAVORITE row is cast to TimedChannelGroup.
        if (ckh.equals(TimelineItemKind.FAVORITE)) {
            ChannelListActivity.showDeleteConfirmFor(activity, (TimedChannelGroup) v.getTag(R.id.channel_item_data_key));
            return true;
        }
        return false;
    }

}
