/*
 * Drives the Playback page through PlaybackRun. play picks channels by index and returns the
 * current window, tool presses a toolbar action, and tapWindows, dragWindow, dragTimeBar and pinch
 * send gestures to the page. shownTime reads the time the page displays. The helpers build times
 * on 2024-01-01 in the default time zone and poll a window's state for up to ten seconds. The
 * tests cover stream fallback, seeking, pause and speed, capture, recording and sound, zoom,
 * quality, stop-all, window layout, reconnecting, device-list updates and rotation; AppRun.end()
 * runs after each one.
 */
package com.lorbeZo.iVMS.ui.control.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;
import android.view.View;

import app.live.window.PlayWindow;
import app.playback.memory.PlaybackChannelManager;
import app.playback.quality.QualityController;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.entity.PlaybackMemoryChannel;
import com.lorbeZo.iVMS.ui.component.CustomSurfaceView;
import com.lorbeZo.iVMS.ui.component.Toolbar.ActionType;
import com.lorbeZo.iVMS.ui.control.config.LocalConfigFragment;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;
import com.lorbeZo.iVMS.ui.control.playback.quality.PlaybackCustomQualityActivity;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.MediaPlayer.PlayM4.Player;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The playback page's jobs on the recorder's channel 1, recorded 08:00-09:30 and 12:00-13:00 on 2024-01-01. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackFragmentTest {

    @After
    public void endTheProcess() {
        // Runs after every test.
        AppRun.end();
    }

    static long at(int hour, int minute, int second) {
        Calendar time = Calendar.getInstance();
        // clear() also zeroes the milliseconds, so at(8, 0, 0) is exactly 08:00:00.000 local time.
        time.clear();
        time.set(2024, Calendar.JANUARY, 1, hour, minute, second);
        return time.getTimeInMillis();
    }

    static boolean playing(PlayWindow window) {
        // False if the window is not PLAYING within ten seconds; callers assert on it.
        return AppRun.waitUntil(() -> window.getPlayState() == PlayWindow.PlayState.PLAYING, 10000);
    }

    /** The page comes to play the record from the given time (within its next four seconds). */
    static boolean shows(PlaybackRun run, long time) {
        // Looks at whichever window is current on each poll, not at a window fixed when the call
        // is made.
        return AppRun.waitUntil(() -> run.fragment.getCurrentPlayItem().getPlayState() == PlayWindow.PlayState.PLAYING
                && run.shownTime() >= time && run.shownTime() < time + 4000, 10000);
    }

    static String info(PlayWindow window) {
        // The text shown over the window: the channel label followed by a state such as Paused.
        return window.getContainer().getWindowInfoText().getText().toString();
    }

    @Test
    public void aSubStreamWithoutRecordsFallsBackToTheMainAndADayWithoutAnyShowsNone() {
        PlaybackRun run = new PlaybackRun(false);
        // Garden records its main stream only, and playback asks for the sub stream first
        PlayWindow window = run.play(3);
        assertEquals(PlayWindow.PlayState.PLAYING, window.getPlayState());
        assertEquals("Sub Stream, No recording found.", ShadowToast.getTextOfLatestToast());
        // Stream index 0 is the main stream; the sub stream that playback asks for first is index
        // 1, as the quality test shows.
        assertEquals(0, window.getAudioPlayer().getStreamIndex());

        PlaybackChannelListActivity list = run.openList(run.fragment.getTopBarController().rightButton);
        // A start on January 3, a day with no recordings, makes the window fail and say so in its
        // label.
        PlaybackRun.setTime(list, true, 2024, 1, 3, 8, 0);
        list.startButton.performClick();
        run.closeList();
        assertTrue(AppRun.waitUntil(() -> window.getPlayState() == PlayWindow.PlayState.PLAY_FAIL, 10000));
        assertEquals("Demo 01-Garden [No recording found.]", info(window));
    }

    @Test
    public void draggingTheTimeBarReplaysFromThereKeptWithinTheSegments() {
        PlaybackRun run = new PlaybackRun(false);
        PlayWindow window = run.play(0);
        // past the end of the last segment: five seconds before its end
        run.dragTimeBar(-12);
        // The drag lands past the last segment, so the position is held to 13:00:00 less five
        // seconds.
        assertEquals(at(12, 59, 55), window.getAudioPlayer().getPlayPosition());
        assertTrue(shows(run, at(12, 59, 55)));

        // before the first one: its start
        run.dragTimeBar(6);
        assertTrue(shows(run, at(8, 0, 0)));
    }

    @Test
    public void pauseHoldsTheTimeAndTheSpeedButtonsSetItsPace() {
        PlaybackRun run = new PlaybackRun(false);
        PlayWindow window = run.play(0);
        run.tool(ActionType.PLAY_PAUSE);
        assertEquals(PlayWindow.PlayState.PAUSE, window.getPlayState());
        assertEquals("Demo 01-Front door Paused", info(window));
        // While paused the speed button is disabled and the displayed time does not move.
        assertFalse(run.fragment.getToolbarController().getToolbar().getItemButton(ActionType.PLAY_SPEED).isEnabled());
        long paused = run.shownTime();
        AppRun.waitFor(1500);
        assertEquals(paused, run.shownTime());

        run.tool(ActionType.PLAY_PAUSE);
        assertEquals(PlayWindow.PlayState.PLAYING, window.getPlayState());
        run.tool(ActionType.PLAY_SPEED);
        assertTrue(run.fragment.isSpeedShown());
        run.fragment.getToolbarController().getSpeedControl().fourfoldButton.performClick();
        long fast = run.shownTime();
        // eight seconds of the record within four seconds
        assertTrue(AppRun.waitUntil(() -> run.shownTime() >= fast + 8000, 4000));
    }

    @Test
    public void captureRecordAndSoundActOnTheSelectedWindow() {
        PlaybackRun run = new PlaybackRun(false);
        // Two channels are picked; the returned window is the selected one.
        PlayWindow window = run.play(0, 1);
        run.tool(ActionType.CAPTURE_PIC);
        // The capture toast is checked only after AppRun.allow has run on the root activity.
        AppRun.allow(run.root.get());
        assertEquals("Picture saved.", ShadowToast.getTextOfLatestToast());
        run.tool(ActionType.RECORD);
        assertTrue(run.fragment.getToolbarController().getToolbar().isItemSelected(ActionType.RECORD));
        // Records for about one and a half seconds before stopping, so the clip has content.
        AppRun.waitFor(1500);
        run.tool(ActionType.RECORD);
        assertFalse(run.fragment.getToolbarController().getToolbar().isItemSelected(ActionType.RECORD));
        File day = new File(app.util.FileNames.getRecordDirectory());
        // Exactly one picture and one non-empty clip end up in the record directory.
        assertTrue(day.list((dir, name) -> name.endsWith(".jpg")).length == 1);
        File[] clips = day.listFiles((dir, name) -> name.endsWith(".mp4"));
        assertTrue(clips.length == 1 && clips[0].length() > 0);

        run.tool(ActionType.SOUND);
        assertTrue(run.fragment.getToolbarController().getToolbar().isItemSelected(ActionType.SOUND));
        // four windows, then the second one is selected: every window's sound goes off
        run.tapWindows(100, 100, 2);
        View second = run.fragment.getPlayerController().getWindows().get(1).getContainer();
        run.tapWindows(second.getLeft() + 10, second.getTop() + 10, 1);
        assertEquals(1, run.fragment.getPlayerController().getCurrentWindowIndex());
        assertFalse(run.fragment.getToolbarController().getToolbar().isItemSelected(ActionType.SOUND));
        // The player's soundPort is -1 once no window has sound.
        assertEquals(-1, (int) ReflectionHelpers.getField(Player.getInstance(), "soundPort"));
    }

    /** The part of the picture that the renderer was told to show, or null for all of it. */
    static int[] shownPart(SurfaceView surface) {
        // Finds the renderer port drawing on this surface's holder.
        for (Object port : (Object[]) ReflectionHelpers.getField(Player.getInstance(), "ports")) {
            if (port != null && ReflectionHelpers.getField(port, "holder") == surface.getHolder()) {
                Player.MPRect part = ReflectionHelpers.getField(port, "region");
                // A null region means the whole picture is shown.
                return part == null ? null : new int[] {part.left, part.top, part.right, part.bottom};
            }
        }
        throw new AssertionError("no renderer for the surface");
    }

    @Test
    public void aPinchZoomsIntoTheMiddleOfAnEnlargedWindow() {
        PlaybackRun run = new PlaybackRun(false);
        PlayWindow window = run.play(0);
        CustomSurfaceView surface = window.getContainer().getSurfaceView();
        run.tool(ActionType.ENLARGE);
        assertEquals("Digital Zoom", run.fragment.getTopBarController().titleText.getText().toString());
        // While enlarged, the window group stops taking touches.
        assertFalse(run.fragment.getPlayerController().getWindowGroup().touchEnable);

        PlaybackRun.pinch(surface, 130);
        AppRun.waitFor(300);
        // a 704 x 576 picture, seen about twice as large, around its middle
        int[] part = shownPart(surface);
        // Worked bounds: the shown width must be under 704 * 2 / 3 = 469 and the height under 576
        // * 2 / 3 = 384.
        assertTrue(part[2] - part[0] < 704 * 2 / 3 && part[3] - part[1] < 576 * 2 / 3);
        // The centre must be within 20 pixels of (352, 288), the middle of the picture.
        assertTrue(Math.abs((part[0] + part[2]) / 2 - 352) < 20 && Math.abs((part[1] + part[3]) / 2 - 288) < 20);

        run.tool(ActionType.ENLARGE);
        assertNull(shownPart(surface));
        assertTrue(run.fragment.getPlayerController().getWindowGroup().touchEnable);
    }

    @Test
    public void aHardwareDecodedWindowIsNotZoomed() {
        PlaybackRun run = new PlaybackRun(false);
        // Menu 4 is the local settings page, where hardware decoding is switched on; menu 1 comes
        // back to Playback.
        AppRun.menu(run.root, 4);
        ((LocalConfigFragment) AppRun.shown(run.root.get())).hardDecodeSwitchView.performClick();
        AppRun.menu(run.root, 1);
        // A new PlaybackRun is made on the same root, so it works with the Playback page now
        // shown.
        PlaybackRun again = new PlaybackRun(run.root);
        again.play(0);
        again.tool(ActionType.ENLARGE);
        assertEquals("Capture, digital zoom and fisheye are not supported here.", ShadowToast.getTextOfLatestToast());
        // Zoom stays off after the refusal.
        assertFalse(again.fragment.getToolbarController().getZoomControl().enlarged);
    }

    @Test
    public void clearAndFluentReplayFromTheStoredTimeAndCustomAppliesTheDevicesChoice() {
        PlaybackRun run = new PlaybackRun(false);
        PlayWindow window = run.play(0);
        // Waits until at least eight seconds have played, so stepping back five seconds stays
        // inside the segment.
        assertTrue(AppRun.waitUntil(() -> run.shownTime() >= at(8, 0, 8), 10000));
        run.tool(ActionType.QUALITY);
        QualityController quality = run.fragment.getToolbarController().getQualityControl();
        // the sub stream plays first
        assertTrue(quality.fluentButton.isSelected());
        long played = window.getAudioPlayer().getPlayPosition();
        quality.clearButton.performClick();
        // from five seconds before where it was
        assertTrue(shows(run, played - 5000));
        assertEquals(0, window.getAudioPlayer().getStreamIndex());
        quality.fluentButton.performClick();
        assertTrue(playing(window));
        // Fluent goes back to stream index 1.
        assertEquals(1, window.getAudioPlayer().getStreamIndex());

        quality.customButton.performClick();
        ActivityController<PlaybackCustomQualityActivity> custom = run.openOver(PlaybackCustomQualityActivity.class);
        // The custom screen lists three groups.
        assertEquals(3, custom.get().groups.size());
        custom.get().qualityList.expandGroup(0);
        // Clicks position 2 in the list as expanded; the page then switches to stream index 3.
        custom.get().qualityList.performItemClick(null, 2, 0);
        custom.get().findViewById(com.lorbeZo.iVMS.R.id.custom_quality_confirm_btn).performClick();
        run.closeOver(custom);
        assertTrue(AppRun.waitUntil(() -> window.getAudioPlayer().getStreamIndex() == 3, 10000));
        assertTrue(playing(window));
        assertTrue(quality.customButton.isSelected());
    }

    @Test
    public void stopAllEmptiesThePageAndTheLiveButtonGoesBackToLiveView() {
        PlaybackRun run = new PlaybackRun(false);
        PlayWindow window = run.play(0);
        run.tool(ActionType.STOP_ALL);
        assertEquals(PlayWindow.PlayState.IDLE, window.getPlayState());
        // Stop-all also empties the saved playback channels.
        assertTrue(PlaybackChannelManager.getInstance().getChannels().isEmpty());

        run.tool(ActionType.LIVE_TO_PLAYBACK);
        AppRun.waitFor(300);
        // The live button shows LiveViewFragment again after a short wait.
        assertEquals(LiveViewFragment.class, AppRun.shown(run.root.get()).getClass());
    }

    @Test
    public void windowsSwitchToFourAndBackSwapByDragAndStopWhenDroppedOnDelete() {
        PlaybackRun run = new PlaybackRun(false);
        // Channels 1 and 3 are picked, titled Front door and Garage.
        run.play(0, 2);
        List<PlayWindow> windows = run.fragment.getPlayerController().getWindows();
        // A double tap switches to four windows, mode 2, with the second channel in window 1.
        run.tapWindows(100, 100, 2);
        assertEquals(2, run.fragment.getPlayerController().getWindowGroup().getWindowMode());
        assertTrue(playing(windows.get(0)));
        assertEquals("Garage", windows.get(1).getAudioPlayer().getTitle());

        int right = windows.get(1).getContainer().getLeft() + 40;
        // Dropping window 0 onto window 1 swaps their channels, and both keep playing.
        run.dragWindow(40, 40, right, 40);
        assertEquals("Garage", windows.get(0).getAudioPlayer().getTitle());
        assertEquals("Front door", windows.get(1).getAudioPlayer().getTitle());
        assertEquals(PlayWindow.PlayState.PLAYING, windows.get(1).getPlayState());

        // the delete icon shows in the title bar, above the windows
        run.dragWindow(right, 40, 160, -24);
        // The window dropped on the delete icon stops, and only channel 3 stays saved.
        assertEquals(PlayWindow.PlayState.IDLE, windows.get(1).getPlayState());
        List<PlaybackMemoryChannel> left = PlaybackChannelManager.getInstance().getChannels();
        assertEquals(1, left.size());
        assertEquals(3, left.get(0).getChannelNo());

        // Another double tap goes back to one window.
        run.tapWindows(40, 40, 2);
        assertEquals(1, run.fragment.getPlayerController().getWindowGroup().getWindowMode());
    }

    @Test
    public void aWindowBrokenOffReplaysFromItsRefreshIconWhereItStopped() throws Exception {
        // Works on a temporary copy of the devices.properties file, pointed to by netsdk.devices,
        // so the device can be taken offline without changing the file other tests read.
        File devices = File.createTempFile("devices", ".properties");
        java.nio.file.Files.copy(new File("stubs/devices.properties").toPath(), devices.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("netsdk.devices", devices.getPath());
        try {
            PlaybackRun run = new PlaybackRun(false);
            PlayWindow window = run.play(0);
            // Marking device 1 offline breaks the playing window and shows its refresh icon.
            java.nio.file.Files.write(devices.toPath(), "device.1.offline=true\n".getBytes(),
                    java.nio.file.StandardOpenOption.APPEND);
            assertTrue(AppRun.waitUntil(() -> window.getPlayState() == PlayWindow.PlayState.PLAY_FAIL, 10000));
            // The position where playback broke is kept, and the refresh is checked against it.
            long stopped = window.getAudioPlayer().getPlayPosition();
            assertEquals(View.VISIBLE, window.getContainer().getRefreshImageView().getVisibility());

            // Restores the device list before refreshing.
            java.nio.file.Files.copy(new File("stubs/devices.properties").toPath(), devices.toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            window.getContainer().getRefreshImageView().performClick();
            assertTrue(shows(run, stopped));
        } finally {
            // Clears the property so later tests read the default file.
            System.clearProperty("netsdk.devices");
        }
    }

    @Test
    public void liveViewHandsItsPlayingChannelToTheChannelList() {
        PlaybackRun run = new PlaybackRun(false);
        // Starts live view on channel 0; the live-to-playback button then carries that channel
        // over.
        AppRun.pickLiveChannels(run.root, 0);
        LiveViewFragment live = (LiveViewFragment) AppRun.shown(run.root.get());
        PlayWindow shown = live.playerController.getCurrentWindow();
        assertTrue(playing(shown));
        live.uiHolder.getPortraitToolbar().getItemButton(ActionType.LIVE_TO_PLAYBACK).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.shown(run.root.get()) instanceof PlaybackFragment, 5000));

        PlaybackFragment playback = (PlaybackFragment) AppRun.shown(run.root.get());
        PlaybackRun again = new PlaybackRun(run.root);
        again.list = AppRun.open(run.root, PlaybackChannelListActivity.class);
        // The list opens with the live channel already picked.
        assertEquals("Start Playback(1)", again.list.get().startButton.getText().toString());
        assertTrue(again.list.get().channelGroups.get(0).getEntries().get(0).isSelected());
        PlaybackRun.setTime(again.list.get(), true, 2024, 1, 1, 8, 0);
        again.list.get().startButton.performClick();
        again.closeList();
        assertTrue(playing(playback.getCurrentPlayItem()));
    }

    @Test
    public void aDeviceListWithoutTheRecorderResetsItsWindowsAndNoListStopsAll() throws Exception {
        PlaybackRun run = new PlaybackRun(false);
        // two channels in one window: the second one's window has not played
        PlayWindow window = run.play(0, 2);
        // The device list is updated from another thread and joined, then the page gets half a
        // second to react.
        Thread keepAlive = new Thread(() -> run.root.get().getFragmentSwitcher().updateDeviceList(
                new java.util.ArrayList<app.device.VpnProfile>()));
        keepAlive.start();
        keepAlive.join();
        AppRun.waitFor(500);
        // With the recorder gone from the list, its windows stop and its saved channels are
        // dropped.
        assertEquals(PlayWindow.PlayState.IDLE, window.getPlayState());
        assertTrue(PlaybackChannelManager.getInstance().getChannels().isEmpty());

        PlayWindow again = run.play(0);
        // A null list also stops everything.
        run.root.get().getFragmentSwitcher().updateDeviceList(null);
        AppRun.waitFor(500);
        assertEquals(PlayWindow.PlayState.IDLE, again.getPlayState());
        assertTrue(PlaybackChannelManager.getInstance().getChannels().isEmpty());
    }

    @Test
    public void turningThePhoneSwapsLayoutsAndToolbarsAndATapTogglesTheBars() {
        PlaybackRun run = new PlaybackRun(false);
        PlayWindow window = run.play(0);
        // Switching to landscape and passing the new configuration to the root activity.
        RuntimeEnvironment.setQualifiers("+land");
        run.root.configurationChange(run.root.get().getResources().getConfiguration());
        AppRun.waitFor(500);
        assertEquals(View.VISIBLE, run.fragment.getTopBarController().landscapeTitleLayout.getVisibility());
        // Landscape uses its own list of nine toolbar items, the very same list object as
        // getLandscapeItems.
        assertEquals(9, run.fragment.getToolbarController().getToolbar().items.size());
        assertTrue(run.fragment.getToolbarController().getToolbar().items
                == run.fragment.getToolbarController().getLandscapeItems());
        // Playback carries on through the rotation.
        assertTrue(playing(window));

        // the bars show while the page is touched, a tap hides them, another shows them
        run.tapWindows(100, 100, 1);
        assertEquals(View.INVISIBLE, run.fragment.toolbarContainer.getVisibility());
        run.tapWindows(100, 100, 1);
        assertEquals(View.VISIBLE, run.fragment.toolbarContainer.getVisibility());

        // Back in portrait, the portrait title bar and portrait items return.
        RuntimeEnvironment.setQualifiers("+port");
        run.root.configurationChange(run.root.get().getResources().getConfiguration());
        AppRun.waitFor(500);
        assertEquals(View.VISIBLE, run.fragment.getTopBarController().titleLayout.getVisibility());
        assertTrue(run.fragment.getToolbarController().getToolbar().items
                == run.fragment.getToolbarController().getPortraitItems());
    }
}
