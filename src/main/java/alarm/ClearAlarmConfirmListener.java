/*
 * Clears every message held by CloudMessageManager when the confirm button is pressed. This
 * listener does not touch the adapter or the fragment itself.
 */
package alarm;

import android.content.DialogInterface;

import app.push.message.CloudMessageManager;

/** 
 * 清除告警信息确认按钮监听
 */
public class ClearAlarmConfirmListener implements DialogInterface.OnClickListener {

	public final ClearAlarmClickListener owner;
	
	public ClearAlarmConfirmListener(final ClearAlarmClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CloudMessageManager.getInstance().clear();
	}
	
};
