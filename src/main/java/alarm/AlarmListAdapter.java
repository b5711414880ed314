/*
 * Backs the alarm list with a LinkedList of ServerItem and reuses row views through a ViewHolder
 * kept in each row's tag. Each bind writes a type-based description, a red or grey colour for
 * unread or read, the device time, and a linkage button that opens AlarmLinkageClickListener. That
 * listener reaches back through getContext and notifyDataSetChanged. setAlarms refills the list in
 * place and redraws.
 */
package alarm;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.ServerItem;
import app.util.AppLog;
import com.lorbeZo.iVMS.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class AlarmListAdapter extends BaseAdapter {

	public Context context;
	public LinkedList<ServerItem> alarms;
	/**
	 * One formatter and one Date serve every row. Each bind sets the Date's time before
	 * formatting, so no row sees another row's value.
	 */
	public SimpleDateFormat dateFormat;
	public Date date;
	
	public AlarmListAdapter(final Context context, final LinkedList<ServerItem> alarms) {
		this.context = context;
		this.alarms = alarms;
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		this.date = new Date();
	}

	/**
	 * Static accessor the listeners use to reach the adapter's context for inflating, dialogs and
	 * the RootActivity cast.
	 */
	public static Context getContext(final AlarmListAdapter adapter) {
		return adapter.context;
	}
	
	public final String formatAlarm(final ServerItem alarm) {
		String type = "";
		Resources res = context.getResources();
		// The message type index selects the alarm type label. Values outside 0 to 10 leave the label
		// empty.
		int typeIndex = alarm.getMessageTypeIndex();
        if (typeIndex == 0) {
			type = res.getString(R.string.kMotionDetectionAlarm);
		}else if (typeIndex == 1) {
			type = res.getString(R.string.kIOAlarm);			
		}else if (typeIndex == 2) {
			type = res.getString(R.string.kVideoLossAlarm);	
		}else if (typeIndex == 3) {
			type = res.getString(R.string.kShelterAlarm);
		}else if (typeIndex == 4) {
			type = res.getString(R.string.kFaceDetectionAlarm);	
		}else if (typeIndex == 5) { // 离焦
			type = res.getString(R.string.kDefocusAlarm);
		}else if (typeIndex == 6) { // 声音
			type = res.getString(R.string.kAudioExceptionAlarm);
		}else if (typeIndex == 7) { // 场景转换
			type = res.getString(R.string.kSceneChangeDetectionAlarm);
		}else if (typeIndex == 8) {
			type = res.getString(R.string.kFieldDetectionAlarm);
		}else if (typeIndex == 9) {
			type = res.getString(R.string.kLineDetectionAlarm);
		}else if (typeIndex == 10) {
			type = res.getString(R.string.kPIRAlarm);
		}
		
		// Type 1 shows an A-number from getPriority. A positive channel number is placed before it,
		// giving device-3-A1[type], otherwise device-A1[type].
		if (typeIndex == 1) {
			if (alarm.getChannelNumber() > 0) {
				String format = "%s-%s-A%d[%s]";
				AppLog.logInfo("AlarmListAdapter","message.getChannelNo() > 0                   message.getChannelName()" + alarm.getChannelName());
				return String.format(Locale.getDefault(), format, alarm.getDeviceName(), alarm.getChannelNumber(), alarm.getPriority(), type);
			}else {
				String format = "%s-A%d[%s]";
				AppLog.logInfo("AlarmListAdapter","message.getChannelNo() <= 0                 message.getChannelName()" + alarm.getChannelName());
				return String.format(Locale.getDefault(), format, alarm.getDeviceName(), alarm.getPriority(), type);
			}			
		}else {
			// Other types use the channel name: device-channel[type].
			String format = "%s-%s[%s]";
			return String.format(format, alarm.getDeviceName(), alarm.getChannelName(), type);
		}
	}
	
	
	
	
	/**
	 * Caches the four child views found once per inflated row, so a recycled row skips
	 * findViewById.
	 */
	class ViewHolder {
		public TextView describeText;
		public TextView timeText;
		public ImageView linkImage;
		public View dividerLine;
	}
	
	/**
	 * A new listener is attached on every bind, so a recycled row always opens the linkage dialog
	 * for the message it currently shows.
	 */
	public final void bindLinkClick(ImageView linkImage, ServerItem message) {
		linkImage.setOnClickListener(new AlarmLinkageClickListener(this, message));
	}
	
	public final void bindViewHolder(ViewHolder holder, ServerItem message) {
		String describeText = formatAlarm(message);
		holder.describeText.setText(describeText);
		// Read rows show grey and unread rows red, so opened alarms stand out from new
		// ones.
		if (message.isRead()) {
			holder.describeText.setTextColor(Color.parseColor("#404040"));
		}else {
			holder.describeText.setTextColor(Color.parseColor("#CA2C32"));
		}
		
		// getDeviceTime is used as Date.setTime milliseconds. For example, 0 formats as the epoch
		// in the default time zone.
		date.setTime(message.getDeviceTime());
		holder.timeText.setText(dateFormat.format(date));
		// Type index 1, the one labelled kIOAlarm, hides the linkage button and its divider. Both
		// branches set visibility explicitly, because a recycled row keeps whatever state its
		// previous message left.
		if (message.getMessageTypeIndex() != 1) {
			holder.linkImage.setVisibility(View.VISIBLE);
			holder.dividerLine.setVisibility(View.VISIBLE);
		}else {
			holder.linkImage.setVisibility(View.GONE);
			holder.dividerLine.setVisibility(View.GONE);
		}
		// Bound even when the button is hidden.
		bindLinkClick(holder.linkImage, message);
	}
	
	
	/**
	 * Clears and refills the adapter's own list instead of swapping the reference, then notifies
	 * the view so it redraws from the new contents.
	 */
	public void setAlarms(LinkedList<ServerItem> alarms) {
		this.alarms.clear();
		this.alarms.addAll(alarms);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return alarms.size();
	}

	@Override
	public ServerItem getItem(int position) {
		return alarms.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		// A null convertView means a new row: inflate it, cache its views and tag it. Otherwise
		// the tagged holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.alarm_list_item, null);
			holder.describeText = (TextView)view.findViewById(R.id.alarm_describle_textview);
			holder.timeText = (TextView)view.findViewById(R.id.alarm_time_textview);
			holder.linkImage = (ImageView)view.findViewById(R.id.alarm_link_imageview);
			holder.dividerLine = (View)view.findViewById(R.id.alarm_link_divider_line);
			view.setTag(holder);
		}else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		ServerItem alarm = getItem(position);
		bindViewHolder(holder, alarm);
		
		return view;
	}
	
}
