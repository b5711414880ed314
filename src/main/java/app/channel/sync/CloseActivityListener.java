/*
 * Closes the channel list without a choice: a tap sets RESULT_CANCELED before finishing the
 * activity, so the caller gets a cancelled result.
 */
package app.channel.sync;

import android.app.Activity;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.channel.ChannelListActivity;

public class CloseActivityListener implements View.OnClickListener {

	public final ChannelListActivity activity;

	public CloseActivityListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
