package com.lorbeZo.iVMS;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import app.account.ovrc.OvrcAccountManager;
import app.channel.db.DatabaseManager;
import app.device.impl.DeviceManagerImpl;
import app.filter.MediaFileManager;
import app.liveview.BasePlayer;
import app.playback.memory.MemoryChannelManager;
import app.playback.memory.PlaybackChannelManager;
import app.push.channel.ChannelRegistry;
import app.push.group.GroupRegistry;
import app.push.message.CloudMessageManager;
import app.video.session.SessionManager;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.lorbeZo.iVMS.business.localdevice.LocalDeviceLoginService;
import com.lorbeZo.iVMS.ui.component.wheel.WheelView;
import com.lorbeZo.iVMS.ui.control.channel.ChannelListActivity;
import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceInfoActivity;
import com.lorbeZo.iVMS.ui.control.loading.LoadingActivity;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackChannelListActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import loopback.LoopbackServer;
import loopback.OvrcService;

import org.MediaPlayer.PlayM4.Player;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** Runs the program as Android would: the Application, the launcher, then the screens it starts. */
public final class AppRun {

    static {
        // The outside servers: the loopback stand-in on a free port, and the setting that points the app at it.
        try {
            System.setProperty("ovrc.url", OvrcService.baseUrl(LoopbackServer.start()));
            System.setProperty("push.port", String.valueOf(LoopbackServer.start()));
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private AppRun() {
    }

    /**
     * What a new process has: the menu's static state at its start, no singletons, player ports or device SDK
     * sessions yet, mounted storage, and the login service, which Android creates and hands to the connection as a
     * binder (Robolectric needs it named).
     */
    public static LocalDeviceLoginService newProcess() {
        BaseFragment.currentFragmentType = BaseFragment.TYPE_LIVE_VIEW;
        OvrcAccountManager.authAccountBusiness = null;
        Shipin7NetSDK.instance = null;
        // Singletons that an earlier test in this JVM filled are built afresh from this test's storage.
        // (The Application's onCreate has set up this test's own SystemConfig and LocalDeviceBusiness already; the
        // database it kept from the first test is opened again on this test's storage, as onCreate does.)
        forget(DatabaseManager.class, DeviceManagerImpl.class, MemoryChannelManager.class, PlaybackChannelManager.class,
                GroupRegistry.class, ChannelRegistry.class, MediaFileManager.class, SessionManager.class);
        CloudMessageManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        DatabaseManager.getInstance().initialize(app);
        BasePlayer.allPortCount = 0;
        alive.clear();
        end();
        // A phone's shared storage is mounted and has room (1 GiB free of 4).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
        LocalDeviceLoginService service = Robolectric.setupService(LocalDeviceLoginService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocalDeviceLoginService.class),
                service.onBind(null));
        return service;
    }

    /**
     * Ends the process, as Android does when it is done with it: the activities this run opened, the device SDK's
     * sessions and the decoder's ports go, and their threads and tasks with them. A test that plays calls this when it is over (@After), so that no
     * stream runs on into the next test's sandbox.
     */
    public static void end() {
        for (int i = alive.size() - 1; i >= 0; i--) {
            ActivityController<?> activity = alive.get(i);
            if (!activity.get().isDestroyed()) {
                // Whatever step Android would have reached, the activity and its tasks go with the process.
                for (Runnable step : new Runnable[]{activity::pause, activity::stop, activity::destroy}) {
                    try {
                        step.run();
                    } catch (RuntimeException e) {
                        // Already past this step.
                    }
                }
            }
        }
        alive.clear();
        HCNetSDK.getInstance().NET_DVR_Cleanup();
        for (int port = 0; port < 32; port++) {
            Player.getInstance().freePort(port);
        }
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Drops the classes' singletons (their static fields of their own type). */
    private static void forget(Class<?>... types) {
        for (Class<?> type : types) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType().isAssignableFrom(type)) {
                    ReflectionHelpers.setStaticField(type, field.getName(), null);
                }
            }
        }
    }

    /**
     * Lets background tasks finish in real time while the main looper runs what they post, its clock moving
     * with the real one as on a phone (delayed posts come due).
     */
    public static void waitFor(long millis) {
        long start = System.currentTimeMillis();
        long end = start + millis;
        long moved = 0;
        do {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - start - moved));
            moved = now - start;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the program run as in waitFor until the condition holds or the time is up; returns the condition. */
    public static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            waitFor(100);
        }
        return condition.getAsBoolean();
    }

    /** What Android does to an activity that another one covers: pause, stop, and its window hidden. */
    public static void cover(ActivityController<?> activity) {
        activity.pause().stop();
        activity.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        waitFor(100);
    }

    /**
     * And when it is uncovered again: restart, start, the intent that brought it back or the result it asked
     * for, resume, its window shown.
     */
    public static void uncover(ActivityController<?> activity, Intent newIntent, Intent request, int resultCode,
                               Intent data) {
        activity.restart().start();
        if (newIntent != null) {
            activity.newIntent(newIntent);
        }
        if (request != null) {
            shadowOf(activity.get()).receiveResult(request, resultCode, data);
        }
        activity.resume();
        activity.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
        waitFor(300);
    }

    /** Taps Allow on the permission dialog that the activity asked for, as a user would. */
    public static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        waitFor(300);
    }

    /**
     * Starts the activity that the shown one asked for, which covers it, or replaces it if it has finished
     * (then it is destroyed); returns null when none was asked for.
     */
    public static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> type) {
        Intent next = shadowOf(from.get()).peekNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            return null;
        }
        boolean forResult = shadowOf(from.get()).getNextStartedActivityForResult().requestCode >= 0;
        ActivityController<T> opened = Robolectric.buildActivity(type, next).setup();
        alive.add(opened);
        requests.put(opened.get(), forResult ? next : null);
        if (from.get().isFinishing()) {
            from.pause().stop().destroy();
        } else {
            cover(from);
        }
        waitFor(300);
        return opened;
    }

    /**
     * The opened activity has finished: it goes, and the one below comes back with its result, or with the
     * intent the opened one started it with (a single-task activity gets it as a new intent).
     */
    public static void close(ActivityController<?> opened, ActivityController<?> below) {
        Activity activity = opened.get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        boolean toBelow = next != null && next.getComponent() != null
                && below.get().getClass().getName().equals(next.getComponent().getClassName());
        opened.pause();
        uncover(below, toBelow ? next : null, requests.remove(activity), shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent());
        opened.stop().destroy();
        waitFor(100);
    }

    private static final Map<Activity, Intent> requests = new HashMap<>();
    public static final List<ActivityController<?>> alive = new ArrayList<>();

    /** The program from the launcher to its main screen. */
    public static ActivityController<RootActivity> start() {
        ActivityController<LoadingActivity> loading = launch();
        waitFor(3000);
        return follow(loading.get());
    }

    /** Opens the side menu's row: 0 live view, 1 playback, 2 local devices, 5 pictures. */
    public static void menu(ActivityController<RootActivity> root, int row) {
        ((ListView) root.get().findViewById(R.id.menu_control_list)).performItemClick(null, row, row);
        waitFor(300);
    }

    /** Local Devices, "+", Manually Add: fills in the device, saves it (it logs in) and goes back. */
    public static void addDevice(ActivityController<RootActivity> root, String address, String user, String password) {
        menu(root, 2);
        root.get().findViewById(R.id.device_right_button).performClick();
        ((ListView) root.get().findViewById(R.id.lv_scanlist)).performItemClick(null, 0, 0);
        ActivityController<LocalDeviceInfoActivity> info = open(root, LocalDeviceInfoActivity.class);
        Activity form = info.get();
        ((EditText) form.findViewById(R.id.deviceedit_ipdomain_address_editview)).setText(address);
        ((EditText) form.findViewById(R.id.deviceedit_username_editview)).setText(user);
        ((EditText) form.findViewById(R.id.deviceedit_password_editview)).setText(password);
        form.findViewById(R.id.base_right_button).performClick();
        waitUntil(() -> LocalDeviceInfoActivity.getStep((LocalDeviceInfoActivity) form) == 0, 10000);
        form.findViewById(R.id.base_left_button).performClick();
        close(info, root);
    }

    /**
     * Playback, the title's "+": sets the start time on the picker's wheels (the end follows, a day later at
     * most), checks the given channels (rows under the first device) and starts playback.
     */
    public static void pickPlaybackChannels(ActivityController<RootActivity> root, int year, int month, int day,
                                            int hour, int minute, int... rows) {
        menu(root, 1);
        root.get().findViewById(R.id.playback_right_button).performClick();
        ActivityController<PlaybackChannelListActivity> list = open(root, PlaybackChannelListActivity.class);
        Activity picker = list.get();
        picker.findViewById(R.id.time_start_layout).performClick();
        WheelView years = (WheelView) picker.findViewById(R.id.year_picker_view);
        for (int i = 0; i < years.adapter.getItemsCount(); i++) {
            if (String.valueOf(year).equals(years.adapter.getItem(i))) {
                turn(years, i);
            }
        }
        turn((WheelView) picker.findViewById(R.id.month_picker_view), month - 1);
        turn((WheelView) picker.findViewById(R.id.day_picker_view), day - 1);
        turn((WheelView) picker.findViewById(R.id.hour_picker_view), hour);
        turn((WheelView) picker.findViewById(R.id.minute_picker_view), minute);
        ExpandableListView channels =
                (ExpandableListView) picker.findViewById(R.id.playback_channel_expandablelistview);
        channels.expandGroup(0);
        waitFor(100);
        for (int row : rows) {
            channels.performItemClick(null, channels.getHeaderViewsCount() + 1 + row, 0);
        }
        picker.findViewById(R.id.playback_start_btn).performClick();
        close(list, root);
    }

    /** Turns the wheel to the item as a finger does: it scrolls there and settles. */
    private static void turn(WheelView wheel, int item) {
        wheel.setCurrentItem(item, true);
        waitFor(700);
    }

    /** Live View, the title's "+": checks the given channels (rows under the first device) and starts live view. */
    public static void pickLiveChannels(ActivityController<RootActivity> root, int... rows) {
        menu(root, 0);
        root.get().findViewById(R.id.content_right_button).performClick();
        ActivityController<ChannelListActivity> list = open(root, ChannelListActivity.class);
        ExpandableListView channels = (ExpandableListView) list.get().findViewById(R.id.channel_expandablelistview);
        channels.expandGroup(0);
        waitFor(100);
        for (int row : rows) {
            // Below the header and the device's own row.
            channels.performItemClick(null, channels.getHeaderViewsCount() + 1 + row, 0);
        }
        list.get().findViewById(R.id.start_liveview).performClick();
        close(list, root);
    }

    public static ActivityController<LoadingActivity> launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    public static ActivityController<LoadingActivity> launch(Intent intent) {
        newProcess();
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup();
    }

    /** The section fragment that the main screen shows now. */
    public static Fragment shown(RootActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                shown = fragment;
            }
        }
        return shown;
    }

    /** Starts the activity that the given one asked Android to start, or returns null. */
    public static ActivityController<RootActivity> follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        ActivityController<RootActivity> root = Robolectric.buildActivity(RootActivity.class, next).setup();
        alive.add(root);
        waitFor(500);
        return root;
    }
}
