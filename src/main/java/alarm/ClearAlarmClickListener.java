/*
 * Asks for confirmation before clearing all alarm messages; the actual clearing is done by
 * ClearAlarmConfirmListener.
 */
package alarm;

import android.app.AlertDialog;
import android.view.View;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.alarm.AlarmFragment;

/**
 * 清除告警信息
 */
public class ClearAlarmClickListener implements View.OnClickListener  {

	public final AlarmFragment fragment;
	
	public ClearAlarmClickListener(final AlarmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// With an empty list nothing happens and no dialog appears.
		if (AlarmFragment.getAdapter(fragment).getCount() != 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getRootActivity());
			builder.setTitle(fragment.getResources().getString(R.string.kPrompt));
			builder.setMessage(fragment.getResources().getString(R.string.kClearAlarmInformation));
			builder.setPositiveButton(R.string.kConfirm, new ClearAlarmConfirmListener(this));
			builder.setNegativeButton(R.string.kCancel, null);
			builder.create();
			builder.show();
		}		
	}
}
