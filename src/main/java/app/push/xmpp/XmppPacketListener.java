/*
 * Turns received notification packets into a broadcast inside the app. A packet is used only if it
 * is a NotificationIq whose namespace contains androidpn:iq:notification; its four fields are
 * logged and copied into an Intent, and anything else is ignored. XmppPushManager holds one
 * instance and passes it in with a NotificationIq class filter.
 */
package app.push.xmpp;

import android.content.Intent;
import android.util.Log;

import com.lorbeZo.iVMS.app.CustomApplication;

import e.b.a.j;

public class XmppPacketListener implements j {
	@Override
	public void a(e.b.a.b.f packet) {
		if (packet instanceof NotificationIq) {
			NotificationIq notificationIq = (NotificationIq) packet;
			if (notificationIq.getNamespace().contains("androidpn:iq:notification")) {
				String notificationId = notificationIq.getId();
				String notificationApiKey = notificationIq.getApiKey();
				String notificationMsg = notificationIq.getMessage();
				String notificationExt = notificationIq.getExt();
				Log.i("PacketListener", " processPacket:  notificationId: " + notificationId + " notificationApiKey: " + notificationApiKey + " notificationMessage: "
						+ notificationMsg + " notificationExt: " + notificationExt);
                // setPackage limits delivery to receivers in this app. Receivers read the extras
                // under id, key (the API key), message and ext.
                final Intent notificationIntent = new Intent("com.lorbeZo.iVMS.app.receiver.CloudMessageReceiver").setPackage(CustomApplication.getInstance().getPackageName());
				notificationIntent.putExtra("id", notificationId);
				notificationIntent.putExtra("key", notificationApiKey);
				notificationIntent.putExtra("message", notificationMsg);
				notificationIntent.putExtra("ext", notificationExt);
				// 广播消息
				CustomApplication.getInstance().sendBroadcast(notificationIntent);
			}
		}
	}
}
