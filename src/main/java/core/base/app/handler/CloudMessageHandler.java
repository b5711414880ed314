/*
 * A lazily created singleton. For each message it takes a fresh id, builds a LoadingActivity
 * intent carrying the message fields as extras, and posts a notification under that same id.
 */
package core.base.app.handler;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import app.device.ServerItem;
import app.push.message.MessageIdPool;

import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.loading.LoadingActivity;

/**
 * Posts a system notification for a cloud message received while the app is not in front. Tapping
 * it opens LoadingActivity, which reads the message back from the extras.
 */
public class CloudMessageHandler {
	public static CloudMessageHandler instance;

	/**
	 * synchronized means concurrent first calls create only one instance.
	 */
	public static synchronized CloudMessageHandler getInstance() {
		if (instance == null) {
			instance = new CloudMessageHandler();
		}
		return instance;
	}

	public void handleMessage(ServerItem message) {
		Context context = CustomApplication.getInstance().getApplicationContext();
		// The id is both the PendingIntent request code and the notification id. Intents that
		// differ only in extras count as equal, so separate ids keep each notification's extras
		// instead of FLAG_UPDATE_CURRENT replacing them.
		int id = MessageIdPool.getInstance().acquireId();

		Intent intent = new Intent(context, LoadingActivity.class);
		// NEW_TASK is required to start an activity from the application context. CLEAR_TOP
		// removes activities above an existing LoadingActivity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("is_from_notification", true);
		intent.putExtra("notification_device_serial", message.getDeviceSerial());
		intent.putExtra("notification_device_name", message.getDeviceName());
		intent.putExtra("notification_channel_number", message.getChannelNumber());
		intent.putExtra("notification_channel_name", message.getChannelName());
		intent.putExtra("notification_message_type", message.getMessageType());
		intent.putExtra("notification_message_type_index", message.getMessageTypeIndex());
		intent.putExtra("notification_message_app_time", message.getAppTime());
		intent.putExtra("notification_message_device_time", message.getDeviceTime());
		intent.putExtra("notification_version", message.getVersion());
		// This passes along the id the notification is posted under.
		intent.putExtra("notification_id", id);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// The notification title is the app's label.
		CharSequence appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(appName)
				.setContentText(String.format("%s-%s[%s]", message.getDeviceName(), message.getChannelName(), message.getMessageType()))
				.setWhen(message.getAppTime())
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);
		manager.notify(id, builder.build());
	}
}
