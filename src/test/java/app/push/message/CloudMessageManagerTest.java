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

    private static ServerItem at(long rank) {
        ServerItem message = new ServerItem();
        message.setRank(rank);
        return message;
    }

    @Test
    public void theNewest1000MessagesAreKept() {
        PushRun.newProcess();
        ChannelList messages = CloudMessageManager.getInstance();
        for (int rank = 1; rank <= 1000; rank++) {
            messages.addMessage(at(rank));
        }
        messages.addMessage(at(1001));
        messages.addMessage(at(0));
        assertEquals(1000, messages.getMessages().size());
        assertEquals(1001, messages.getMessages().getFirst().getRank());
        assertEquals(2, messages.getMessages().getLast().getRank());
    }
}
