package com.lorbeZo.iVMS.ui.control.playback;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import app.channel.db.DatabaseManager;
import app.device.impl.DeviceManagerImpl;
import app.playback.controls.DateTimePicker;
import app.playback.memory.PlaybackChannelManager;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.wheel.WheelView;
import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceInfoActivity;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What a user does on the way to Playback and in its channel list: adds the recorder of
 * stubs/devices.properties in Local Devices, opens Playback from the side menu, opens the channel
 * list and turns its wheels.
 */
final class PlaybackRun {

    final ActivityController<RootActivity> root;
    final PlaybackFragment fragment;
    ActivityController<PlaybackChannelListActivity> list;

    /** The program from its start, the recorder added (and hidden in its page, if asked), then Playback. */
    PlaybackRun(boolean hideRecorder) {
        // what a new process starts with: the test runner keeps statics from one test to the next
        DatabaseManager.instance = null;
        DatabaseManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        DeviceManagerImpl.instance = null;
        PlaybackChannelManager.getInstance().clear();
        PlaybackChannelListActivity.channelsSelected = false;
        PlaybackFragment.exiting = false;

        root = AppRun.start();
        AppRun.addDevice(root, "127.0.0.1", "admin", "abc12345");
        if (hideRecorder) {
            ((ListView) root.get().findViewById(R.id.local_device_listview)).performItemClick(null, 0, 0);
            ActivityController<LocalDeviceInfoActivity> page = AppRun.open(root, LocalDeviceInfoActivity.class);
            page.get().findViewById(R.id.device_hide_image).performClick();
            page.get().findViewById(R.id.base_left_button).performClick();
            AppRun.close(page, root);
        }
        AppRun.menu(root, 1);
        fragment = (PlaybackFragment) AppRun.shown(root.get());
    }

    /** Taps a view of the playback page that opens the channel list, which then covers the main screen. */
    PlaybackChannelListActivity openList(View trigger) {
        trigger.performClick();
        list = AppRun.open(root, PlaybackChannelListActivity.class);
        return list.get();
    }

    /** The list has finished: the main screen comes back with the list's result. */
    void closeList() {
        AppRun.close(list, root);
    }

    /** Opens the start or end field and turns each wheel to the given date and time, as a finger does. */
    static void setTime(PlaybackChannelListActivity list, boolean start, int year, int month, int day, int hour,
            int minute) {
        (start ? list.timeStartLayout : list.timeEndLayout).performClick();
        DateTimePicker picker = list.selectionPanel;
        turn(picker.yearPicker, picker.yearPicker.getCurrentItem() - picker.years.indexOf(year));
        turn(picker.monthPicker, picker.monthPicker.getCurrentItem() - (month - 1));
        turn(picker.dayPicker, picker.dayPicker.getCurrentItem() - (day - 1));
        turn(picker.hourPicker, picker.hourPicker.getCurrentItem() - hour);
        turn(picker.minutePicker, picker.minutePicker.getCurrentItem() - minute);
        list.timePickerLayout.performClick();
    }

    /** Drags a wheel slowly (so it does not fling) by whole items; positive moves to lower items. */
    static void turn(WheelView wheel, int items) {
        if (items == 0) {
            return;
        }
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        int distance = items * wheel.itemHeight;
        int step = Integer.signum(distance) * 4;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int moved = step; Math.abs(moved) <= Math.abs(distance); moved += step) {
            idle(400);
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
                    y + moved, 0));
        }
        idle(400);
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x,
                y + distance, 0));
        idle(1000);
    }

    /** Taps a device row (child -1) or a channel row of the list. */
    static void tap(ExpandableListView view, int group, int child) {
        View row = row(view, group, child);
        int position = view.getPositionForView(row);
        view.performItemClick(row, position, view.getItemIdAtPosition(position));
        idle(100);
    }

    /** The shown row of a device (child -1) or channel, scrolled into view. */
    static View row(ExpandableListView view, int group, int child) {
        long packed = child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child);
        int position = view.getFlatListPosition(packed);
        view.setSelection(position);
        idle(100);
        return view.getChildAt(position - view.getFirstVisiblePosition());
    }

    /** Runs the main looper's clock forward, as time passes on a phone. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
