/*
 * Shows a dialog for one alarm that offers live view, playback or cancel. On click it inflates the
 * dialog layout and titles it device-channel[message type]. It then resolves the alarm's device by
 * serial and its channel by number, and hands the dialog and those results to three button
 * listeners. Showing the dialog also sets the alarm's read flag.
 */
package alarm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.device.ServerItem;
import app.device.VpnProfile;
import app.device.stream.LocalChannel;
import app.device.impl.DeviceManagerImpl;
import com.lorbeZo.iVMS.R;

public class AlarmLinkageClickListener implements View.OnClickListener {

	/**
	 * Supplies the context for the inflater and the dialog, and is notified once the read flag is
	 * set.
	 */
	public final AlarmListAdapter adapter;
	/** 告警信息 */
	public final ServerItem alarmItem;
	
	public AlarmLinkageClickListener(final AlarmListAdapter adapter, final ServerItem alarmItem) {
		this.adapter = adapter;
		this.alarmItem = alarmItem;
	}
	
	@Override
	public void onClick(View v) {
		LayoutInflater factor = LayoutInflater.from(AlarmListAdapter.getContext(adapter));
		final View view = factor.inflate(R.layout.alarm_linkage_dialog, null);
		TextView alarmTitle = (TextView)view.findViewById(R.id.alarm_linkage_describle_textview);
		// The title uses the raw message type, not the localized label that the adapter's
		// formatAlarm builds.
		String format = "%s-%s[%s]";
		alarmTitle.setText(String.format(format, alarmItem.getDeviceName(), alarmItem.getChannelName(), alarmItem.getMessageType()));

		AlertDialog.Builder builder = new AlertDialog.Builder(AlarmListAdapter.getContext(adapter));
		builder.setInverseBackgroundForced(true);
		builder.setView(view);
		final Dialog dialog = builder.create();
		
		TextView alarmLiveView = (TextView)view.findViewById(R.id.alarm_linkage_liveview_textview);
		TextView alarmPlayback = (TextView)view.findViewById(R.id.alarm_linkage_playback_textview);
		TextView alarmCancel = (TextView)view.findViewById(R.id.alarm_linkage_cancel_textview);
		// Device and channel are looked up once, when the dialog opens. The live view and playback
		// buttons then share the same results.
		VpnProfile channel = DeviceManagerImpl.getInstance().getDeviceByName(alarmItem.getDeviceSerial());
		final LocalChannel alarm = channel.findRouteByKey(alarmItem.getChannelNumber());
		
		alarmLiveView.setOnClickListener(new LinkageLiveViewListener(this, dialog, alarm));
		
		alarmPlayback.setOnClickListener(new LinkagePlaybackListener(this, dialog, channel, alarm));
		
		alarmCancel.setOnClickListener(new LinkageCancelListener(this, dialog));

		dialog.show();
		// Opening the dialog marks the alarm read and redraws, so its row turns grey.
		alarmItem.setRead(true);
		adapter.notifyDataSetChanged();
		
	}
}
