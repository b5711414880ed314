/*
 * Opens AlarmSettingActivity from the alarm fragment's root activity when the settings button is
 * clicked, passing no extras in the intent.
 */
package alarm;

import android.content.Intent;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.alarm.AlarmFragment;
import com.lorbeZo.iVMS.ui.control.alarm.AlarmSettingActivity;

/**
 * 告警设置按钮
 */
public class AlarmSettingClickListener implements View.OnClickListener  {

	public final AlarmFragment fragment;
	
	public AlarmSettingClickListener(final AlarmFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getRootActivity(), AlarmSettingActivity.class);
		fragment.startActivity(intent);
	}
	
	
}
