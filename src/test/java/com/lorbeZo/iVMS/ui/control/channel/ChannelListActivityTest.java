/*
 * Tests the channel picker opened from live view's title button, driving its device tree through
 * the LiveViewRun helpers. Groups are read from channelGroups, and the start button's text carries
 * the count of picked channels, which the tests use to follow selection. Cases cover tri-state
 * group checks and the play windows they lead to, the 32-channel cap, the hidden-device switch,
 * pulling the list down to log devices in, and favourites: creating one from picked channels,
 * opening and deleting it, and the rules for names and count. Each test begins on live view and
 * ends by clearing the devices property and the run.
 */
package com.lorbeZo.iVMS.ui.control.channel;

import static com.lorbeZo.iVMS.ui.control.liveview.LiveViewRun.row;
import static com.lorbeZo.iVMS.ui.control.liveview.LiveViewRun.tapCheck;
import static com.lorbeZo.iVMS.ui.control.liveview.LiveViewRun.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import app.channel.sync.ChannelGroup;
import app.channel.sync.timed.TimedChannelGroup;
import app.device.VpnProfile;
import app.live.window.PlayWindow;
import app.playback.memory.MemoryChannelManager;
import app.push.group.GroupRegistry;
import app.settings.SystemConfig;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.entity.MemoryChannel;
import com.lorbeZo.iVMS.ui.component.CheckBoxImageView;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewRun;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The channel picker, opened from live view's title button on the stand-in recorder. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListActivityTest {

    private ActivityController<RootActivity> root;
    private LiveViewFragment live;
    /**
     * Kept so a test can close the picker together with the root activity and let live view act on
     * the result.
     */
    private ActivityController<ChannelListActivity> picker;

    @Before
    public void startOnLiveView() {
        root = LiveViewRun.start();
        live = LiveViewRun.live(root.get());
    }

    /**
     * Clearing netsdk.devices after every test undoes the settings file the thirty-third-channel
     * test points it at, even when that test fails.
     */
    @After
    public void endTheProcess() {
        System.clearProperty("netsdk.devices");
        LiveViewRun.end();
    }

    private ChannelListActivity openFromTitle() {
        picker = LiveViewRun.openPicker(root, live.uiHolder.getRightImageButton());
        return picker.get();
    }

    /**
     * Reads a group's check box state; the tests expect 0 when the whole group is picked and 1
     * when only part of it is.
     */
    private static int box(ChannelListActivity list, Object group) {
        return ((CheckBoxImageView) row(list, group).findViewById(R.id.channel_listitem_state_imageview)).getCheckBoxType();
    }

    private static String startText(ChannelListActivity list) {
        return ((TextView) list.findViewById(R.id.start_liveview)).getText().toString();
    }

    @Test
    public void checksFromTheDeviceTreeAreTriStateAndStartLiveViewOnThem() {
        LiveViewRun.addRecorder();
        ChannelListActivity list = openFromTitle();
        // The configuration change is sent first, so the list must still have exactly one footer
        // after it.
        list.onConfigurationChanged(list.getResources().getConfiguration());
        assertEquals(1, list.channelListView.getFooterViewsCount());
        ChannelGroup recorder = list.channelGroups.get(0);
        assertEquals("Recorder", recorder.getName());
        assertEquals(7, recorder.getEntryCount());

        // With nothing picked, start refuses with a toast and keeps the picker open.
        list.findViewById(R.id.start_liveview).performClick();
        assertEquals("Select at least one channel.", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());

        // Expanding the group and checking its box picks all 7 channels; tapping the seventh then
        // unpicks it, so 7 becomes 6 and the group box turns partial.
        tapRow(list, recorder);
        tapCheck(list, recorder);
        assertEquals(0, box(list, recorder));
        assertEquals("Start Live View(7)", startText(list));
        tapRow(list, recorder.getEntries().get(6));
        // Selecting the group and settling for 100 ms lets the group row redraw before its box is
        // read.
        list.channelListView.setSelectedGroup(0);
        LiveViewRun.settle(100);
        assertEquals(1, box(list, recorder));
        assertEquals("Start Live View(6)", startText(list));

        list.findViewById(R.id.start_liveview).performClick();
        // Starting sets result code 222 and saves six memory channels, one per window, so the
        // sixth has window index 5.
        assertEquals(222, shadowOf(list).getResultCode());
        List<MemoryChannel> stored = MemoryChannelManager.getInstance().getMemoryChannels();
        assertEquals(6, stored.size());
        assertEquals(5, stored.get(5).getWindowIndex());

        AppRun.close(picker, root);
        // Channels fill windows in order, window 0 playing channel 1 and window 3 channel 4;
        // window 3 has left idle while window 4 is still idle.
        List<PlayWindow> windows = live.playerController.getPlayItems();
        assertEquals(1, windows.get(0).getAudioPlayer().getChannelNo());
        assertEquals(4, windows.get(3).getAudioPlayer().getChannelNo());
        assertFalse(windows.get(3).getPlayState() == PlayWindow.PlayState.IDLE);
        assertEquals(PlayWindow.PlayState.IDLE, windows.get(4).getPlayState());
    }

    @Test
    public void aThirtyThirdChannelIsRefused() throws Exception {
        // A copy of the device settings plus a ninth device, Big, with 30 analog channels, so the
        // recorder's 7 and Big's 30 make 37, over the cap.
        File settings = File.createTempFile("devices", ".properties");
        try (FileWriter out = new FileWriter(settings)) {
            // Read as ISO-8859-1, the encoding of properties files, so every byte passes into the
            // copy unchanged.
            out.write(new String(Files.readAllBytes(Paths.get("stubs/devices.properties")), "ISO-8859-1"));
            out.write("\ndevice.9.address=127.0.0.1\ndevice.9.port=8009\ndevice.9.user=admin\ndevice.9.password=abc12345\n"
                    + "device.9.name=Big\ndevice.9.serial=SN0000000009\ndevice.9.analogChannels=30\ndevice.9.startChannel=1\n");
        }
        System.setProperty("netsdk.devices", settings.getPath());
        LiveViewRun.addRecorder();
        LiveViewRun.addDevice("Big", 8009, "abc12345", true);
        ChannelListActivity list = openFromTitle();
        ChannelGroup recorder = list.channelGroups.get(0);
        ChannelGroup big = list.channelGroups.get(1);
        assertEquals(30, big.getEntryCount());

        // Checking the recorder picks 7, so checking Big can add only 25 of its 30: 7 + 25 = 32, a
        // toast explains the cap and Big's box shows partial.
        tapCheck(list, recorder);
        tapCheck(list, big);
        assertEquals("You can select up to 32 channels.", ShadowToast.getTextOfLatestToast());
        assertEquals("Start Live View(32)", startText(list));
        assertEquals(1, box(list, big));

        // Tapping Big's channel at index 25, the first left out, is refused too: it stays
        // unpicked, the count stays 32, and a second toast is shown.
        tapRow(list, big);
        tapRow(list, big.getEntries().get(25));
        assertFalse(big.getEntries().get(25).isSelected());
        assertEquals("Start Live View(32)", startText(list));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void hiddenDevicesShowOnlyWithTheSwitchOn() {
        LiveViewRun.addRecorder();
        VpnProfile hidden = LiveViewRun.addDevice("Hidden", 8003, "abc12345", true);
        // Hiding the device after adding it keeps its group out of the picker until the
        // show-hidden switch is turned on; the switch state is stored in the system config.
        hidden.setDeviceHidden(true);
        ChannelListActivity list = openFromTitle();
        assertEquals(1, list.channelGroups.size());

        list.findViewById(R.id.channel_list_show_or_hide_button).performClick();
        assertEquals(2, list.channelGroups.size());
        assertEquals("Hidden", list.channelGroups.get(1).getName());
        assertTrue(SystemConfig.getInstance().isShowHiddenDevice());

        list.findViewById(R.id.channel_list_show_or_hide_button).performClick();
        assertEquals(1, list.channelGroups.size());
    }

    @Test
    public void pullingTheListDownLogsTheDevicesInAgain() {
        // The picker opens with no groups here, so any channels seen after the pull come only from
        // the refresh.
        LiveViewRun.addDevice("Recorder", 8000, "abc12345", false);
        ChannelListActivity list = openFromTitle();
        assertTrue(list.channelGroups.isEmpty());

        // The drag pulls the list down three header heights plus 60 pixels; after two seconds the
        // device is logged in with its 7 channels and the refresh state is back at DONE.
        LiveViewRun.drag(list.channelListView, 100, 20, 0, 3 * list.channelListView.headerHeight + 60, 0);
        AppRun.waitFor(2000);
        assertEquals(7, list.channelGroups.get(0).getEntryCount());
        assertEquals(com.lorbeZo.iVMS.ui.component.ChannelExpandableListView.RefreshState.DONE, list.channelListView.state);
    }

    /**
     * Opens the name dialog, enters the name, confirms and settles for 100 ms; returns the newest
     * dialog, which is the error dialog when the name is refused.
     */
    private Dialog nameFavourite(ChannelListActivity list, String name) {
        list.findViewById(R.id.favorite_add_imageview).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.channel_favorite_nameedit)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LiveViewRun.settle(100);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aFavouriteOfThePickedChannelsOpensAndIsDeletedWithALongPress() {
        LiveViewRun.addRecorder();
        ChannelListActivity list = openFromTitle();
        ChannelGroup recorder = list.channelGroups.get(0);
        tapRow(list, recorder);
        tapRow(list, recorder.getEntries().get(0));
        tapRow(list, recorder.getEntries().get(2));

        // The new favourite becomes the first group, ahead of the recorder, and holds the two
        // picked channels at indexes 0 and 2.
        nameFavourite(list, "Doors");
        TimedChannelGroup doors = (TimedChannelGroup) list.channelGroups.get(0);
        assertEquals("Doors", doors.getName());
        assertEquals(2, doors.getEntryCount());
        assertEquals("Doors", GroupRegistry.getInstance().getEntries().get(0).getName());

        // The favourite's box starts fully checked because both its channels are picked; checking
        // once clears them (count 0), checking again picks both (count 2), which reselects the
        // recorder's channel at index 2.
        tapRow(list, doors);
        tapCheck(list, doors);
        assertEquals("Start Live View(0)", startText(list));
        tapCheck(list, doors);
        assertEquals("Start Live View(2)", startText(list));
        assertTrue(recorder.getEntries().get(2).isSelected());

        // Holding still on the favourite row for 1000 ms acts as a long press and opens the delete
        // confirm; confirming leaves only the recorder group and an empty registry.
        LiveViewRun.drag(list.channelListView, 100, row(list, doors).getTop() + 10, 0, 0, 1000);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        ((app.ui.widget.CommonDialog) confirm).getPositiveButton((app.ui.widget.CommonDialog) confirm).performClick();
        assertEquals(1, list.channelGroups.size());
        assertTrue(GroupRegistry.getInstance().getEntries().isEmpty());
    }

    @Test
    public void favouriteNamesMustBeNewAndNotEmptyAndAtMost32AreKept() {
        LiveViewRun.addRecorder();
        ChannelListActivity list = openFromTitle();
        list.findViewById(R.id.favorite_add_imageview).performClick();
        assertEquals("Select at least one channel.", ShadowToast.getTextOfLatestToast());

        // Checking the whole recorder group gives the favourites channels to hold.
        tapCheck(list, list.channelGroups.get(0));
        assertEquals("The favorite name cannot be empty.", shadowOf((AlertDialog) nameFavourite(list, "")).getMessage());
        nameFavourite(list, "All");
        // A repeated name is refused with its own message, and the registry keeps its single
        // entry.
        assertEquals("The favorite name already exists.", shadowOf((AlertDialog) nameFavourite(list, "All")).getMessage());
        assertEquals(1, GroupRegistry.getInstance().getEntries().size());

        // Group 1 to Group 31 join All for 32 favourites; a 33rd add is refused with a toast and
        // opens no dialog, so the newest dialog is still the last one seen.
        for (int i = 1; i < 32; i++) {
            nameFavourite(list, "Group " + i);
        }
        Dialog last = ShadowDialog.getLatestDialog();
        list.findViewById(R.id.favorite_add_imageview).performClick();
        assertEquals("The number of favorites has reached the limit.", ShadowToast.getTextOfLatestToast());
        assertEquals(last, ShadowDialog.getLatestDialog());
        assertEquals(32, GroupRegistry.getInstance().getEntries().size());
    }
}
