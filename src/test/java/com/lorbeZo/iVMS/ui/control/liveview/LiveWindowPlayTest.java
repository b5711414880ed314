package com.lorbeZo.iVMS.ui.control.liveview;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.live.window.LiveViewController;
import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.ShadowShownSurfaceView;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Live view from the program's start: two channels of the stand-in device play, each in its own window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWindowPlayTest {

    @After
    public void endTheProcess() {
        AppRun.end();
    }

    @Test
    public void twoPickedChannelsPlayAndShowTheirOwnPictures() {
        ActivityController<RootActivity> root = AppRun.start();
        AppRun.addDevice(root, "127.0.0.1", "admin", "abc12345");
        AppRun.pickLiveChannels(root, 0, 1);
        LiveViewFragment live = (LiveViewFragment) AppRun.shown(root.get());
        List<PlayWindow> windows = LiveViewController.getPlayers(live.playerController);

        assertTrue(AppRun.waitUntil(() -> playing(windows).size() == 2, 10000));
        List<Integer> colours = new ArrayList<>();
        for (PlayWindow window : playing(windows)) {
            Bitmap frame = ShadowShownSurfaceView.shownFrame(window.getContainer().getSurfaceView());
            colours.add(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
        }
        assertNotEquals(colours.get(0), colours.get(1));
        assertTrue(status(playing(windows).get(0)).startsWith("Demo 01-Front door"));
        assertTrue(status(playing(windows).get(1)).startsWith("Demo 01-Back door"));
    }

    private static String status(PlayWindow window) {
        return window.getContainer().getWindowInfoText().getText().toString();
    }

    private static List<PlayWindow> playing(List<PlayWindow> windows) {
        List<PlayWindow> playing = new ArrayList<>();
        for (PlayWindow window : windows) {
            if (window.getPlayState() == PlayWindow.PlayState.PLAYING
                    && ShadowShownSurfaceView.shownFrame(window.getContainer().getSurfaceView()) != null) {
                playing.add(window);
            }
        }
        return playing;
    }
}
