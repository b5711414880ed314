package com.lorbeZo.iVMS;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.channel.db.DatabaseManager;
import app.cloud.address.CloudAddressManager;
import app.cloud.device.DeviceManager;
import app.device.VpnProfile;
import app.device.core.AppInfo;
import app.device.impl.DeviceManagerImpl;
import app.playback.memory.MemoryChannelManager;
import app.playback.memory.PlaybackChannelManager;
import app.push.message.CloudMessageManager;
import app.push.message.MessageIdPool;
import app.push.register.GcmHelper;
import app.push.xmpp.XmppPushManager;

import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.alarm.AlarmFragment;
import com.lorbeZo.iVMS.ui.control.alarm.AlarmSettingActivity;
import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceInfoActivity;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import loopback.LoopbackServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The alarm push side of a run: the loopback servers, a new process, the service area, devices, push messages. */
public final class PushRun {

    /** The recorder of stubs/devices.properties. */
    public static final String SERIAL = "SN0000000001";

    private PushRun() {
    }

    /**
     * A fresh install: the loopback servers started and the region DDNS, push server and device HTTP ports pointed at
     * them, this test's own empty database and no channels chosen for live view or playback (their managers outlive
     * a test), and a new process.
     */
    public static void install() throws IOException {
        System.setProperty("push.port", String.valueOf(LoopbackServer.start()));
        DatabaseManager.instance = null;
        DatabaseManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        MemoryChannelManager.getInstance().replaceMemoryChannels(null);
        PlaybackChannelManager.getInstance().clear();
        newProcess();
    }

    /** What a new process has: none of the push side's singletons yet, and an app not yet in use. */
    public static void newProcess() {
        if (XmppPushManager.instance != null && XmppPushManager.instance.connectThread != null) {
            XmppPushManager.instance.stop();
        }
        XmppPushManager.instance = null;
        DeviceManagerImpl.instance = null;
        CloudMessageManager.instance = null;
        MessageIdPool.instance = null;
        DeviceManager.mInstance = null;
        CloudAddressManager.instance = null;
        CustomApplication.getInstance().loginManager = new AppInfo(CustomApplication.getInstance());
        AppRun.newProcess();
    }

    /** What the service-area screen leaves: the region stored and, outside region 248, a GCM registration id. */
    public static void chooseServiceArea(int country) {
        CloudAddressManager.getInstance().setCountryValue(country);
        if (country != 248) {
            GcmHelper.registerWithGcm();
            handled(runStartedService(GCMIntentService.class));
        }
    }

    /** The host's part for a started service: Android creates it and hands it its intent. */
    public static <T extends Service> ServiceController<T> runStartedService(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
            if (type.getName().equals(name)) {
                return Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
        }
        return null;
    }

    /** The host's part of a push message: the push service starts the app's GCMIntentService with it. */
    public static void deliver(String type, String ext) {
        handled(Robolectric.buildService(GCMIntentService.class, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", type).putExtra("ext", ext)).create().startCommand(0, 1));
    }

    /** Waits until an IntentService has handled its intent and the main looper has run what it posted. */
    private static void handled(ServiceController<? extends Service> service) {
        waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        AppRun.waitFor(0);
    }

    public static ActivityController<RootActivity> startMainScreen() {
        ActivityController<RootActivity> root = Robolectric.buildActivity(RootActivity.class,
                new Intent().putExtra("switch_to_fragment", BaseFragment.TYPE_LIVE_VIEW)).setup();
        AppRun.waitFor(300);
        return root;
    }

    /**
     * Adds the recorder as a user does: Local Devices, "+", manual add, the form, save, back; the main screen is
     * stopped while the form covers it and started again after (the host's part).
     */
    public static VpnProfile addDevice(ActivityController<RootActivity> main, String name, String password) {
        RootActivity root = main.get();
        ((ListView) root.findViewById(R.id.menu_control_list)).performItemClick(null, 2, 2);
        AppRun.waitFor(300);
        root.findViewById(R.id.device_right_button).performClick();
        ((ListView) AppRun.shown(root).getView().findViewById(R.id.lv_scanlist)).performItemClick(null, 0, 0);
        ActivityController<LocalDeviceInfoActivity> form = Robolectric.buildActivity(LocalDeviceInfoActivity.class,
                shadowOf(root).getNextStartedActivity()).setup();
        main.pause().stop();
        LocalDeviceInfoActivity info = form.get();
        ((EditText) info.findViewById(R.id.deviceedit_devicename_editview)).setText(name);
        ((EditText) info.findViewById(R.id.deviceedit_ipdomain_address_editview)).setText("127.0.0.1");
        ((EditText) info.findViewById(R.id.deviceedit_ipdomain_port_editview)).setText("8000");
        ((EditText) info.findViewById(R.id.deviceedit_username_editview)).setText("admin");
        ((EditText) info.findViewById(R.id.deviceedit_password_editview)).setText(password);
        LocalDeviceInfoActivity.getTitleIcon(info).performClick();
        waitUntil(() -> LocalDeviceInfoActivity.getStep(info) == 0);
        form.pause().stop().destroy();
        main.restart().start().resume();
        AppRun.waitFor(100);
        return LocalDeviceInfoActivity.getCurrentDevice();
    }

    /** The notifications the app has posted. */
    public static List<Notification> notifications() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps a notification: Android starts what its intent names, here the launcher, which opens the alarm list. */
    public static AlarmFragment tap(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        RootActivity root = AppRun.follow(waitUntilFinished(AppRun.launch(intent).get())).get();
        return (AlarmFragment) AppRun.shown(root);
    }

    /** Taps an earlier alarm's notification for the recorder and, in the alarm list, "alarm setting" (enabled). */
    public static AlarmSettingActivity openAlarmSetting() {
        Intent tap = new Intent().putExtra("is_from_notification", true).putExtra("notification_device_serial", SERIAL)
                .putExtra("notification_device_name", "Shop").putExtra("notification_channel_number", 1)
                .putExtra("notification_channel_name", "Front door").putExtra("notification_message_type_index", 0)
                .putExtra("notification_message_type", "Motion Detection Alarm");
        RootActivity root = AppRun.follow(waitUntilFinished(AppRun.launch(tap).get())).get();
        TextView alarmSetting = ((AlarmFragment) AppRun.shown(root)).settingTextView;
        if (!alarmSetting.isEnabled()) {
            throw new AssertionError("\"alarm setting\" is disabled");
        }
        alarmSetting.performClick();
        AlarmSettingActivity setting = Robolectric.buildActivity(AlarmSettingActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        AppRun.waitFor(100);
        return setting;
    }

    private static android.app.Activity waitUntilFinished(android.app.Activity activity) {
        waitUntil(activity::isFinishing);
        return activity;
    }

    /** Runs the main looper while background work goes on, until the condition holds (at most a minute). */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 60000;
        try {
            while (!condition.call() && System.currentTimeMillis() < end) {
                AppRun.waitFor(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
