/*
 * Dialog button handler that, for any button, asks the activity to show its managed dialog with id
 * 0 through the platform showDialog call.
 */
package app.channel.sync;

import android.content.DialogInterface;

import com.lorbeZo.iVMS.ui.control.channel.ChannelListActivity;

public class ShowDialogListener implements DialogInterface.OnClickListener {
	public final ChannelListActivity activity;

	public ShowDialogListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface pDialog, int pWhich) {
		activity.showDialog(0);
	}

}
