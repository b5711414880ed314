/*
 * Robolectric tests that drive live view the way a user does, through the main screen, and check
 * what each control changes. Each test starts RootActivity through LiveViewRun, takes its
 * LiveViewFragment and adds a recorder. Most tests then pick all seven of the recorder's channels
 * in the channel picker before clicking toolbar items, split buttons and popups, or sending touch
 * events to the decor view. Play state, stored memory channels, SystemConfig, toasts and saved
 * files are then checked, polling with time limits because playback starts asynchronously. Tests
 * that rewrite the device settings through the netsdk.devices property rely on teardown to clear
 * it.
 */
package com.lorbeZo.iVMS.ui.control.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.channel.db.DatabaseManager;
import app.device.MediaItem;
import app.device.VpnProfile;
import app.device.stream.LocalChannel;
import app.filter.MediaFileManager;
import app.live.window.PlayWindow;
import app.liveview.BasePlayer;
import app.playback.memory.MemoryChannelManager;
import app.permission.PermissionGroup;
import app.settings.SystemConfig;
import app.streamconfig.StreamConfigManager;
import app.ui.liveview.quality.QualityGroup;
import app.util.FileNames;
import app.video.session.SessionManager;
import app.voice.talk.VoiceTalkManager;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.business.localdevice.LocalDeviceLoginService;
import com.lorbeZo.iVMS.ShadowShownSurfaceView;
import com.lorbeZo.iVMS.entity.MemoryChannel;
import com.lorbeZo.iVMS.ui.component.PlayItemContainer;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.component.WindowGroup;
import com.lorbeZo.iVMS.ui.control.channel.ChannelListActivity;
import com.lorbeZo.iVMS.ui.control.liveview.alarmOutput.AlarmOutputActivity;
import com.lorbeZo.iVMS.ui.control.liveview.quality.CustomQualityActivity;
import com.lorbeZo.iVMS.ui.control.liveview.voicetalk.VoiceTalkActivity;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackChannelListActivity;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.MediaPlayer.PlayM4.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Live view's own jobs, from the main screen on the stand-in recorder 127.0.0.1:8000. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewFragmentTest {

    /**
     * Replaced by LiveViewRun.reopen in the tests that destroy and rebuild the main screen, so
     * helpers always read the current controller.
     */
    private ActivityController<RootActivity> root;
    /**
     * Must be fetched again after a reopen, because the old fragment belongs to the destroyed
     * activity and its player controller no longer backs the visible windows.
     */
    private LiveViewFragment live;
    /**
     * Its database id is checked against the extras of the playback channel list intent and passed
     * to the custom quality screen.
     */
    private VpnProfile recorder;

    @Before
    public void startOnLiveViewWithTheRecorder() {
        root = LiveViewRun.start();
        live = LiveViewRun.live(root.get());
        recorder = LiveViewRun.addRecorder();
    }

    @After
    public void endTheProcess() {
        // Undoes deviceSettings for the tests that called it. Clearing a property that was never
        // set is harmless, so every test can share this teardown.
        System.clearProperty("netsdk.devices");
        LiveViewRun.end();
    }

    /** Title "+", the recorder's box (all seven channels), Start Live View. */
    private void pickAll() {
        // The title's right image button opens the multi-select picker. Tapping the check of the
        // first group selects every channel of the recorder, and Start Live View sends them back
        // to live view before the picker is closed.
        ActivityController<ChannelListActivity> picker = LiveViewRun.openPicker(root, live.uiHolder.getRightImageButton());
        LiveViewRun.tapCheck(picker.get(), picker.get().channelGroups.get(0));
        picker.get().findViewById(R.id.start_liveview).performClick();
        AppRun.close(picker, root);
    }

    private PlayWindow window(int index) {
        // The index counts across all pages, not within the current page: in the 2x2 grid, windows
        // 4 to 6 are on the second page.
        return live.playerController.getPlayItems().get(index);
    }

    private boolean playing(int... indexes) {
        // True only when every listed window is PLAYING. With no indexes the loop does not run and
        // the result is true.
        for (int index : indexes) {
            if (window(index).getPlayState() != PlayWindow.PlayState.PLAYING) {
                return false;
            }
        }
        return true;
    }

    private void waitPlaying(int... indexes) {
        // Fails the test if the windows are not all playing within 10 seconds.
        assertTrue(AppRun.waitUntil(() -> playing(indexes), 10000));
    }

    private WindowGroup group() {
        return live.uiHolder.getWindowGroup();
    }

    /** A finger on the screen: down and up at a point of the window group, as the screen passes it on. */
    private void tapGroup(float x, float y) {
        // x and y are relative to the window group's top-left corner. They are turned into window
        // coordinates, so the events pass through the whole view tree from the decor view down, as
        // a real touch would.
        int[] at = new int[2];
        group().getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        View screen = root.get().getWindow().getDecorView();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        LiveViewRun.settle(50);
        // The up event reuses the down time, so both events form one gesture.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        LiveViewRun.settle(50);
    }

    private void tapWindow(int index) {
        PlayItemContainer c = window(index).getContainer();
        // Container lefts lie in the group's scrolled content, so subtracting getScrollX gives the
        // visible position. If a container's left is 1080 and the group is scrolled by 1080, the
        // tap lands half the container's width from the group's left edge. Only horizontal scroll
        // is subtracted, because pages move sideways.
        tapGroup(c.getLeft() - group().getScrollX() + c.getWidth() / 2, c.getTop() + c.getHeight() / 2);
        LiveViewRun.settle(400);
    }

    private void doubleTapWindow(int index) {
        PlayItemContainer c = window(index).getContainer();
        // Two taps are sent back to back, with only the short settles inside tapGroup between
        // them. The longer pause that tapWindow adds would separate them into two single taps.
        tapGroup(c.getLeft() - group().getScrollX() + c.getWidth() / 2, c.getTop() + c.getHeight() / 2);
        tapGroup(c.getLeft() - group().getScrollX() + c.getWidth() / 2, c.getTop() + c.getHeight() / 2);
        AppRun.waitFor(300);
    }

    private void swipe(float dx) {
        int[] at = new int[2];
        group().getLocationInWindow(at);
        // The drag is centred on the group: it starts dx/2 right of the middle and ends dx/2 left
        // of it. With a group 1080 wide and dx -200, it goes from 640 to 440 past the group's left
        // edge, 100 pixels below its top. A negative dx moves to the next page.
        LiveViewRun.drag(root.get().getWindow().getDecorView(), at[0] + group().getWidth() / 2 - dx / 2, at[1] + 100, dx, 0, 0);
        AppRun.waitFor(300);
    }

    private Toolbar.ItemButton item(Toolbar.ActionType action) {
        // The portrait toolbar's buttons are used in every orientation.
        return live.uiHolder.getPortraitToolbar().getItemButton(action);
    }

    private String pageText() {
        // Reads "current page/total pages". The total comes from 32 windows split by the grid:
        // 32/4 gives "1/8" in 2x2 and "1/32" in single view.
        return live.uiHolder.pageIndicatorNum.getText().toString();
    }

    @Test
    public void theSplitButtonsSetTheGridWhichARestartKeeps() {
        pickAll();
        // The nine split button gives window mode 3, a 3x3 grid, so every window is a third of the
        // group's width and all seven channels fit on one page.
        root.get().findViewById(R.id.liveview_page_nine_img).performClick();
        AppRun.waitFor(300);
        assertEquals(3, group().getWindowMode());
        assertEquals(3, SystemConfig.getInstance().getWindowMode());
        assertEquals(window(1).getContainer().getWidth(), group().getWidth() / 3);
        waitPlaying(0, 1, 2, 3, 4, 5, 6);
        // In single view only window 0 is on the current page, so window 1 is stopped.
        root.get().findViewById(R.id.liveview_page_one_img).performClick();
        AppRun.waitFor(300);
        assertEquals(1, group().getWindowMode());
        assertEquals(PlayWindow.PlayState.IDLE, window(1).getPlayState());
        assertEquals("1/32", pageText());

        // The landscape bar has its own split buttons, and its choice must carry over to portrait
        // and survive a restart.
        rotate("+land");
        root.get().findViewById(R.id.landscape_page_sixteen).performClick();
        AppRun.waitFor(300);
        assertEquals(4, group().getWindowMode());
        assertEquals(group().getWidth() / 4, window(1).getContainer().getWidth());
        assertTrue(root.get().findViewById(R.id.landscape_page_sixteen_img).isSelected());
        rotate("+port");

        // A full destroy and reopen shows the grid is read back from SystemConfig. With 16 windows
        // per page, windows 0 and 6 both play on the first page.
        root.pause().stop().destroy();
        root = LiveViewRun.reopen();
        live = LiveViewRun.live(root.get());
        assertEquals(4, group().getWindowMode());
        assertEquals(4, SystemConfig.getInstance().getWindowMode());
        assertTrue(root.get().findViewById(R.id.liveview_page_sixteen_img).isSelected());
        waitPlaying(0, 6);
    }

    @Test
    public void aSwipeStartsTheNextPageAndStopsTheOneLeft() {
        pickAll();
        waitPlaying(0, 1, 2, 3);
        // Moving to the second page plays windows 4 to 6 and stops the windows of the page left
        // behind.
        swipe(-200);
        assertEquals(1, group().getCurrentPage());
        assertEquals("2/8", pageText());
        waitPlaying(4, 5, 6);
        assertTrue(AppRun.waitUntil(() -> window(0).getPlayState() == PlayWindow.PlayState.IDLE, 5000));

        // The seven channels fill only two pages, yet a third swipe still lands on page index 2.
        swipe(-200);
        assertEquals("past the last used page there are empty windows", 2, group().getCurrentPage());
        swipe(200);
        swipe(200);
        assertEquals(0, group().getCurrentPage());
        assertEquals("1/8", pageText());
        waitPlaying(0, 1, 2, 3);
    }

    @Test
    public void aDoubleTapShowsOneWindowAndAnotherGoesBackToTheGrid() {
        pickAll();
        waitPlaying(0, 1, 2, 3);
        // In single view the page index equals the window index, so showing window 3 alone puts
        // the group on page 3. The mode is saved to SystemConfig.
        doubleTapWindow(3);
        assertEquals(1, group().getWindowMode());
        assertEquals(3, group().getCurrentPage());
        assertEquals(1, SystemConfig.getInstance().getWindowMode());
        assertTrue(AppRun.waitUntil(() -> window(0).getPlayState() == PlayWindow.PlayState.IDLE, 5000));
        waitPlaying(3);

        // Going back to the 2x2 grid shows the page that holds window 3, which is page 0.
        doubleTapWindow(3);
        assertEquals(2, group().getWindowMode());
        assertEquals(0, group().getCurrentPage());
        waitPlaying(0, 1, 2, 3);
    }

    @Test
    public void aWindowDraggedOntoTheDeleteIconIsRemovedAndOntoAnotherSwapsWithIt() {
        pickAll();
        waitPlaying(0, 1, 2, 3);
        View screen = root.get().getWindow().getDecorView();
        int[] at = new int[2];
        group().getLocationInWindow(at);
        // A long drag from the top-left window onto window 3 swaps their channels. Window 0 then
        // plays channel 4 and window 3 channel 1, and the stored memory channel follows it to
        // window 3.
        LiveViewRun.drag(screen, at[0] + 20, at[1] + 20, 180, 180, 800);
        waitPlaying(0, 3);
        assertEquals(4, window(0).getAudioPlayer().getChannelNo());
        assertEquals(1, window(3).getAudioPlayer().getChannelNo());
        assertEquals(3, MemoryChannelManager.getInstance().getMemoryChannels().get(0).getWindowIndex());

        long down = SystemClock.uptimeMillis();
        // This press lands on window 1, which holds channel 2. It is dispatched by hand, not
        // through LiveViewRun.drag, so the delete icon can be located while the finger is still
        // down.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 180, at[1] + 20, 0));
        // Holding for 800 ms before moving is what brings up the portrait delete icon checked
        // next.
        LiveViewRun.settle(800);
        View delete = live.uiHolder.getPortraitDeleteButton();
        assertTrue(delete.isShown());
        int[] icon = new int[2];
        delete.getLocationInWindow(icon);
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, icon[0] + 5, icon[1] + 5, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, icon[0] + 5, icon[1] + 5, 0));
        // The removal stops window 1 and drops channel 2 from both the memory list and the
        // database (seven down to six), while the other windows keep playing.
        assertTrue(AppRun.waitUntil(() -> window(1).getPlayState() == PlayWindow.PlayState.IDLE, 5000));
        assertFalse(delete.isShown());
        assertEquals(6, MemoryChannelManager.getInstance().getMemoryChannels().size());
        assertEquals(6, DatabaseManager.getInstance().getSelectedChannels().size());
        for (MemoryChannel channel : MemoryChannelManager.getInstance().getMemoryChannels()) {
            assertNotEquals(2, channel.getChannelNo());
        }
        assertTrue(playing(0, 2, 3));
    }

    @Test
    public void thePlusOfAnEmptyWindowPicksOneChannelForIt() {
        // The plus of an empty window opens the picker in single-select mode: its title is "Select
        // Channel" and the Start Live View bar is gone.
        ActivityController<ChannelListActivity> picker = LiveViewRun.openPicker(root, window(2).getContainer().getAddChannelImageView());
        ChannelListActivity list = picker.get();
        assertEquals("Select Channel", list.centerTitle.getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.start_liveview_layout).getVisibility());
        // The first tap opens the recorder's group; the second chooses its second entry, channel
        // 2, which ends the picker with result code 444.
        LiveViewRun.tapRow(list, list.channelGroups.get(0));
        LiveViewRun.tapRow(list, list.channelGroups.get(0).getEntries().get(1));
        assertEquals(444, org.robolectric.Shadows.shadowOf(list).getResultCode());
        AppRun.close(picker, root);

        // Only window 2 is filled. It becomes the current window, the single memory channel
        // records index 2, and window 0 stays idle.
        waitPlaying(2);
        assertEquals(2, window(2).getAudioPlayer().getChannelNo());
        assertEquals(2, live.playerController.getCurrentIndex());
        List<MemoryChannel> stored = MemoryChannelManager.getInstance().getMemoryChannels();
        assertEquals(1, stored.size());
        assertEquals(2, stored.get(0).getWindowIndex());
        assertEquals(PlayWindow.PlayState.IDLE, window(0).getPlayState());
    }

    @Test
    public void selectingAWindowPointsTheToolbarAtItsChannel() {
        pickAll();
        // The 3x3 grid puts window 6 on the first page so it can be tapped.
        root.get().findViewById(R.id.liveview_page_nine_img).performClick();
        waitPlaying(0, 6);
        tapWindow(6);
        // The toolbar follows the selected window's channel: channel 7 allows only voice talk of
        // the items checked, and channel 1 enables PTZ, sound and quality.
        assertEquals(6, live.playerController.getCurrentIndex());
        assertFalse(item(Toolbar.ActionType.PTZ).isEnabled());
        assertFalse(item(Toolbar.ActionType.FISHEYE).isEnabled());
        assertFalse(item(Toolbar.ActionType.SOUND).isEnabled());
        assertFalse(item(Toolbar.ActionType.QUALITY).isEnabled());
        assertTrue(item(Toolbar.ActionType.VOICE_TALK).isEnabled());

        tapWindow(0);
        assertEquals(0, live.playerController.getCurrentIndex());
        assertTrue(item(Toolbar.ActionType.PTZ).isEnabled());
        assertTrue(item(Toolbar.ActionType.SOUND).isEnabled());
        assertTrue(item(Toolbar.ActionType.QUALITY).isEnabled());
    }

    @Test
    public void stopAllStopsEveryWindowAndAnotherPressRestoresThem() {
        pickAll();
        waitPlaying(0, 1, 2, 3);
        item(Toolbar.ActionType.STOP_ALL).performClick();
        // Stopping does not forget the channels: all seven memory channels remain, so the second
        // press can play them again.
        assertTrue(AppRun.waitUntil(() -> live.playerController.isAllIdle(), 5000));
        assertTrue(item(Toolbar.ActionType.STOP_ALL).isSelected());
        assertEquals(7, MemoryChannelManager.getInstance().getMemoryChannels().size());

        item(Toolbar.ActionType.STOP_ALL).performClick();
        waitPlaying(0, 1, 2, 3);
        assertFalse(item(Toolbar.ActionType.STOP_ALL).isSelected());
    }

    /** The system's permission dialog, answered as the user chooses; the answer comes back as Android sends it. */
    private void answerPermissions(boolean allow) {
        // Robolectric records the request without answering it; the answer is built here and
        // delivered as the system would.
        ShadowActivity.PermissionsRequest request = shadowOf(root.get()).getLastRequestedPermission();
        // Results default to 0, which is PERMISSION_GRANTED, so only denial fills the array.
        // PERMISSION_DENIED is -1.
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            // Granting in the shadow application makes later permission checks pass, not only this
            // answer.
            shadowOf(root.get().getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Called through reflection on Activity with the names and results as intent extras, so
        // the normal result path reaches the fragment's permission handling.
        ReflectionHelpers.callInstanceMethod(Activity.class, root.get(), "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        AppRun.waitFor(500);
    }

    private static int files(String suffix) {
        // listFiles returns null when the record directory does not exist or can't be read; that
        // counts as no files.
        File[] found = new File(FileNames.getRecordDirectory()).listFiles((dir, name) -> name.endsWith(suffix));
        return found == null ? 0 : found.length;
    }

    /** Uses the stand-in device settings with these lines added (the SDK reads its file on each call). */
    private static void deviceSettings(String lines) throws Exception {
        File settings = File.createTempFile("devices", ".properties");
        try (FileWriter out = new FileWriter(settings)) {
            // Read as ISO-8859-1, the encoding Properties.load reads. The added lines come after a
            // newline, so they start on a line of their own, and Properties.load lets a later key
            // override an earlier one.
            out.write(new String(Files.readAllBytes(Paths.get("stubs/devices.properties")), "ISO-8859-1"));
            out.write("\n" + lines + "\n");
        }
        // Each test's file gets a fresh temporary path. Setting the property again mid-test
        // switches the device's behaviour at once.
        System.setProperty("netsdk.devices", settings.getPath());
    }

    @Test
    public void captureSavesThePictureOnceStorageIsAllowed() {
        pickAll();
        waitPlaying(0);
        int before = files(".jpg");
        item(Toolbar.ActionType.CAPTURE_PIC).performClick();
        // A denial shows a toast and leaves the number of pictures unchanged.
        answerPermissions(false);
        assertEquals("Permission not granted.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, files(".jpg"));

        item(Toolbar.ActionType.CAPTURE_PIC).performClick();
        answerPermissions(true);
        // The second press asks again, so the grant path runs and exactly one picture is added.
        assertTrue(AppRun.waitUntil(() -> files(".jpg") == before + 1, 5000));
        assertEquals(root.get().getString(R.string.liveview_capture_saved), ShadowToast.getTextOfLatestToast());
        // The Pictures section lists it with its thumbnail, and it holds the window's picture.
        MediaFileManager media = MediaFileManager.getInstance();
        media.loadImages();
        MediaItem picture = media.getItemsByDate(media.getDates().get(0)).get(0);
        assertEquals(MediaItem.MediaType.PICTURE, picture.getType());
        assertTrue(new File(picture.getThumbnail()).length() > 0);
        // Pixels are compared channel by channel and not exactly, because JPEG compression shifts
        // colours slightly.
        int shown = ShadowShownSurfaceView.shownFrame(window(0).getContainer().getSurfaceView()).getPixel(1, 1);
        int saved = BitmapFactory.decodeFile(picture.getUrl()).getPixel(350, 280);
        // Shifts 0, 8 and 16 take blue, green and red and skip alpha. With 0x204060 shown and
        // 0x224366 saved, the differences are 6, 3 and 2, all within 8.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Math.abs((shown >> shift & 0xFF) - (saved >> shift & 0xFF)) <= 8);
        }
    }

    @Test
    public void recordStartsAndStopsAClipOfTheSelectedWindow() {
        // The permission is granted up front, so pressing record starts at once with no dialog.
        shadowOf(root.get().getApplication()).grantPermissions(PermissionGroup.STORAGE);
        pickAll();
        waitPlaying(0);
        int before = files(".mp4");
        item(Toolbar.ActionType.RECORD).performClick();
        AppRun.waitFor(1000);
        assertTrue(item(Toolbar.ActionType.RECORD).isSelected());
        assertEquals(View.VISIBLE, window(0).getContainer().findViewById(R.id.window_record_frame).getVisibility());
        assertEquals(before + 1, files(".mp4"));

        item(Toolbar.ActionType.RECORD).performClick();
        AppRun.waitFor(500);
        assertFalse(item(Toolbar.ActionType.RECORD).isSelected());
        assertNotEquals(View.VISIBLE, window(0).getContainer().findViewById(R.id.window_record_frame).getVisibility());
        File[] clips = new File(FileNames.getRecordDirectory()).listFiles((dir, name) -> name.endsWith(".mp4"));
        // Checks that the clip on disk is not empty once it is closed.
        assertTrue(clips[0].length() > 0);
        // Once stopped, the player hands the recorder no more data.
        SessionManager sessions = (SessionManager) SessionManager.getInstance();
        // The play port behind window 0 is found through the session manager, so a callback can be
        // attached to that exact stream.
        int port = ((BasePlayer) sessions.findPlayer(window(0).getContainer().getSurfaceView()).getController().player).port;
        AtomicInteger delivered = new AtomicInteger();
        // Any data still handed over for recording would raise the counter during the next second.
        Player.getInstance().setPreRecordCallBack(port, (p, data, size) -> delivered.incrementAndGet());
        AppRun.waitFor(1000);
        assertEquals(0, delivered.get());
    }

    @Test
    public void soundTurnsOnAndOffButNotWhileVoiceTalkRuns() {
        // Voice talk needs the microphone, so the permission is granted before it is pressed.
        shadowOf(root.get().getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        pickAll();
        waitPlaying(0);
        item(Toolbar.ActionType.SOUND).performClick();
        assertTrue(item(Toolbar.ActionType.SOUND).isSelected());
        item(Toolbar.ActionType.SOUND).performClick();
        assertFalse(item(Toolbar.ActionType.SOUND).isSelected());

        item(Toolbar.ActionType.VOICE_TALK).performClick();
        AppRun.waitFor(500);
        assertTrue(item(Toolbar.ActionType.VOICE_TALK).isSelected());
        assertTrue(VoiceTalkManager.getInstance().isStarted());
        // While voice talk runs, sound is refused with a toast and its button stays unselected.
        item(Toolbar.ActionType.SOUND).performClick();
        assertEquals(root.get().getString(R.string.kCloseVoiceTalkFirst), ShadowToast.getTextOfLatestToast());
        assertFalse(item(Toolbar.ActionType.SOUND).isSelected());

        item(Toolbar.ActionType.VOICE_TALK).performClick();
        AppRun.waitFor(500);
        assertFalse(VoiceTalkManager.getInstance().isStarted());
        assertFalse(item(Toolbar.ActionType.VOICE_TALK).isSelected());
    }

    @Test
    public void voiceTalkAsksNvrOrCameraWhereTheDeviceHasBothAndStopsWhenTheDeviceBreaksOff() throws Exception {
        // The setting is written before login so the device reports it. Because of it, pressing
        // voice talk offers a choice between recorder and camera in a popup.
        deviceSettings("device.1.talkStartChannel=1");
        LiveViewRun.login(recorder);
        shadowOf(root.get().getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        pickAll();
        waitPlaying(0);
        item(Toolbar.ActionType.VOICE_TALK).performClick();
        AppRun.waitFor(300);
        ActivityController<VoiceTalkActivity> choice = LiveViewRun.openPopup(root, VoiceTalkActivity.class);
        // The choice popup is turned both ways before it is used, checking its layout in each
        // orientation.
        turnWithPopup(choice, "+land");
        turnWithPopup(choice, "+port");
        choice.get().findViewById(R.id.voicetalk_ipc_layout).performClick();
        LiveViewRun.closePopup(choice, root);
        assertTrue(AppRun.waitUntil(() -> VoiceTalkManager.getInstance().isStarted(), 3000));
        assertTrue(item(Toolbar.ActionType.VOICE_TALK).isSelected());

        // Setting the device offline mid-session makes the next SDK call fail, which ends the talk
        // with the intercom error toast and deselects the button.
        deviceSettings("device.1.talkStartChannel=1\ndevice.1.offline=true");
        assertTrue(AppRun.waitUntil(() -> !VoiceTalkManager.getInstance().isStarted(), 5000));
        assertEquals(root.get().getString(R.string.kErrorIntercomException), ShadowToast.getTextOfLatestToast());
        assertFalse(item(Toolbar.ActionType.VOICE_TALK).isSelected());
    }

    @Test
    public void alarmOutputListsTheOutputsAndASwitchSetsOne() {
        pickAll();
        waitPlaying(0);
        item(Toolbar.ActionType.ALARM).performClick();
        ActivityController<AlarmOutputActivity> outputs = LiveViewRun.openPopup(root, AlarmOutputActivity.class);
        android.widget.ListView list = (android.widget.ListView) outputs.get().findViewById(R.id.alarm_output_listview);
        // The device has two alarm outputs; the first is named "Siren".
        assertEquals(2, list.getAdapter().getCount());
        View siren = list.getChildAt(0);
        assertEquals("Siren", ((android.widget.TextView) siren.findViewById(R.id.alarm_output_textview)).getText().toString());
        siren.findViewById(R.id.alarm_output_switch).performClick();
        // The switch updates the adapter's item at once.
        assertTrue(((VpnProfile.ProxyEndpoint) list.getAdapter().getItem(0)).isSecure());
        // Tapping the area above the list closes the popup and deselects the alarm button.
        outputs.get().findViewById(R.id.top_layout).performClick();
        LiveViewRun.closePopup(outputs, root);
        assertFalse(item(Toolbar.ActionType.ALARM).isSelected());

        item(Toolbar.ActionType.ALARM).performClick();
        outputs = LiveViewRun.openPopup(root, AlarmOutputActivity.class);
        list = (android.widget.ListView) outputs.get().findViewById(R.id.alarm_output_listview);
        // Reopening reloads the outputs, so the first output still reading on shows the value was
        // written to the device.
        assertTrue("read back from the device", ((VpnProfile.ProxyEndpoint) list.getAdapter().getItem(0)).isSecure());
        assertFalse(((VpnProfile.ProxyEndpoint) list.getAdapter().getItem(1)).isSecure());
    }

    private int shownColour(int index) {
        android.graphics.Bitmap frame = ShadowShownSurfaceView.shownFrame(window(index).getContainer().getSurfaceView());
        // Samples the centre of the last frame drawn on the window's surface. 0 means nothing has
        // been drawn yet, which is why tests wait for a non-zero colour before comparing.
        return frame == null ? 0 : frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
    }

    private LocalChannel channel(int index) {
        // The asserts below show getMode gives 0 for the main stream and 1 for the sub stream.
        return (LocalChannel) window(index).getAudioPlayer();
    }

    @Test
    public void clearAndFluentSwitchTheStreamAndTheWindowReplaysOnIt() {
        pickAll();
        root.get().findViewById(R.id.liveview_page_one_img).performClick();
        waitPlaying(0);
        assertEquals("a new channel plays its sub stream", 1, channel(0).getMode());
        assertTrue(AppRun.waitUntil(() -> shownColour(0) != 0, 3000));
        // The two streams draw different colours, so the colour tells which stream is shown.
        int sub = shownColour(0);

        item(Toolbar.ActionType.QUALITY).performClick();
        assertEquals(View.VISIBLE, live.uiHolder.getQualityFrame().getVisibility());
        root.get().findViewById(R.id.quality_clear).performClick();
        assertEquals(0, channel(0).getMode());
        assertTrue(AppRun.waitUntil(() -> playing(0) && shownColour(0) != sub, 5000));
        int main = shownColour(0);
        root.get().findViewById(R.id.quality_clear).performClick();
        // Pressing clear on the stream already in use leaves the mode as it is.
        assertEquals("the stream in use is not switched again", 0, channel(0).getMode());

        // The grid overrides the chosen quality while several windows are shown. Going back to one
        // window brings back the main stream chosen before.
        root.get().findViewById(R.id.liveview_page_four_img).performClick();
        assertEquals("several windows force the sub stream", 1, channel(0).getMode());
        assertTrue(AppRun.waitUntil(() -> playing(0) && shownColour(0) == sub, 5000));
        root.get().findViewById(R.id.liveview_page_one_img).performClick();
        assertEquals("one window restores the chosen stream", 0, channel(0).getMode());
        assertTrue(AppRun.waitUntil(() -> playing(0) && shownColour(0) == main, 5000));

        item(Toolbar.ActionType.QUALITY).performClick();
        root.get().findViewById(R.id.quality_fluent).performClick();
        assertEquals(1, channel(0).getMode());
        assertTrue(AppRun.waitUntil(() -> playing(0) && shownColour(0) == sub, 5000));
    }

    /** Presses a view and lets it go after holdMillis, as a finger on a button does. */
    private void press(View view, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        // The point (5, 5) is in the view's own coordinates, since the events go straight to the
        // view and not through the screen.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        LiveViewRun.settle(holdMillis);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        AppRun.waitFor(300);
    }

    @Test
    public void ptzMovesZoomsAndKeepsPresetsOnTheSelectedChannel() {
        pickAll();
        waitPlaying(0);
        // PTZ switches to single view and shows both the PTZ panel and the pop frame on the
        // window.
        item(Toolbar.ActionType.PTZ).performClick();
        assertTrue(item(Toolbar.ActionType.PTZ).isSelected());
        assertEquals(1, group().getWindowMode());
        assertEquals(View.VISIBLE, live.uiHolder.getPtzFrame().getVisibility());
        PlayItemContainer container = window(0).getContainer();
        View frame = container.getPTZPopFrame();
        assertEquals(View.VISIBLE, frame.getVisibility());

        int[] arrows = {R.id.arrow_right, R.id.arrow_right_down, R.id.arrow_down, R.id.arrow_left_down, R.id.arrow_left,
                R.id.arrow_left_up, R.id.arrow_up, R.id.arrow_right_up};
        for (int direction = 0; direction < 8; direction++) {
            // The eight directions are 45 degrees apart, 60 pixels from (100, 100). Screen y grows
            // downward, so direction 2 (sin 90° = 1) moves 60 down and matches arrow_down.
            // Direction 1 moves about 42 right and 42 down.
            float dx = (float) (60 * Math.cos(direction * Math.PI / 4));
            float dy = (float) (60 * Math.sin(direction * Math.PI / 4));
            long down = SystemClock.uptimeMillis();
            frame.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
            frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
            LiveViewRun.settle(50);
            assertEquals("moving " + direction, View.VISIBLE, container.findViewById(arrows[direction]).getVisibility());
            frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
            AppRun.waitFor(500);
            // Lifting the finger stops the move and hides the arrow again.
            assertNotEquals(View.VISIBLE, container.findViewById(arrows[direction]).getVisibility());
        }
        // Spreading two fingers over the window zooms in and shows the zoom-in indicator.
        pinch(160, 120);
        assertEquals("zooming in", View.VISIBLE, container.findViewById(R.id.arrow_add_frame).getVisibility());
        AppRun.waitFor(500);

        root.get().findViewById(R.id.ptz_focal_length).performClick();
        press(root.get().findViewById(R.id.ptz_pop_focal_length_add), 300);
        root.get().findViewById(R.id.ptz_focus).performClick();
        press(root.get().findViewById(R.id.ptz_pop_focus_add), 300);
        root.get().findViewById(R.id.ptz_aperture).performClick();
        press(root.get().findViewById(R.id.ptz_pop_aperture_subtract), 300);
        root.get().findViewById(R.id.ptz_auto).performClick();
        AppRun.waitFor(500);
        assertTrue(root.get().findViewById(R.id.ptz_auto).isSelected());
        root.get().findViewById(R.id.ptz_auto).performClick();
        AppRun.waitFor(500);
        assertFalse(root.get().findViewById(R.id.ptz_auto).isSelected());

        root.get().findViewById(R.id.ptz_preset_point).performClick();
        assertEquals(View.VISIBLE, live.ptzControl.presetFrame.getVisibility());
        // Hundreds 2 and tens 9 make a number from 290 to 299, past the last preset. Within a
        // second the pickers fall back to 2, 5, 6, which is 256.
        live.ptzControl.hundredPicker.setCurrentItem(2, false);
        live.ptzControl.tenPicker.setCurrentItem(9, false);
        AppRun.waitFor(1000);
        assertEquals("291 is past the last preset", "256", "" + live.ptzControl.hundredPicker.getCurrentItem()
                + live.ptzControl.tenPicker.getCurrentItem() + live.ptzControl.onePicker.getCurrentItem());
        // Tens 0 and ones 5 with hundreds 2 choose preset 205. Set, go to and delete must all pass
        // without a toast, since errors are reported by toast.
        live.ptzControl.tenPicker.setCurrentItem(0, false);
        live.ptzControl.onePicker.setCurrentItem(5, false);
        int toasts = ShadowToast.shownToastCount();
        root.get().findViewById(R.id.ptz_pop_preset_set).performClick();
        root.get().findViewById(R.id.ptz_pop_preset_get).performClick();
        root.get().findViewById(R.id.ptz_pop_preset_del).performClick();
        AppRun.waitFor(500);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The window's info text, starting "Recorder-Front door", shows the window still belongs
        // to the selected channel after the PTZ calls.
        assertTrue(window(0).getContainer().getWindowInfoText().getText().toString().startsWith("Recorder-Front door"));

        item(Toolbar.ActionType.PTZ).performClick();
        assertFalse(item(Toolbar.ActionType.PTZ).isSelected());
        assertEquals(2, group().getWindowMode());
    }

    /** Two fingers put down at (x, y) of the window group, on the screen, spread apart and lifted. */
    private void pinch(float x, float y) {
        int[] at = new int[2];
        group().getLocationInWindow(at);
        View screen = root.get().getWindow().getDecorView();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[0].id = 0;
        fingers[1].id = 1;
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        // The spreads are 20, 60, 100 and 140, so the fingers end up 40, 120, 200 and then 280
        // pixels apart.
        for (int spread = 20; spread <= 140; spread += 40) {
            MotionEvent.PointerCoords[] where = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            where[0].x = at[0] + x - spread;
            where[0].y = at[1] + y;
            where[1].x = at[0] + x + spread;
            where[1].y = at[1] + y;
            // On the first step, pointer index 1 goes down. The index is packed into the action
            // bits, so the second finger joins the first's gesture.
            int action = spread == 20 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            screen.dispatchTouchEvent(MotionEvent.obtain(down, down + spread, action, 2, fingers, where, 0, 0, 1, 1, 0, 0, 0, 0));
            if (spread == 140) {
                // After the widest spread, the second finger lifts first and then the first one,
                // ending the gesture with ACTION_UP.
                screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_POINTER_UP
                        | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fingers, where, 0, 0, 1, 1, 0, 0, 0, 0));
                screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 160, MotionEvent.ACTION_UP, where[0].x, where[0].y, 0));
            }
        }
        LiveViewRun.settle(50);
    }

    /** The renderer's display region for a window: the part of the picture it shows (null: all). */
    private static Object shownRegion(PlayWindow window) {
        // Follows the window's surface to its player controller and reads the private field
        // "player". Its "port" is then used to look up the per-port state held by the PlayM4
        // Player.
        Object player = ReflectionHelpers.getField(((app.video.session.SessionManager) app.video.session.SessionManager.getInstance())
                .findPlayer(window.getContainer().getSurfaceView()).getController(), "player");
        Object port = ReflectionHelpers.callInstanceMethod(org.MediaPlayer.PlayM4.Player.getInstance(), "held",
                ReflectionHelpers.ClassParameter.from(int.class, (Integer) ReflectionHelpers.getField(player, "port")));
        return ReflectionHelpers.getField(port, "region");
    }

    @Test
    public void aPinchZoomsIntoTheEnlargedWindow() {
        pickAll();
        waitPlaying(0);
        item(Toolbar.ActionType.ENLARGE).performClick();
        assertEquals(1, group().getWindowMode());
        assertTrue(item(Toolbar.ActionType.ENLARGE).isSelected());
        // Enlarging switches to single view and shows kDigitalZooming as the title.
        assertEquals(root.get().getString(R.string.kDigitalZooming), live.uiHolder.getTitleTextView().getText().toString());

        pinch(140, 100);
        AppRun.waitFor(300);
        assertTrue(window(0).getContainer().getSurfaceView().isZoomed());
        org.MediaPlayer.PlayM4.Player.MPRect region = (org.MediaPlayer.PlayM4.Player.MPRect) shownRegion(window(0));
        // The picture is 704 pixels wide, so a region narrower than that means only part of it is
        // shown.
        assertTrue("a part of the 704 wide picture", region.right - region.left < 704);

        item(Toolbar.ActionType.ENLARGE).performClick();
        // Ending enlarge clears the region, so the whole picture shows again, and goes back to the
        // 2x2 grid.
        assertEquals(null, shownRegion(window(0)));
        assertEquals(2, group().getWindowMode());
    }

    @Test
    public void fisheyeOpensItsModesOnTheFisheyeChannelAndFollowsDragAndPinchInPtz() {
        pickAll();
        // The 3x3 grid keeps window 5 on the shown page so it can be selected.
        root.get().findViewById(R.id.liveview_page_nine_img).performClick();
        waitPlaying(0, 5);
        item(Toolbar.ActionType.FISHEYE).performClick();
        // With window 0 (channel 1) selected, the fisheye item does not start fisheye mode.
        assertFalse("channel 1 has no fisheye lens", live.fisheyeControl.isFisheyeActive());

        tapWindow(5);
        item(Toolbar.ActionType.FISHEYE).performClick();
        assertTrue(live.fisheyeControl.isFisheyeActive());
        assertTrue(item(Toolbar.ActionType.FISHEYE).isSelected());
        assertEquals(1, group().getWindowMode());
        assertEquals(View.VISIBLE, live.uiHolder.getFisheyeFrame().getVisibility());
        // The lens mount of channel 6 leaves wide angle unavailable, while 180 and 360 exclude
        // each other.
        assertFalse("a ceiling lens has no wide angle", root.get().findViewById(R.id.fisheye_wideangle).isEnabled());
        root.get().findViewById(R.id.fisheye_180).performClick();
        assertTrue(root.get().findViewById(R.id.fisheye_180).isSelected());
        root.get().findViewById(R.id.fisheye_360).performClick();
        assertTrue(root.get().findViewById(R.id.fisheye_360).isSelected());
        assertFalse(root.get().findViewById(R.id.fisheye_180).isSelected());

        root.get().findViewById(R.id.fisheye_ptz).performClick();
        assertTrue(root.get().findViewById(R.id.fisheye_ptz).isSelected());
        AppRun.waitFor(300);
        // Values are read before each gesture so the change can be checked. A sideways drag must
        // change getMinScale, and spreading fingers must raise getFriction.
        fisheye.FishEyeParams view = window(5).getContainer().getWindowSurfaceViewBG().params;
        float tilt = view.getMinScale();
        float zoom = view.getFriction();
        int[] at = new int[2];
        group().getLocationInWindow(at);
        LiveViewRun.drag(root.get().getWindow().getDecorView(), at[0] + 100, at[1] + 100, 120, 0, 0);
        assertNotEquals(tilt, view.getMinScale(), 0.0001f);
        pinch(100, 100);
        assertTrue(view.getFriction() > zoom);

        item(Toolbar.ActionType.FISHEYE).performClick();
        assertFalse(live.fisheyeControl.isFisheyeActive());
        // Leaving fisheye goes back to the 3x3 grid chosen before, not to the default.
        assertEquals(3, group().getWindowMode());
    }

    @Test
    public void liveToPlaybackOpensPlaybackOnTheSelectedChannelAndTheMenuLeadsBack() {
        pickAll();
        waitPlaying(1);
        tapWindow(1);
        // The selected window 1 holds channel 2. Playback opens on that channel and device, as the
        // extras of the channel list intent show.
        item(Toolbar.ActionType.LIVE_TO_PLAYBACK).performClick();
        AppRun.waitFor(500);
        assertEquals(PlaybackFragment.class, AppRun.shown(root.get()).getClass());
        assertEquals(BaseFragment.TYPE_PLAYBACK, root.get().getFragmentSwitcher().getMenuPosition());
        Intent channels = shadowOf(root.get()).getNextStartedActivity();
        assertEquals(PlaybackChannelListActivity.class.getName(), channels.getComponent().getClassName());
        assertEquals(2, channels.getIntExtra("curChannelNo", -1));
        assertEquals(recorder.getId(), channels.getLongExtra("curDeviceDBId", -1));

        // Menu entry 0 goes back to live view, and the page plays again.
        AppRun.menu(root, 0);
        assertEquals(LiveViewFragment.class, AppRun.shown(root.get()).getClass());
        waitPlaying(0, 1, 2, 3);
    }

    private void rotate(String orientation) {
        // Qualifiers change the resources first; the controller then passes the new configuration
        // to the activity, as a real rotation would.
        RuntimeEnvironment.setQualifiers(orientation);
        root.configurationChange(root.get().getResources().getConfiguration());
        AppRun.waitFor(300);
    }

    @Test
    public void inLandscapeTheBarsHideWhenIdleAndATapShowsThem() {
        pickAll();
        waitPlaying(0);
        rotate("+land");
        View bars = root.get().findViewById(R.id.land_toolbar_container);
        assertEquals(View.VISIBLE, bars.getVisibility());
        // The bars hide by themselves while the screen is left alone. The wait allows 12 seconds.
        assertTrue(AppRun.waitUntil(() -> bars.getVisibility() != View.VISIBLE, 12000));

        // A tap on the window toggles the bars: the first shows them, the second hides them again.
        tapWindow(0);
        assertEquals(View.VISIBLE, bars.getVisibility());
        tapWindow(0);
        assertNotEquals(View.VISIBLE, bars.getVisibility());
    }

    @Test
    public void theScreenGoingOffStopsAllAndComingOnPlaysThePageAgain() {
        pickAll();
        waitPlaying(0, 1, 2, 3);
        // The broadcasts are received by the running app, so screen off stops every window and
        // screen on plays the current page again.
        root.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(AppRun.waitUntil(() -> live.playerController.isAllIdle(), 5000));
        root.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitPlaying(0, 1, 2, 3);
    }

    /** The phone turned while a popup is open: the popup lays itself out for the new orientation. */
    private static void turnWithPopup(ActivityController<? extends Activity> popup, String orientation) {
        View panel = popup.get().findViewById(R.id.main_layout);
        RuntimeEnvironment.setQualifiers(orientation);
        popup.configurationChange(popup.get().getResources().getConfiguration());
        boolean landscape = "+land".equals(orientation);
        // In landscape the panel is as wide as the display's height, its short side: on a
        // 1920x1080 landscape screen, 1080. In portrait it is MATCH_PARENT.
        assertEquals(landscape ? popup.get().getResources().getDisplayMetrics().heightPixels
                : android.view.ViewGroup.LayoutParams.MATCH_PARENT, panel.getLayoutParams().width);
    }

    @Test
    public void rotationLaysOutLiveViewAndItsPopupsForTheNewOrientation() {
        pickAll();
        waitPlaying(0);
        // Landscape swaps the portrait toolbar and title for the landscape bar.
        rotate("+land");
        assertEquals(View.GONE, root.get().findViewById(R.id.toolbar_container).getVisibility());
        assertEquals(View.VISIBLE, root.get().findViewById(R.id.land_toolbar_container).getVisibility());
        assertEquals(View.GONE, root.get().findViewById(R.id.liveview_title_framelayout).getVisibility());

        item(Toolbar.ActionType.ALARM).performClick();
        ActivityController<AlarmOutputActivity> outputs = LiveViewRun.openPopup(root, AlarmOutputActivity.class);
        // A popup opened in landscape takes the short side as its width, the same rule
        // turnWithPopup checks after a turn.
        assertEquals(root.get().getResources().getDisplayMetrics().heightPixels,
                outputs.get().findViewById(R.id.main_layout).getLayoutParams().width);
        turnWithPopup(outputs, "+port");
        outputs.get().findViewById(R.id.top_layout).performClick();
        LiveViewRun.closePopup(outputs, root);
        // The qualifiers were left at portrait by turnWithPopup; passing that configuration to the
        // main screen turns it back to portrait too.
        root.configurationChange(root.get().getResources().getConfiguration());
        AppRun.waitFor(300);
        assertEquals(View.VISIBLE, root.get().findViewById(R.id.toolbar_container).getVisibility());
        assertEquals(View.GONE, root.get().findViewById(R.id.land_toolbar_container).getVisibility());
    }

    @Test
    public void aWindowThatFailedIsRetriedFromItsRefreshIcon() throws Exception {
        // With the device offline, windows fail to play. Window 1 shows the refresh icon on its
        // container.
        deviceSettings("device.1.offline=true");
        pickAll();
        assertTrue(AppRun.waitUntil(() -> window(1).getPlayState() == PlayWindow.PlayState.PLAY_FAIL, 10000));
        View refresh = window(1).getContainer().getRefreshImageView();
        assertEquals(View.VISIBLE, refresh.getVisibility());

        // Clearing the property brings back the default settings, so the retry from the refresh
        // icon can succeed; the retried window also becomes current.
        System.clearProperty("netsdk.devices");
        refresh.performClick();
        waitPlaying(1);
        assertEquals(1, live.playerController.getCurrentIndex());
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void customQualityListsTheStreamSettingsAndAppliesTheChosenOne() {
        pickAll();
        root.get().findViewById(R.id.liveview_page_one_img).performClick();
        waitPlaying(0);
        LocalChannel channel = channel(0);
        // What the (hidden) custom entry of the quality panel does before it opens the screen.
        StreamConfigManager.getInstance().isDownloading(recorder, channel);
        assertTrue(StreamConfigManager.getInstance().isFailed(channel));
        // Started from the fragment with request code 555, so the result comes back to live view.
        live.startActivityForResult(new Intent(root.get(), CustomQualityActivity.class)
                .putExtra("device_db_id", recorder.getId()).putExtra("channel_id", channel.getIndex())
                .putExtra("channel_type", channel.getType()), 555);
        ActivityController<CustomQualityActivity> custom = LiveViewRun.openPopup(root, CustomQualityActivity.class);
        turnWithPopup(custom, "+land");
        turnWithPopup(custom, "+port");
        // Four setting groups are listed; the first shows the stream in use and the second its
        // resolution.
        List<QualityGroup> groups = CustomQualityActivity.getGroups(custom.get());
        assertEquals(4, groups.size());
        assertEquals("Sub Stream", groups.get(0).getDisplayValue());
        assertEquals("640*360", groups.get(1).getDisplayValue());

        android.widget.ExpandableListView list = CustomQualityActivity.getQualityList(custom.get());
        list.expandGroup(0);
        LiveViewRun.settle(100);
        // With group 0 expanded, flat position 0 is its header and 1 its first child, which
        // selects the main stream and its resolution.
        list.performItemClick(null, 1, 0);
        assertEquals("Main Stream", groups.get(0).getDisplayValue());
        assertEquals("1920*1080", groups.get(1).getDisplayValue());
        list.expandGroup(1);
        LiveViewRun.settle(100);
        // Once group 1 is expanded too, flat position 3 falls among its children, here the
        // 1280*720 entry.
        list.performItemClick(null, 3, 0);
        assertEquals("1280*720", groups.get(1).getDisplayValue());
        custom.get().findViewById(R.id.custom_quality_confirm_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog applies the settings and finishes the screen.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LiveViewRun.settle(100);
        assertTrue(custom.get().isFinishing());
        LiveViewRun.closePopup(custom, root);

        // Applying a main stream setting moves the window to the main stream and replays it.
        assertEquals(0, channel.getMode());
        assertTrue(AppRun.waitUntil(() -> playing(0), 5000));
        assertTrue("read back from the device", StreamConfigManager.getInstance().isFailed(channel));
        // The new resolution is read back from the device's stream settings.
        assertEquals("1280*720", channel.getStreamSettings().getResolution(0).getName());
    }

    @Test
    public void aLoadedDeviceListDropsTheChannelsOfAGoneDeviceButKeepsCloudChannels() {
        pickAll();
        waitPlaying(0, 1, 2, 3);
        ArrayList<MemoryChannel> stored = MemoryChannelManager.getInstance().getMemoryChannels();
        // a cloud camera picked in the same list, stored as the picker stores it
        stored.add(new MemoryChannel(1, 0, "Cloud camera", 0, 1, 7));
        MemoryChannelManager.getInstance().replaceMemoryChannels(stored);

        // An empty loaded device list means the recorder is gone. Its seven channels are dropped
        // and their windows stopped, and only the cloud camera remains.
        LocalDeviceLoginService.getDeviceListCallback(LiveViewRun.service).onDeviceListLoaded(new ArrayList<VpnProfile>());
        assertTrue(AppRun.waitUntil(() -> live.playerController.isAllIdle(), 5000));
        List<MemoryChannel> left = MemoryChannelManager.getInstance().getMemoryChannels();
        assertEquals(1, left.size());
        assertEquals("Cloud camera", left.get(0).getName());
    }

    @Test
    public void aNewMainScreenIgnoresResultsForTheWindowsOfTheOldOne() {
        pickAll();
        // The first screen is destroyed while its windows may still be starting, so their results
        // can arrive after the new screen exists.
        root.pause().stop().destroy();
        root = LiveViewRun.reopen();
        live = LiveViewRun.live(root.get());
        waitPlaying(0, 1, 2, 3);
        // Waiting another second and checking again shows no late result from the old screen
        // stopped the new windows.
        AppRun.waitFor(1000);
        assertTrue(playing(0, 1, 2, 3));
    }
}
