/*
 * Confirm handler for deleting a favorite: on click it asks the activity to delete the timed
 * channel group given at construction, whichever button id arrives.
 */
package app.channel.sync;

import android.content.DialogInterface;

import com.lorbeZo.iVMS.ui.control.channel.ChannelListActivity;

import app.channel.sync.timed.TimedChannelGroup;

public class DeleteItemListener implements DialogInterface.OnClickListener {
	public final ChannelListActivity activity;
	public final TimedChannelGroup item;

	public DeleteItemListener(ChannelListActivity activity, TimedChannelGroup item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		ChannelListActivity.deleteFavoriteFor(activity, item);
	}
			
}
