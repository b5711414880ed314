/*
 * Asks for confirmation when an alarm row is long-pressed. Confirm hands the pressed position to
 * DeleteAlarmConfirmListener, and Cancel only closes the dialog. Returning true marks the long
 * press as consumed.
 */
package alarm;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.alarm.AlarmFragment;

public class AlarmLongClickListener implements AdapterView.OnItemLongClickListener {

	public final AlarmFragment fragment;
	
	public AlarmLongClickListener(final AlarmFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getRootActivity());
		builder.setTitle(fragment.getResources().getString(R.string.kPrompt));
		builder.setMessage(fragment.getResources().getString(R.string.kConformDelete) + "?");
		builder.setPositiveButton(R.string.kConfirm, new DeleteAlarmConfirmListener(this, position));
		builder.setNegativeButton(R.string.kCancel, null);
		builder.create();
		builder.show();
		return true;
	}
	
}
