/*
 * Click handler that finishes the SMS verification activity.
 */
package app.oblatix.login;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXVerifySMSActivity;

public class VerifySmsCloseListener implements View.OnClickListener {

	public final OBLATIXVerifySMSActivity activity;

	public VerifySmsCloseListener(OBLATIXVerifySMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
