/*
 * Tests the Playback channel-and-time picker, opened through PlaybackRun either from the page's
 * title-bar right button or from a window's plus icon. PlaybackRun builds the page and taps list
 * rows by group and child index, where child -1 is the group row itself. It also sets the start or
 * end time and closes the list so its result reaches the page. The tests cover the time range, the
 * four-channel limit, the single pick from a window, the hidden-device switch and pull-to-refresh.
 * AppRun.end() runs after each test.
 */
package com.lorbeZo.iVMS.ui.control.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import android.os.SystemClock;
import android.view.MotionEvent;

import app.live.window.PlayWindow;
import app.playback.memory.PlaybackChannelManager;
import app.settings.SystemConfig;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.entity.PlaybackMemoryChannel;
import com.lorbeZo.iVMS.ui.component.ChannelExpandableListView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The channel and time picker of Playback, opened from the section's own buttons. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackChannelListActivityTest {

    @After
    public void endTheProcess() {
        // Runs after every test.
        AppRun.end();
    }

    @Test
    public void titleButtonPicksChannelsAndARangeOfAtMostADay() {
        PlaybackRun run = new PlaybackRun(false);
        // The title bar's right button opens the multi-channel picker; openList returns the
        // started list activity.
        PlaybackChannelListActivity list = run.openList(run.fragment.getTopBarController().rightButton);

        // The flag true sets the start; the arguments are year, month, day, hour and minute.
        PlaybackRun.setTime(list, true, 2024, 1, 1, 8, 0);
        assertEquals("2024-01-01  08:00", list.timeStartValue.getText().toString());
        // the end followed the start back to at most one day after it
        assertTrue(list.timeEndValue.getText().toString().startsWith("2024-01-02"));
        // An end set before the start drags the start to one minute before it: an end of 07:00
        // gives a start of 06:59.
        PlaybackRun.setTime(list, false, 2024, 1, 1, 7, 0);
        assertEquals("2024-01-01  06:59", list.timeStartValue.getText().toString());
        // Moving the end to 10:00 leaves a 08:00-less-a-minute to 10:00 range for the playback
        // below.
        PlaybackRun.setTime(list, false, 2024, 1, 1, 10, 0);

        // The group row is tapped first, then children 0 and 2; the button counts the two picked
        // channels.
        PlaybackRun.tap(list.channelListView, 0, -1);
        PlaybackRun.tap(list.channelListView, 0, 0);
        PlaybackRun.tap(list.channelListView, 0, 2);
        assertEquals("Start Playback(2)", list.startButton.getText().toString());
        list.startButton.performClick();
        assertTrue(list.isFinishing());
        // Closing the list hands its result back to the page, which then loads the picked
        // channels.
        run.closeList();

        List<PlaybackMemoryChannel> chosen = PlaybackChannelManager.getInstance().getChannels();
        assertEquals(2, chosen.size());
        // Channel numbers are the child index plus one, and the second picked channel goes to
        // window index 1.
        assertEquals(1, chosen.get(0).getChannelNo());
        assertEquals(3, chosen.get(1).getChannelNo());
        assertEquals(1, chosen.get(1).getWindowIndex());
        PlayWindow first = run.fragment.getCurrentPlayItem();
        assertTrue(AppRun.waitUntil(() -> first.getPlayState() == PlayWindow.PlayState.PLAYING, 10000));
        assertEquals("Front door", first.getAudioPlayer().getTitle());
    }

    @Test
    public void aFifthChannelIsRefusedAndNoChannelIsNoStart() {
        PlaybackRun run = new PlaybackRun(false);
        PlaybackChannelListActivity list = run.openList(run.fragment.getTopBarController().rightButton);
        // With nothing picked the start is refused and the list stays open.
        list.startButton.performClick();
        assertEquals("Select at least one channel.", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());

        // the recorder's check box takes the first four of its six channels
        PlaybackRun.tap(list.channelListView, 0, -1);
        // The group row's state layout acts as its check box.
        PlaybackRun.row(list.channelListView, 0, -1).findViewById(R.id.channel_listitem_state_layout).performClick();
        assertEquals("Start Playback(4)", list.startButton.getText().toString());
        // Child 5, the sixth channel, is refused with the four-channel toast. It stays unselected
        // and the count stays 4.
        PlaybackRun.tap(list.channelListView, 0, 5);
        assertEquals(list.getString(R.string.kSelectUpTo4Channels), ShadowToast.getTextOfLatestToast());
        assertFalse(list.channelGroups.get(0).getEntries().get(5).isSelected());
        assertEquals("Start Playback(4)", list.startButton.getText().toString());
    }

    @Test
    public void aWindowsPlusPicksOneChannelForThatWindow() {
        PlaybackRun run = new PlaybackRun(false);
        View plus = run.fragment.getCurrentPlayItem().getContainer().getAddChannelImageView();
        // A window's plus opens the picker in single-pick mode, where the start button is hidden.
        PlaybackChannelListActivity list = run.openList(plus);
        assertEquals(View.GONE, list.startButton.getVisibility());

        PlaybackRun.tap(list.channelListView, 0, -1);
        // One tap on a channel is enough: the list sets RESULT_OK straight away, with no start
        // button.
        PlaybackRun.tap(list.channelListView, 0, 1);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(list).getResultCode());
        run.closeList();
        PlaybackMemoryChannel chosen = PlaybackChannelManager.getInstance().getChannels().get(0);
        assertEquals(2, chosen.getChannelNo());
        // The channel goes to window 0, the window whose plus opened the list.
        assertEquals(0, chosen.getWindowIndex());
    }

    @Test
    public void aHiddenRecorderIsListedOnlyWithTheSwitchOn() {
        // With true, the recorder is listed only once hidden devices are shown, so the list starts
        // empty.
        PlaybackRun run = new PlaybackRun(true);
        PlaybackChannelListActivity list = run.openList(run.fragment.getTopBarController().rightButton);
        assertEquals(0, list.channelGroups.size());

        list.showOrHideButton.performClick();
        assertEquals(1, list.channelGroups.size());
        // The switch is also saved in SystemConfig.
        assertTrue(SystemConfig.getInstance().isShowHiddenDevice());
    }

    @Test
    public void pullingTheListDownLoadsItAgain() {
        PlaybackRun run = new PlaybackRun(false);
        PlaybackChannelListActivity list = run.openList(run.fragment.getTopBarController().rightButton);
        PlaybackRun.tap(list.channelListView, 0, -1);
        PlaybackRun.tap(list.channelListView, 0, 0);
        assertEquals("Start Playback(1)", list.startButton.getText().toString());

        ChannelExpandableListView view = list.channelListView;
        // The list is scrolled to the top and allowed to lay out before the drag.
        view.setSelection(0);
        PlaybackRun.idle(100);
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The pointer moves down in 20-pixel steps from y 30 to 10 plus four header heights. With
        // a header height of 50, for example, that is ten moves from 30 to 210, and the release is
        // at 210.
        for (int y = 30; y <= 10 + 4 * view.headerHeight; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, 100, 10 + 4 * view.headerHeight, 0));
        assertEquals(ChannelExpandableListView.RefreshState.REFRESHING, view.state);
        // After two seconds the reload has finished.
        AppRun.waitFor(2000);

        assertEquals(ChannelExpandableListView.RefreshState.DONE, view.state);
        assertEquals(1, list.channelGroups.size());
        // the reloaded list holds only what was saved, which is nothing yet
        assertEquals("Start Playback(0)", list.startButton.getText().toString());
    }
}
