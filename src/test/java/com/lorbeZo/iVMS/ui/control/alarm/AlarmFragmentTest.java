/*
 * Exercises the alarm list fragment as it appears when opened from a notification. Setup adds a
 * recorder with push on, simulates a new process, delivers a motion message and taps its
 * notification, leaving a list of one message that each test extends or acts on. One test covers
 * ordering, red unread rows, marking read, deleting with a long press and clearing all behind a
 * confirm dialog. The other follows the linkage dialog to live view or to playback and checks
 * which channel and time window each receives.
 */
package com.lorbeZo.iVMS.ui.control.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.cloud.device.DeviceManager;
import app.device.ServerItem;
import app.device.VpnProfile;
import app.playback.memory.MemoryChannelManager;
import app.playback.memory.PlaybackChannelManager;
import app.push.message.CloudMessageManager;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.PushRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.entity.MemoryChannel;
import com.lorbeZo.iVMS.entity.PlaybackMemoryChannel;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlarmFragmentTest {

    /**
     * The recorder from setup; its id is what the live-view linkage must carry.
     */
    private VpnProfile recorder;
    private AlarmFragment alarms;

    /** A recorder with push on, then, with the app not in use, a motion alarm whose notification is tapped. */
    @Before
    public void anAlarmListOpenedFromANotification() throws Exception {
        PushRun.install();
        PushRun.chooseServiceArea(1);
        recorder = PushRun.addDevice(PushRun.startMainScreen(), "Shop", "abc12345");
        DeviceManager.getInstance().addDevice(recorder);
        PushRun.newProcess();
        PushRun.deliver("VMD", PushRun.SERIAL + ",2024-01-01T08:15:00+08:00,2,V1.0");
        alarms = PushRun.tap(PushRun.notifications().get(0));
    }

    /**
     * Builds a fresh row view from the adapter instead of reading the list's children, so text and
     * colour follow the adapter's current data even before the list lays out again.
     */
    private TextView row(int position, int id) {
        ListView list = alarms.alarmListView;
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
    }

    /**
     * Clicks a button of the newest alert dialog, then calls AppRun.waitFor(0) so work posted by
     * the click can run before the list is checked.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppRun.waitFor(0);
    }

    @Test
    public void theListShowsNewMessagesInRedMarksATappedOneReadDeletesOneAndClearsAll() {
        // The second message arrives while the list is shown and goes to the top, newest first:
        // row 0 is the line crossing, row 1 the motion alarm.
        PushRun.deliver("linedetection", PushRun.SERIAL + ",2024-01-01T08:30:00+08:00,33,V1.0");
        ListView list = alarms.alarmListView;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Shop-IP camera 1[Line Crossing Alarm]", row(0, R.id.alarm_describle_textview).getText().toString());
        // The row shows the time as written in the message, without its zone offset.
        assertEquals("2024-01-01 08:30:00", row(0, R.id.alarm_time_textview).getText().toString());
        // Unread rows use the red colour; after the tap below the same row turns the grey one and
        // the unread count drops from 2 to 1.
        assertEquals(Color.parseColor("#CA2C32"), row(1, R.id.alarm_describle_textview).getCurrentTextColor());

        list.performItemClick(null, 1, 1);
        assertEquals(Color.parseColor("#404040"), row(1, R.id.alarm_describle_textview).getCurrentTextColor());
        assertEquals(1, CloudMessageManager.getInstance().getUnreadCount());

        // A long press on row 0 asks to delete the line-crossing message; confirming leaves only
        // the motion message.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Shop-Back door[Motion Detection Alarm]", row(0, R.id.alarm_describle_textview).getText().toString());

        alarms.emptyImageView.performClick();
        // Declining the clear-all dialog must leave the list as it was; only the positive button
        // empties it, after which the empty-state layout shows and the clear button hides.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, list.getAdapter().getCount());
        alarms.emptyImageView.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, alarms.noInfoLayout.getVisibility());
        assertEquals(View.GONE, alarms.emptyImageView.getVisibility());
    }

    @Test
    public void theLinkageOpensLiveViewOfTheChannelOrPlaybackAroundTheAlarm() {
        RootActivity root = (RootActivity) alarms.getActivity();
        ListView list = alarms.alarmListView;
        // Read before any linkage so its device time can anchor the playback window checked at the
        // end.
        ServerItem alarm = (ServerItem) list.getAdapter().getItem(0);
        View link = list.getAdapter().getView(0, null, list).findViewById(R.id.alarm_link_imageview);

        link.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Shop-Back door[Motion Detection Alarm]",
                ((TextView) dialog.findViewById(R.id.alarm_linkage_describle_textview)).getText().toString());
        dialog.findViewById(R.id.alarm_linkage_cancel_textview).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling the linkage dialog must leave the alarm list as the shown fragment.
        assertEquals(AlarmFragment.class, AppRun.shown(root).getClass());

        link.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alarm_linkage_liveview_textview).performClick();
        // The 300 ms wait lets the fragment switch started by the dialog click finish before the
        // shown fragment is read.
        AppRun.waitFor(300);
        assertEquals(LiveViewFragment.class, AppRun.shown(root).getClass());
        // The alarm list that was left listens no more for changes to the alarms.
        assertTrue(((CloudMessageManager) CloudMessageManager.getInstance()).cloudListeners.isEmpty());
        // The live-view channel saved for the alarm is the recorder's channel 2, taken from the
        // message text.
        MemoryChannel live = MemoryChannelManager.getInstance().getMemoryChannels().get(0);
        assertEquals(recorder.getId(), live.getDeviceId());
        assertEquals(2, live.getChannelNo());

        link.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alarm_linkage_playback_textview).performClick();
        AppRun.waitFor(300);
        assertEquals(PlaybackFragment.class, AppRun.shown(root).getClass());
        PlaybackMemoryChannel playback = PlaybackChannelManager.getInstance().getChannels().get(0);
        assertEquals(2, playback.getChannelNo());
        // Playback covers 30 s before the alarm's device time to 150 s after it, 180 s in all; for
        // device time T in ms, start is T - 30000 and end T + 150000.
        assertEquals(alarm.getDeviceTime() - 30000, playback.getStartTime());
        assertEquals(alarm.getDeviceTime() + 150000, playback.getEndTime());
    }
}
