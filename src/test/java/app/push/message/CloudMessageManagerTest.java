/*
 * Fills the cloud message store with messages timed 1 to 1000, then adds one newer and one older
 * message, and checks that the store keeps the newest 1000, newest first.
 */
package app.push.message;

import static org.junit.Assert.assertEquals;

import app.device.ServerItem;
import app.device.api.ChannelList;

import com.lorbeZo.iVMS.PushRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudMessageManagerTest {

    private static ServerItem at(long appTime) {
        ServerItem message = new ServerItem();
        message.setAppTime(appTime);
        return message;
    }

    @Test
    public void theNewest1000MessagesAreKept() {
        PushRun.newProcess();
        ChannelList messages = CloudMessageManager.getInstance();
        // 1000 messages fill the store.
        for (int appTime = 1; appTime <= 1000; appTime++) {
            messages.addMessage(at(appTime));
        }
        messages.addMessage(at(1001));
        // After 1001 arrives, time 1 is gone, and time 0 is older than everything kept, so it is
        // not kept either.
        messages.addMessage(at(0));
        assertEquals(1000, messages.getMessages().size());
        assertEquals(1001, messages.getMessages().getFirst().getAppTime());
        // The list now runs from 1001 down to 2: 1000 entries.
        assertEquals(2, messages.getMessages().getLast().getAppTime());
    }
}
