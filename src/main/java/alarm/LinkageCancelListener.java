package alarm;

import android.app.Dialog;
import android.view.View;

/**
 * Only closes the linkage dialog. The alarm stays read, as set when the dialog opened.
 */
public class LinkageCancelListener implements View.OnClickListener {
	
	public final AlarmLinkageClickListener owner;
	public final Dialog dialog;
	
	public LinkageCancelListener(final AlarmLinkageClickListener owner, final Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
		
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
};
