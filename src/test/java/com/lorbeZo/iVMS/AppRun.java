package com.lorbeZo.iVMS;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import app.account.ovrc.OvrcAccountManager;
import app.channel.db.DatabaseManager;
import app.device.impl.DeviceManagerImpl;
import app.playback.memory.MemoryChannelManager;
import app.push.channel.ChannelRegistry;
import app.push.message.CloudMessageManager;

import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.lorbeZo.iVMS.business.localdevice.LocalDeviceLoginService;
import com.lorbeZo.iVMS.ui.control.loading.LoadingActivity;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.io.IOException;
import java.util.concurrent.Callable;

import loopback.LoopbackServer;
import loopback.OvrcService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
     * What a new process has: the menu's and the cloud accounts' static state at its start, and the login service, which Android creates
     * and hands to the connection as a binder (Robolectric needs it named).
     */
    public static LocalDeviceLoginService newProcess() {
        BaseFragment.currentFragmentType = BaseFragment.TYPE_LIVE_VIEW;
        OvrcAccountManager.authAccountBusiness = null;
        Shipin7NetSDK.instance = null;
        ChannelRegistry.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        DatabaseManager.instance = null; // the database is this application's, opened afresh
        DatabaseManager.getInstance().initialize(app);
        DeviceManagerImpl.instance = null; // the device store is read from the database again
        ReflectionHelpers.setStaticField(MemoryChannelManager.class, "instance", null); // so are the live view's
        CloudMessageManager.instance = null; // channels, and the alarm list follows the new device store
        LocalDeviceLoginService service = Robolectric.setupService(LocalDeviceLoginService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocalDeviceLoginService.class),
                service.onBind(null));
        return service;
    }

    /** Lets background tasks finish in real time while the main looper runs what they post. */
    public static void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like waitFor, but ends as soon as the condition holds; returns whether it does. */
    public static boolean waitUntil(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call() && System.currentTimeMillis() < end) {
            waitFor(100);
        }
        return condition.call();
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
        waitFor(500);
        return root;
    }
}
