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
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

/** Pictures and clips made as a user makes them: channel 1 of the stand-in device in live view or playback. */
public final class MediaMaker {

    private MediaMaker() {
    }

    /**
     * The program from its start with the device added. The media store answers as Android's does for the
     * manifest's target (25): it takes a row with a file path (Robolectric's own refuses that, as Android does from
     * target 30).
     */
    public static ActivityController<RootActivity> start() {
        ActivityController<RootActivity> root = AppRun.start();
        ShadowContentResolver.registerProviderInternal("media", null);
        AppRun.addDevice(root, "127.0.0.1", "admin", "abc12345");
        return root;
    }

    /** Live view of channel 1, playing; returns its toolbar. */
    public static Toolbar live(ActivityController<RootActivity> root) {
        AppRun.pickLiveChannels(root, 0);
        LiveViewFragment live = (LiveViewFragment) AppRun.shown(root.get());
        waitPlaying(LiveViewController.getPlayers(live.playerController).get(0));
        return (Toolbar) root.get().findViewById(R.id.toolbar_container).findViewById(R.id.base_toolbar);
    }

    /** Playback of channel 1's records from 2024-01-01 08:00, playing; returns its toolbar. */
    public static Toolbar playback(ActivityController<RootActivity> root) {
        AppRun.pickPlaybackChannels(root, 2024, 1, 1, 8, 0, 0);
        PlaybackFragment playback = (PlaybackFragment) AppRun.shown(root.get());
        waitPlaying(playback.getPlayerController().getPlayItems().get(0));
        return playback.getToolbarController().getToolbar();
    }

    /** The toolbar's capture button (Allow on the first storage request). */
    public static void capture(ActivityController<RootActivity> root, Toolbar toolbar) {
        tap(root, toolbar, Toolbar.ActionType.CAPTURE_PIC);
        AppRun.waitFor(300);
    }

    /** Record on, the given time, record off. */
    public static void record(ActivityController<RootActivity> root, Toolbar toolbar, long millis) {
        tap(root, toolbar, Toolbar.ActionType.RECORD);
        AppRun.waitFor(millis);
        tap(root, toolbar, Toolbar.ActionType.RECORD);
        AppRun.waitFor(300);
    }

    private static void waitPlaying(PlayWindow window) {
        assertTrue(AppRun.waitUntil(() -> window.getPlayState() == PlayWindow.PlayState.PLAYING, 10000));
        AppRun.waitFor(500);
    }

    private static void tap(ActivityController<RootActivity> root, Toolbar toolbar, Toolbar.ActionType action) {
        boolean asks = root.get().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED;
        toolbar.getItemButton(action).performClick();
        if (asks) {
            AppRun.allow(root.get());
        }
    }
}
