/*
 * Tests the local video player reached from the image viewer's play button. Before each test, a
 * picture is captured and a 6-second clip recorded in live view; then Pictures and Videos opens
 * the viewer on the first thumbnail, the clip. Each test opens the player or the viewer and stores
 * it in top, and the teardown destroys that controller before ending the process. The tests cover
 * play, pause, sound, screen on and off, seeking and the end of the clip; capturing a picture from
 * the clip; and a clip whose file is gone.
 */
package com.lorbeZo.iVMS.ui.control.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.device.MediaItem;
import app.liveview.BasePlayer;
import app.preview.PreviewPlayer;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ShadowShownSurfaceView;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The local video player, from the viewer's play button, on a clip recorded in live view after a capture. */
@RunWith(RobolectricTestRunner.class)
public class LocalPlayActivityTest {

    /**
     * Set before each test and used by each test to reach the viewer.
     */
    private ActivityController<RootActivity> root;
    private ActivityController<ImagesViewActivity> viewer;
    /** The activity on top at the end; it goes then, as with the process, so no task of it outlives the test. */
    private ActivityController<?> top;

    @Before
    public void captureAndRecordThenOpenTheClipInTheViewer() {
        // The host's media player plays the shutter sound as Android's does (Robolectric's needs its length).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        root = MediaMaker.start();
        Toolbar live = MediaMaker.live(root);
        MediaMaker.capture(root, live);
        // 6 s of recording, so the player's duration check below can require at least 5.
        MediaMaker.record(root, live, 6000);
        AppRun.menu(root, 5);
        PictureVideoFragment pictures = (PictureVideoFragment) AppRun.shown(root.get());
        assertTrue(AppRun.waitUntil(() -> !pictures.groups.isEmpty(), 5000));
        ImagesGridView grid = (ImagesGridView) root.get().findViewById(R.id.images_listview_image_gridview);
        // The first cell holds the clip, the newest item, which is item 0 in the viewer's list.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        viewer = AppRun.open(root, ImagesViewActivity.class);
    }

    @After
    public void endTheProcess() {
        // Every test sets top before it ends, so the last screen on top is taken down before the
        // process ends.
        top.pause().stop().destroy();
        AppRun.end();
    }

    @Test
    public void playsPausesResumesTogglesSoundFollowsTheScreenSeeksAndEndsInTheViewer() {
        LocalPlayActivity local = play().get();
        assertTrue(local.player.getDuration() >= 5);
        // Sound starts on: the button is selected and the player's own sound flag agrees.
        assertTrue(local.soundButton.isSelected() && sound(local));

        local.playPauseButton.performClick();
        assertEquals(PreviewPlayer.STATE_PAUSED, local.player.getState());
        assertTrue(local.startPlayButton.isShown());
        // The position must not move during 1.2 s of real time while paused.
        int paused = local.player.getPosition();
        AppRun.waitFor(1200);
        assertEquals(paused, local.player.getPosition());
        local.playPauseButton.performClick();
        assertEquals(PreviewPlayer.STATE_PLAYING, local.player.getState());
        assertFalse(local.startPlayButton.isShown());

        local.soundButton.performClick();
        assertFalse(local.soundButton.isSelected() || sound(local));
        local.soundButton.performClick();
        assertTrue(local.soundButton.isSelected() && sound(local));

        // Screen off pauses the player and screen on resumes it; each broadcast gets 100 ms to be
        // handled.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppRun.waitFor(100);
        assertEquals(PreviewPlayer.STATE_PAUSED, local.player.getState());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppRun.waitFor(100);
        assertEquals(PreviewPlayer.STATE_PLAYING, local.player.getState());

        SeekBar bar = local.progressSeekBar;
        // The tap lands three quarters of the way along the track between the paddings; for
        // example, a width of 400 with 20 on each side gives 20 + 360 * 3 / 4 = 290.
        tap(bar, bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 3 / 4f);
        // The seek must reach at least three quarters of the duration within 1 s, and a frame must
        // have been drawn on the surface.
        assertTrue(AppRun.waitUntil(() -> local.player.getPosition() >= local.player.getDuration() * 3 / 4, 1000));
        assertNotNull(ShadowShownSurfaceView.shownFrame(local.surfaceView));

        // At the clip's end the player goes back to the viewer.
        assertTrue(AppRun.waitUntil(local::isFinishing, 5000));
        // The finishing player has started the viewer; that viewer becomes top, so the teardown
        // destroys it.
        top = AppRun.open(top, ImagesViewActivity.class);
        assertNotNull(top);
    }

    @Test
    public void aPictureCapturedFromTheClipShowsInTheViewerAndTheList() {
        ActivityController<LocalPlayActivity> player = play();
        LocalPlayActivity local = player.get();
        // A picture captured from the clip makes three items, and the player's title moves to 2/3,
        // the clip now being second.
        local.captureButton.performClick();
        assertTrue(AppRun.waitUntil(() -> "2/3".equals(text(local, R.id.localplay_navigationbar_title)), 5000));

        local.backButton.performClick();
        // Back reopens the viewer, which must show the same position, with the new picture first
        // and a non-empty thumbnail file.
        top = AppRun.open(player, ImagesViewActivity.class);
        ImagesViewActivity back = (ImagesViewActivity) top.get();
        assertEquals("2/3", text(back, R.id.image_view_title));
        assertEquals(MediaItem.MediaType.VIDEO, back.mediaItems.get(1).getType());
        assertEquals(MediaItem.MediaType.PICTURE, back.mediaItems.get(0).getType());
        assertTrue(new File(back.mediaItems.get(0).getThumbnail()).length() > 0);
    }

    @Test
    public void aClipThatNoLongerOpensGoesBackToTheViewer() {
        String clip = viewer.get().mediaItems.get(0).getUrl();
        // The clip's file is deleted, so the player cannot open it.
        assertTrue(new File(clip).delete());
        // shownView is used instead of findViewById: it takes the first view with this id that is
        // actually shown.
        shownView(viewer.get().getWindow().getDecorView(), R.id.images_view_play_btn).performClick();
        top = AppRun.open(viewer, LocalPlayActivity.class);
        // 300 ms lets the failed open raise its toast and finish.
        AppRun.waitFor(300);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.kPlayFail), ShadowToast.getTextOfLatestToast());
        assertTrue(top.get().isFinishing());
        Intent back = shadowOf(top.get()).getNextStartedActivity();
        assertEquals(ImagesViewActivity.class.getName(), back.getComponent().getClassName());
        // The viewer is asked to reopen at index 0, the clip's position.
        assertEquals(0, back.getIntExtra("current_image_index", -1));
    }

    private ActivityController<LocalPlayActivity> play() {
        shownView(viewer.get().getWindow().getDecorView(), R.id.images_view_play_btn).performClick();
        ActivityController<LocalPlayActivity> player = AppRun.open(viewer, LocalPlayActivity.class);
        top = player;
        // Returns only once the player reports playing, waiting up to 5 s; top is set first, so
        // the teardown still runs if the wait fails.
        assertTrue(AppRun.waitUntil(() -> player.get().player.getState() == PreviewPlayer.STATE_PLAYING, 5000));
        return player;
    }

    private static boolean sound(LocalPlayActivity local) {
        // The player's mediaPlayer is cast to BasePlayer to read its soundPlay flag.
        return ((BasePlayer) local.player.mediaPlayer).soundPlay;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A down and an up at the same point, 50 ms apart.
     */
    private static void tap(View view, float x) {
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Searches depth-first, parent before children, and returns null when no shown view has the
     * id.
     */
    private static View shownView(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownView(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
