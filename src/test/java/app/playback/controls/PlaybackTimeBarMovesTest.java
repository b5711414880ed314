/*
 * Drives playback from the program's start against a loopback device. It adds the device, picks
 * channels for 2024-01-01 08:00:00 and waits for the first play window to play. Then it checks the
 * shown frame, the two recordings on the time bar and the bar's current time moving forward.
 */
package app.playback.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ShadowShownSurfaceView;
import com.lorbeZo.iVMS.ui.component.TimeBar;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Playback from the program's start: channel 1's records show on the time bar, and its time moves while it plays. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTimeBarMovesTest {

    @After
    public void endTheProcess() {
        // Ends the simulated process after each test so that state does not leak into the next
        // one.
        AppRun.end();
    }

    @Test
    public void channelOnePlaysItsRecordsAlongTheTimeBar() {
        ActivityController<RootActivity> root = AppRun.start();
        AppRun.addDevice(root, "127.0.0.1", "admin", "abc12345");
        AppRun.pickPlaybackChannels(root, 2024, 1, 1, 8, 0, 0);
        PlaybackFragment playback = (PlaybackFragment) AppRun.shown(root.get());
        // The first play window holds channel 1.
        PlayWindow window = playback.getPlayerController().getPlayItems().get(0);
        TimeBar timeBar = (TimeBar) root.get().findViewById(R.id.playback_timebar);

        // Waits up to 10 s for the window to reach PLAYING; then a decoded frame must be on its
        // surface.
        assertTrue(AppRun.waitUntil(() -> window.getPlayState() == PlayWindow.PlayState.PLAYING, 10000));
        assertNotNull(ShadowShownSurfaceView.shownFrame(window.getContainer().getSurfaceView()));
        assertEquals(2, timeBar.recordings.size());
        Calendar first = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so start is exactly 08:00:00.000 in
        // the default zone.
        first.clear();
        first.set(2024, Calendar.JANUARY, 1, 8, 0, 0);
        long start = first.getTimeInMillis();
        assertTrue(AppRun.waitUntil(
                () -> timeBar.currentMillis >= start && timeBar.currentMillis < start + 60000, 5000));
        long shown = timeBar.currentMillis;
        // The time must then move on by at least 2 s within 5 s of waiting.
        assertTrue(AppRun.waitUntil(() -> timeBar.currentMillis >= shown + 2000, 5000));
    }
}
