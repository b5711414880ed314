/*
 * Checks that in service area 248 alarm push runs over an XMPP connection that follows the push
 * switch. Turning the first recorder's switch on sets its push flag, and the service started from
 * that must run in the foreground, connect, and register the phone with the push server. A
 * notification stanza then adds one message to the cloud message list, and after the connection is
 * dropped it must come back and still accept stanzas. Turning the switch off asks the service to
 * stop, and destroying it unregisters the phone and leaves the push manager disconnected.
 */
package com.lorbeZo.iVMS.business.cloudmessage.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import app.device.ServerItem;
import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.push.message.CloudMessageManager;
import app.push.xmpp.XmppPushManager;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.PushRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.alarm.AlarmSettingActivity;

import e.b.a.z;

import loopback.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class XMPPIntentServiceTest {

    /**
     * An iq stanza for a line-crossing message; its ext field uses the same layout as the receiver
     * test's messages: serial, timestamp, channel 33 and version.
     */
    private static final String NOTIFICATION = "<iq type=\"set\" id=\"n1\"><notification xmlns=\"androidpn:iq:notification\">"
            + "<id>n1</id><apiKey>key</apiKey><message>linedetection</message>"
            + "<ext>" + PushRun.SERIAL + ",2024-01-01T08:30:00+08:00,33,V1.0</ext></notification></iq>";

    /**
     * Used first to confirm the phone registered once connected, then to wait until that
     * registration is gone after the service is destroyed.
     */
    private static boolean registered() {
        return PushService.phones.keySet().stream().anyMatch(key -> key.startsWith("1:"));
    }

    @Test
    public void inRegion248TheFirstPushSwitchStartsTheXmppLoopAndTheLastStopsIt() throws Exception {
        PushRun.install();
        PushRun.chooseServiceArea(248);
        VpnProfile recorder = PushRun.addDevice(PushRun.startMainScreen(), "Shop", "abc12345");
        AlarmSettingActivity setting = PushRun.openAlarmSetting();
        recorder = DeviceManagerImpl.getInstance().getDevices().get(0); // the new process's copy
        ImageView button = (ImageView) setting.settingListView.getChildAt(0).findViewById(R.id.alarm_setting_imageview);

        button.performClick();
        // The switch works behind a progress dialog, so its closing marks the end of the whole on
        // or off sequence before the flag is read.
        PushRun.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, recorder.getAlarmPushFlag());
        ServiceController<XMPPIntentService> service = PushRun.runStartedService(XMPPIntentService.class);
        assertNotEquals(0, shadowOf(service.get()).getLastForegroundNotificationId()); // 0 keeps it in the background
        PushRun.waitUntil(() -> XmppPushManager.getInstance().isConnected());
        assertTrue(registered());

        // Counting before the delivery makes the later size check hold whatever messages earlier
        // steps left; the newest message is expected first in the list.
        int before = CloudMessageManager.getInstance().getMessages().size();
        assertEquals(1, z.receive(NOTIFICATION));
        AppRun.waitFor(0);
        ServerItem message = CloudMessageManager.getInstance().getMessages().getFirst();
        assertEquals(before + 1, CloudMessageManager.getInstance().getMessages().size());
        assertEquals("Shop-IP camera 1", message.getDeviceName() + "-" + message.getChannelName());

        z.drop();
        // After the connection is dropped, the manager must reconnect by itself, and the same
        // stanza is accepted again.
        PushRun.waitUntil(() -> XmppPushManager.getInstance().isConnected());
        assertEquals(1, z.receive(NOTIFICATION));

        button.performClick();
        PushRun.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, recorder.getAlarmPushFlag());
        // Turning the last switch off must ask the service started earlier to stop, matched by the
        // action of its intent.
        assertEquals(XMPPIntentService.newIntent().getAction(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getAction());
        service.destroy();
        PushRun.waitUntil(() -> !registered());
        // Waiting four more seconds before the final checks means a connection that came back late
        // would still be caught.
        AppRun.waitFor(4000);
        assertFalse(XmppPushManager.getInstance().isConnected());
        assertFalse(registered());
    }
}
