/*
 * Checks how notification ids are handed out across simulated restarts. Three alarms take ids 0, 1
 * and 2, even with a restart between them. Opening notification 0 frees it, but the next two
 * alarms take new ids 3 and 4. Only after that is id 0 reused, so the count stays at five.
 */
package app.push.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import app.cloud.device.DeviceManager;
import app.device.VpnProfile;

import com.lorbeZo.iVMS.PushRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MessageIdPoolTest {

    /**
     * Reads the content text of the notification posted under the given id.
     */
    private static String text(ShadowNotificationManager notifications, int id) {
        return shadowOf(notifications.getNotification(id)).getContentText().toString();
    }

    @Test
    public void anIdStaysTakenAcrossARestartUntilItsNotificationIsOpenedAndIsThenReusedAfterTheUnusedOnes() throws Exception {
        PushRun.install();
        PushRun.chooseServiceArea(1);
        VpnProfile recorder = PushRun.addDevice(PushRun.startMainScreen(), "Shop", "abc12345");
        DeviceManager.getInstance().addDevice(recorder);
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

        // Each newProcess acts out a restart, so ids taken before it must still count as taken
        // afterwards.
        PushRun.newProcess();
        PushRun.deliver("vmd", PushRun.SERIAL + ",2024-01-01T08:00:00Z,1,V1.0");
        PushRun.deliver("vmd", PushRun.SERIAL + ",2024-01-01T08:01:00Z,2,V1.0");
        PushRun.newProcess();
        PushRun.deliver("videoloss", PushRun.SERIAL + ",2024-01-01T08:02:00Z,1,V1.0");
        // The two motion alarms took ids 0 and 1, and after the restart video loss took id 2.
        assertEquals(3, notifications.size());
        assertEquals("Shop-Front door[Motion Detection Alarm]", text(notifications, 0));
        assertEquals("Shop-Front door[Video Loss Alarm]", text(notifications, 2));

        // Opening notification 0 frees its id.
        PushRun.tap(notifications.getNotification(0));
        PushRun.newProcess();
        PushRun.deliver("vmd", PushRun.SERIAL + ",2024-01-01T08:03:00Z,1,V1.0");
        PushRun.deliver("vmd", PushRun.SERIAL + ",2024-01-01T08:04:00Z,1,V1.0");
        // The two new alarms take ids 3 and 4, not the freed 0.
        assertEquals(5, notifications.size());
        // 65537 is 65536 + 1, and the text asserted below shows it reported as the Front door
        // channel.
        PushRun.deliver("IO", PushRun.SERIAL + ",2024-01-01T08:05:00Z,65537,V1.0");
        assertEquals(5, notifications.size());
        // The input alarm reused id 0 and replaced its old text, so the count did not grow.
        assertEquals("Shop-Front door[Alarm Input]", text(notifications, 0));
    }
}
