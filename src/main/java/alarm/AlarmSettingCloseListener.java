/*
 * Closes the alarm settings screen by finishing its activity when the attached view is clicked.
 */
package alarm;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.alarm.AlarmSettingActivity;

public class AlarmSettingCloseListener implements View.OnClickListener {

	public final AlarmSettingActivity activity;
	
	public AlarmSettingCloseListener(final AlarmSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
