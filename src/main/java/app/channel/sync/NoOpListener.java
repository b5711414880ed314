/*
 * Dialog click handler whose onClick has no effect, whichever button index it receives.
 */
package app.channel.sync;

import android.content.DialogInterface;

import com.lorbeZo.iVMS.ui.control.channel.ChannelListActivity;

public class NoOpListener implements DialogInterface.OnClickListener {
	public final ChannelListActivity activity;

	public NoOpListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		/** NO OP **/
	}
}
