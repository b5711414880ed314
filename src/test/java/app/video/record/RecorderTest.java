package app.video.record;

import static org.junit.Assert.assertEquals;

import app.live.window.LiveViewController;
import app.live.window.PlayWindow;
import app.liveview.BasePlayer;
import app.video.session.SessionManager;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.images.MediaMaker;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.MediaPlayer.PlayM4.Player;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Record on and off in live view: once stopped, the player hands the recorder no more data. */
@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    @After
    public void endTheProcess() {
        AppRun.end();
    }

    @Test
    public void stoppingARecordTurnsOffThePlayersPreRecordData() {
        ActivityController<RootActivity> root = MediaMaker.start();
        Toolbar live = MediaMaker.live(root);
        PlayWindow window = LiveViewController.getPlayers(((LiveViewFragment) AppRun.shown(root.get())).playerController).get(0);
        MediaMaker.record(root, live, 1000);

        SessionManager sessions = (SessionManager) SessionManager.getInstance();
        int port = ((BasePlayer) sessions.findPlayer(window.getContainer().getSurfaceView()).getController().player).port;
        AtomicInteger delivered = new AtomicInteger();
        Player.getInstance().setPreRecordCallBack(port, (p, data, size) -> delivered.incrementAndGet());
        AppRun.waitFor(1000);
        assertEquals(0, delivered.get());
    }
}
