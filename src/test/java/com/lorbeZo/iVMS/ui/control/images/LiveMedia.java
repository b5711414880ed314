package com.lorbeZo.iVMS.ui.control.images;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;

import app.live.window.LiveViewController;
import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

/** Pictures and clips made as a user makes them: the stand-in device's first channel in live view, its toolbar. */
public final class LiveMedia {

    private LiveMedia() {
    }

    /**
     * The program from its start with channel 1 of the device playing in live view. The media store answers as
     * Android's does for the manifest's target (25): it takes a row with a file path (Robolectric's own store
     * refuses that, as Android does from target 30).
     */
    public static ActivityController<RootActivity> startPlaying() {
        ActivityController<RootActivity> root = AppRun.start();
        ShadowContentResolver.registerProviderInternal("media", null);
        AppRun.addDevice(root, "127.0.0.1", "admin", "abc12345");
        AppRun.pickLiveChannels(root, 0);
        LiveViewFragment live = (LiveViewFragment) AppRun.shown(root.get());
        PlayWindow window = LiveViewController.getPlayers(live.playerController).get(0);
        assertTrue(AppRun.waitUntil(() -> window.getPlayState() == PlayWindow.PlayState.PLAYING, 10000));
        AppRun.waitFor(500);
        return root;
    }

    public static Toolbar toolbar(ActivityController<RootActivity> root) {
        return (Toolbar) root.get().findViewById(R.id.toolbar_container).findViewById(R.id.base_toolbar);
    }

    /** Live view's capture button (Allow on the first storage request). */
    public static void capture(ActivityController<RootActivity> root) {
        tap(root, Toolbar.ActionType.CAPTURE_PIC);
        AppRun.waitFor(300);
    }

    /** Record on, the given time, record off. */
    public static void record(ActivityController<RootActivity> root, long millis) {
        tap(root, Toolbar.ActionType.RECORD);
        AppRun.waitFor(millis);
        tap(root, Toolbar.ActionType.RECORD);
        AppRun.waitFor(300);
    }

    private static void tap(ActivityController<RootActivity> root, Toolbar.ActionType action) {
        boolean asks = root.get().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED;
        toolbar(root).getItemButton(action).performClick();
        if (asks) {
            AppRun.allow(root.get());
        }
    }
}
