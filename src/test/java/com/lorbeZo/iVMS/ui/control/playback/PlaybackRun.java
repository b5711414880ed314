package com.lorbeZo.iVMS.ui.control.playback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import app.live.window.PlayWindow;
import app.playback.controls.DateTimePicker;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.TimeBar;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.component.WindowGroup;
import com.lorbeZo.iVMS.ui.component.wheel.WheelView;
import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceInfoActivity;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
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
    static final String REQUEST = "test.request";

    /** The program from its start, the recorder added (and hidden in its page, if asked), then Playback. */
    PlaybackRun(boolean hideRecorder) {
        // what a new process starts with: the test runner keeps statics from one test to the next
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

    /** Picks the recorder's channels at the given rows from 2024-01-01 08:00; returns when the first window plays. */
    PlayWindow play(int... rows) {
        AppRun.pickPlaybackChannels(root, 2024, 1, 1, 8, 0, rows);
        PlayWindow window = fragment.getCurrentPlayItem();
        AppRun.waitUntil(() -> window.getPlayState() == PlayWindow.PlayState.PLAYING, 10000);
        return window;
    }

    /** Taps a view of the playback page that opens the channel list, which then covers the main screen. */
    PlaybackChannelListActivity openList(View trigger) {
        trigger.performClick();
        list = AppRun.open(root, PlaybackChannelListActivity.class);
        return list.get();
    }

    /**
     * The translucent screen the page asked for (for a result) opens over it: the page below is paused, not
     * stopped, as Android does under a see-through activity.
     */
    <T extends Activity> ActivityController<T> openOver(Class<T> type) {
        Intent request = shadowOf(root.get()).getNextStartedActivity();
        root.pause();
        ActivityController<T> opened = Robolectric.buildActivity(type, request).setup();
        AppRun.waitFor(300);
        opened.get().getIntent().putExtra(REQUEST, request);
        return opened;
    }

    /** The translucent screen has finished: the page gets its result and resumes. */
    void closeOver(ActivityController<? extends Activity> opened) {
        Activity activity = opened.get();
        opened.pause();
        shadowOf(root.get()).receiveResult((Intent) activity.getIntent().getParcelableExtra(REQUEST),
                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        root.resume();
        opened.stop().destroy();
        AppRun.waitFor(300);
    }

    /** The playback page that the main screen shows now. */
    PlaybackRun(ActivityController<RootActivity> root) {
        this.root = root;
        fragment = (PlaybackFragment) AppRun.shown(root.get());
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

    /** Taps an item of the page's toolbar. */
    void tool(Toolbar.ActionType action) {
        fragment.getToolbarController().getToolbar().getItemButton(action).performClick();
        AppRun.waitFor(100);
    }

    /** The time the page shows now. */
    long shownTime() {
        return fragment.getTimeBarController().currentDate.getTime();
    }

    /** Drags the time bar sideways by the given number of its hours (positive goes back in time). */
    void dragTimeBar(float hours) {
        TimeBar bar = fragment.getTimeBarController().timeBar;
        float x = bar.getWidth() / 2f;
        float dx = hours * bar.pixelsPerHour;
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x + dx, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x + dx, 10, 0));
    }

    /** One tap (or two in a row) on the window group at a point of it. */
    void tapWindows(float x, float y, int taps) {
        WindowGroup group = fragment.getPlayerController().getWindowGroup();
        for (int i = 0; i < taps; i++) {
            long down = SystemClock.uptimeMillis();
            group.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            idle(50);
            group.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
            idle(100);
        }
        AppRun.waitFor(500);
    }

    /** Long-presses the window group at a point and drags the window to another point of the screen. */
    void dragWindow(float x0, float y0, float x1, float y1) {
        WindowGroup group = fragment.getPlayerController().getWindowGroup();
        int[] at = new int[2];
        group.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        group.dispatchTouchEvent(onScreen(down, MotionEvent.ACTION_DOWN, x0, y0, at));
        idle(700);
        for (int i = 1; i <= 10; i++) {
            group.dispatchTouchEvent(onScreen(down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10,
                    y0 + (y1 - y0) * i / 10, at));
            idle(20);
        }
        group.dispatchTouchEvent(onScreen(down, MotionEvent.ACTION_UP, x1, y1, at));
        AppRun.waitFor(500);
    }

    /** An event at a point of a view that sits at the given place on the screen. */
    static MotionEvent onScreen(long down, int action, float x, float y, int[] at) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + at[0], y + at[1], 0);
        event.offsetLocation(-at[0], -at[1]);
        return event;
    }

    /** Two fingers on the view's middle move apart by the given distance. */
    static void pinch(View view, float spread) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_DOWN, y, x - 20));
        view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_DOWN | second, y, x - 20, x + 20));
        for (int i = 1; i <= 10; i++) {
            idle(16);
            float d = 20 + spread * i / 10;
            view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_MOVE, y, x - d, x + d));
        }
        view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_UP | second, y, x - 20 - spread, x + 20 + spread));
        view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_UP, y, x - 20 - spread));
    }

    /** An event of fingers on one line (y) at the given x positions. */
    static MotionEvent fingers(long down, int action, float y, float... xs) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xs[i];
            points[i].y = y;
            points[i].pressure = 1;
            points[i].size = 1;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs.length, ids, points, 0, 0, 1, 1, 0, 0,
                0, 0);
    }

    /** Runs the main looper's clock forward, as time passes on a phone. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
