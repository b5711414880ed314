/*
 * Deletes one alarm once the long-press confirmation is accepted.
 */
package alarm;

import android.content.DialogInterface;

import app.device.ServerItem;
import app.push.message.CloudMessageManager;
import com.lorbeZo.iVMS.ui.control.alarm.AlarmFragment;

/** 
 * 删除告警信息确认按钮监听
 */
public class DeleteAlarmConfirmListener implements DialogInterface.OnClickListener {

	public final AlarmLongClickListener owner;
	public final int position;
	
	public DeleteAlarmConfirmListener(final AlarmLongClickListener owner, final int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The position was captured at long-press time. The item is read from the adapter when
		// confirm is pressed and removed from the manager as an object, not by index.
		ServerItem message = AlarmFragment.getAdapter(owner.fragment).getItem(position);
		CloudMessageManager.getInstance().removeMessage(message);
	}
	
};
