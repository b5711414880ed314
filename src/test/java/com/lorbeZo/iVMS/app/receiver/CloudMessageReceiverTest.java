/*
 * Drives one push alarm end to end through the PushRun helpers: install, choose service area 1,
 * start the main screen and add a recorder named Shop, then deliver two messages. While the main
 * screen is up, a motion message must reach the cloud message list and raise the menu's unread
 * badge to 1, with no notification posted. After a simulated new process, a video-loss message
 * must post a notification whose tap opens the alarm list. State built in the first half carries
 * into the second, so the steps depend on this order.
 */
package com.lorbeZo.iVMS.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;

import app.cloud.device.DeviceManager;
import app.device.ServerItem;
import app.device.VpnProfile;
import app.push.message.CloudMessageManager;
import app.ui.menu.MenuAdapter;

import com.lorbeZo.iVMS.PushRun;
import com.lorbeZo.iVMS.ui.control.alarm.AlarmFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudMessageReceiverTest {

    @Test
    public void aPushMessageGoesToTheAlarmListInUseAndToANotificationThatOpensItOtherwise() throws Exception {
        PushRun.install();
        PushRun.chooseServiceArea(1);
        ActivityController<RootActivity> root = PushRun.startMainScreen();
        VpnProfile recorder = PushRun.addDevice(root, "Shop", "abc12345");
        assertTrue(DeviceManager.getInstance().addDevice(recorder));

        // The message text is comma-separated: serial, timestamp, channel number and version;
        // channel 2 of this recorder is expected to be named Back door.
        PushRun.deliver("VMD", PushRun.SERIAL + ",2024-01-01T08:15:00+08:00,2,V1.0");
        ServerItem message = CloudMessageManager.getInstance().getMessages().getFirst();
        assertEquals("Shop-Back door[Motion Detection Alarm]", message.getDeviceName() + "-" + message.getChannelName() + "[" + message.getMessageType() + "]");
        MenuAdapter menu = root.get().getFragmentSwitcher().menuAdapter;
        assertEquals(View.VISIBLE, MenuAdapter.getUnreadView(menu).getVisibility());
        assertEquals("1", MenuAdapter.getUnreadView(menu).numberText.getText().toString());
        assertTrue(PushRun.notifications().isEmpty());
        // Each broadcast the delivery sent must be limited to the app's own package, so no other
        // installed app receives the alarm.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertEquals("com.lorbeZo.iVMS", sent.getPackage());
        }

        // With a new process there is no screen in use, so the same kind of delivery is expected
        // to end as a notification instead.
        PushRun.newProcess();
        PushRun.deliver("videoloss", PushRun.SERIAL + ",2024-01-01T09:00:00Z,1,V1.0");
        Notification notification = PushRun.notifications().get(0);
        assertEquals("Shop-Front door[Video Loss Alarm]", shadowOf(notification).getContentText().toString());
        AlarmFragment alarms = PushRun.tap(notification);
        // The field 1 in the second message becomes channel number 1, which identifies the single
        // row as the video-loss message just delivered.
        assertEquals(1, alarms.alarmListView.getAdapter().getCount());
        assertEquals(1, ((ServerItem) alarms.alarmListView.getAdapter().getItem(0)).getChannelNumber());
    }
}
