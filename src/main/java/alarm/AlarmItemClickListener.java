package alarm;

import android.view.View;
import android.widget.AdapterView;

import app.device.ServerItem;
import com.lorbeZo.iVMS.ui.control.alarm.AlarmFragment;

/**
 * Marks a tapped alarm read, which the adapter draws in grey. It redraws only when the flag
 * changes.
 */
public class AlarmItemClickListener implements AdapterView.OnItemClickListener {

	public final AlarmFragment fragment;
	
	public AlarmItemClickListener(AlarmFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ServerItem target = AlarmFragment.getAdapter(fragment).getItem(position);
		if (!target.isRead()) {
			target.setRead(true);
			AlarmFragment.getAdapter(fragment).notifyDataSetChanged();
		}
	}
	
}
