package com.lorbeZo.iVMS.ui.control.liveview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.device.VpnProfile;
import app.device.config.LocalDeviceBusiness;
import app.device.impl.DeviceManagerImpl;
import app.device.model.DeviceConstants;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.business.localdevice.LocalDeviceLoginService;
import com.lorbeZo.iVMS.ui.control.channel.ChannelListActivity;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Live view as a user reaches it: the main screen on live view, devices added as Local Devices adds them. */
public final class LiveViewRun {

    private LiveViewRun() {
    }

    /** The main screen as the loader opens it, on live view. */
    /** The device login service of the process, which hands the loaded device list to the main screen. */
    public static LocalDeviceLoginService service;

    public static ActivityController<RootActivity> start() {
        service = AppRun.newProcess();
        return reopen();
    }

    /** The process ends: the screens opened here go through their end with AppRun's (a landscape live view stops its idle timer). */
    public static void end() {
        AppRun.end();
    }

    /** The main screen opened (again) in the running process, on what the program stored. */
    public static ActivityController<RootActivity> reopen() {
        Intent intent = new Intent().putExtra("switch_to_fragment", BaseFragment.TYPE_LIVE_VIEW);
        ActivityController<RootActivity> root = Robolectric.buildActivity(RootActivity.class, intent).setup();
        AppRun.alive.add(root);
        AppRun.waitFor(300);
        return root;
    }

    /** What Local Devices' save does for an IP/domain device: store it, then log it in (login=false leaves it offline). */
    public static VpnProfile addDevice(String name, int port, String password, boolean login) {
        VpnProfile device = new VpnProfile();
        device.setName(name);
        device.setAddressType(DeviceConstants.AddressType.IP_DOMAIN);
        device.setServerAddress("127.0.0.1");
        device.setPort(port);
        device.setResolveServerPort(7071);
        device.setLoginUserName("admin");
        device.setPasswordText(password);
        device.setTimeMillis(0);
        DeviceManagerImpl.getInstance().addDevice(device);
        if (login) {
            login(device);
        }
        return device;
    }

    /** Logs the device in afresh, as saving it in Local Devices does. */
    public static void login(VpnProfile device) {
        LocalDeviceBusiness.getInstance().logoutImmediately(device);
        if (LocalDeviceBusiness.getInstance().loginDevice(device)) {
            LocalDeviceBusiness.getInstance().releaseLogin(device);
        }
    }

    /** The stand-in device of stubs/devices.properties. */
    public static VpnProfile addRecorder() {
        return addDevice("Recorder", 8000, "abc12345", true);
    }

    public static LiveViewFragment live(RootActivity root) {
        return (LiveViewFragment) AppRun.shown(root);
    }

    /** Clicks a view that opens the channel picker, which covers the main screen. */
    public static ActivityController<ChannelListActivity> openPicker(ActivityController<RootActivity> root, View button) {
        button.performClick();
        return AppRun.open(root, ChannelListActivity.class);
    }

    private static Intent popupRequest;

    /** Starts the translucent popup the main screen asked for: Android only pauses the screen below it. */
    public static <T extends Activity> ActivityController<T> openPopup(ActivityController<RootActivity> root, Class<T> type) {
        popupRequest = shadowOf(root.get()).getNextStartedActivityForResult().intent;
        ActivityController<T> popup = Robolectric.buildActivity(type, popupRequest).setup();
        AppRun.alive.add(popup);
        root.pause();
        AppRun.waitFor(300);
        return popup;
    }

    /** The popup has finished: it pauses, the screen below gets its result and resumes, then the popup goes. */
    public static void closePopup(ActivityController<? extends Activity> popup, ActivityController<RootActivity> root) {
        popup.pause();
        shadowOf(root.get()).receiveResult(popupRequest, shadowOf(popup.get()).getResultCode(),
                shadowOf(popup.get()).getResultIntent());
        root.resume();
        popup.stop().destroy();
        AppRun.waitFor(300);
    }

    /** Runs the main looper's clock forward, so posted frames, layouts and delays run. */
    public static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The row of the channel list that shows this group or channel, or null while it is not shown. */
    public static View row(ChannelListActivity list, Object item) {
        ViewGroup rows = list.channelListView;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).getTag(R.id.channel_item_data_key) == item) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** A tap on a row of the channel list, scrolled into view first as a finger would. */
    public static void tapRow(ChannelListActivity list, Object item) {
        View row = row(list, item);
        for (int g = 0; row == null && g < list.channelGroups.size(); g++) {
            int child = list.channelGroups.get(g).getEntries().indexOf(item);
            if (child >= 0) {
                list.channelListView.setSelectedChild(g, child, true);
                settle(100);
                row = row(list, item);
            }
        }
        int position = list.channelListView.getPositionForView(row);
        list.channelListView.performItemClick(row, position, list.channelListView.getItemIdAtPosition(position));
        settle(100);
    }

    /** A tap on the check box of a group row. */
    public static void tapCheck(ChannelListActivity list, Object group) {
        row(list, group).findViewById(R.id.channel_listitem_state_layout).performClick();
        settle(100);
    }

    /** A finger put down at (x, y) of the view, moved by (dx, dy) and lifted, held for holdMillis first. */
    public static void drag(View view, float x, float y, float dx, float dy, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        settle(holdMillis);
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * step / 4, y + dy * step / 4, 0));
            settle(20);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x + dx, y + dy, 0));
        settle(400);
    }
}
