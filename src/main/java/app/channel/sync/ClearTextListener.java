/*
 * Dialog button handler that empties the EditText it was built with, whichever button index it
 * receives.
 */
package app.channel.sync;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lorbeZo.iVMS.ui.control.channel.ChannelListActivity;

public class ClearTextListener implements DialogInterface.OnClickListener {
	public final ChannelListActivity activity;
	public final EditText editText;

	public ClearTextListener(ChannelListActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface pDialog, int pWhich) {
		editText.setText("");
	}

}
