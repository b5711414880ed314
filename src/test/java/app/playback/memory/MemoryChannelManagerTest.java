/*
 * Stores live-view channels through MemoryChannelManager, drops the cloud ones and checks that a
 * second manager, which reads the stored rows afresh, sees the same result.
 */
package app.playback.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.entity.MemoryChannel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored live-view channels: dropping the cloud ones drops their rows too. */
@RunWith(RobolectricTestRunner.class)
public class MemoryChannelManagerTest {

    @Test
    public void cloudChannelsDroppedOnLogoutStayDroppedAfterARestart() {
        AppRun.newProcess();
        MemoryChannelManager store = new MemoryChannelManager();
        // Two channels are stored: the first has no serial and the second has a serial.
        assertTrue(store.replaceMemoryChannels(new ArrayList<>(Arrays.asList(new MemoryChannel(0, 1, null, 0, 1, 0),
                new MemoryChannel(1, 0, "SN0000000003", 0, 1, 1)))));

        assertTrue(store.deleteCloudChannels());
        // One channel is left after the cloud channel is dropped.
        assertEquals(1, store.size());
        // a new process reads the rows again
        MemoryChannelManager restarted = new MemoryChannelManager();
        assertEquals(1, restarted.size());
        // The surviving row is the one of kind 0.
        assertEquals(0, restarted.getMemoryChannels().get(0).getKind());
    }
}
