/*
 * Reloads the adapter from CloudMessageManager's messages when notified of a state change. With
 * zero alarms it shows the no-info layout and hides the empty image view; with one or more it does
 * the reverse.
 */
package alarm;

import android.view.View;

import app.push.message.CloudMessageManager;
import app.device.api.ChannelList;
import com.lorbeZo.iVMS.ui.control.alarm.AlarmFragment;

public class AlarmRefreshListener implements ChannelList.StateListener {

	public final AlarmFragment fragment;
	
	public AlarmRefreshListener(final AlarmFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onStateChange() {
		AlarmFragment.getAdapter(fragment).setAlarms(CloudMessageManager.getInstance().getMessages());	
		if (AlarmFragment.getAdapter(fragment).getCount() == 0) {
			AlarmFragment.getNoInfoLayout(fragment).setVisibility(View.VISIBLE);
			AlarmFragment.getEmptyImageView(fragment).setVisibility(View.GONE);
		} else {
			AlarmFragment.getNoInfoLayout(fragment).setVisibility(View.GONE);
			AlarmFragment.getEmptyImageView(fragment).setVisibility(View.VISIBLE);			
		}			
	}
	
}
