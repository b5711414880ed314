/*
 * Makes two pictures and a clip in live view, opens Pictures and Videos, taps the first thumbnail
 * and then drives the image viewer only through dispatched touch events and button clicks. In
 * order, the test swipes between items, pinch-zooms and pans a picture without turning the page,
 * shares it, deletes it, and returns to check that the list has shrunk. The swipe and pinch
 * helpers are package-visible and build complete touch sequences with one shared down time and
 * increasing event times, then wait for the view to settle. The process is ended after each test.
 */
package com.lorbeZo.iVMS.ui.control.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.device.MediaItem;
import app.ui.widget.CommonDialog;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The viewer, opened from Pictures and Videos on two pictures and a clip made in live view. */
@RunWith(RobolectricTestRunner.class)
public class ImagesViewActivityTest {

    @After
    public void endTheProcess() {
        // Runs after each test, whatever the test's outcome.
        AppRun.end();
    }

    @Test
    public void viewerSwipesZoomsPansSharesAndDeletes() {
        ActivityController<RootActivity> root = MediaMaker.start();
        Toolbar live = MediaMaker.live(root);
        MediaMaker.capture(root, live);
        MediaMaker.record(root, live, 2000);
        MediaMaker.capture(root, live);
        // Menu entry 5 is the one that shows PictureVideoFragment, as the cast on the next line
        // requires.
        AppRun.menu(root, 5);
        PictureVideoFragment pictures = (PictureVideoFragment) AppRun.shown(root.get());
        // The groups are filled in the background, so the test waits up to 5 s before touching the
        // grid.
        assertTrue(AppRun.waitUntil(() -> !pictures.groups.isEmpty(), 5000));
        ImagesGridView grid = (ImagesGridView) root.get().findViewById(R.id.images_listview_image_gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ActivityController<ImagesViewActivity> controller = AppRun.open(root, ImagesViewActivity.class);
        ImagesViewActivity viewer = controller.get();
        View pager = viewer.findViewById(R.id.images_viewpager);
        // The title reads position/total: the two captures and the clip give three items, and the
        // clip is item 2, as the swipe below checks.
        assertEquals("1/3", title(viewer));

        // A drag leftward from x 280 to 40 turns to the next item, and the reverse drag turns
        // back.
        swipe(pager, 280, 40);
        assertEquals("2/3", title(viewer));
        assertEquals(MediaItem.MediaType.VIDEO, viewer.mediaItems.get(1).getType());
        swipe(pager, 40, 280);
        assertEquals("1/3", title(viewer));

        ImageViewTouch picture = viewer.getCurrentImageView();
        // The half-span grows from 100 to 150, so the finger gap goes from 200 to 300 pixels, 1.5
        // times as wide; the scale must end above 1.2.
        pinch(pager, 100, 150);
        assertTrue(picture.getScale() > 1.2f);
        float left = translation(picture);
        // When zoomed, a 20-pixel drag leftward pans the picture: its x translation drops by 20
        // (within 1 pixel), and the title stays 1/3, so the pager did not turn.
        swipe(pager, 200, 180);
        assertEquals(left - 20, translation(picture), 1);
        assertEquals("1/3", title(viewer));

        viewer.findViewById(R.id.image_view_share_btn).performClick();
        // Share starts a chooser; the actual send intent is carried inside it as EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("content", send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());

        // The path is read before deleting, because the item leaves mediaItems afterwards.
        File first = new File(viewer.mediaItems.get(0).getUrl());
        viewer.findViewById(R.id.image_view_delete_btn).performClick();
        CommonDialog.getPositiveButton((CommonDialog) ShadowDialog.getLatestDialog()).performClick();
        assertFalse(first.exists());
        // After the delete the clip moves to the front: the title is 1/2 and item 0 is the video.
        assertEquals("1/2", title(viewer));
        assertEquals(MediaItem.MediaType.VIDEO, viewer.mediaItems.get(0).getType());

        viewer.findViewById(R.id.image_view_back_btn).performClick();
        AppRun.close(controller, root);
        // The fragment's list is refreshed in the background after the viewer closes, so the test
        // waits up to 3 s for the count of 2.
        assertTrue(AppRun.waitUntil(() -> pictures.groups.get(0).getCount() == 2, 3000));
    }

    private static String title(ImagesViewActivity viewer) {
        return ((TextView) viewer.findViewById(R.id.image_view_title)).getText().toString();
    }

    /**
     * getValues writes the 3x3 matrix row by row; MTRANS_X is the horizontal translation.
     */
    private static float translation(ImageViewTouch view) {
        float[] values = new float[9];
        view.getImageViewMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    /** One finger across the middle of the view, then the time for the pager to settle. */
    static void swipe(View view, float fromX, float toX) {
        // Every event of the gesture shares this down time, and each event time is offset from it.
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves, 10 ms apart; for example, from 280 to 40 the first move is
            // at 256 and the tenth at 40.
            float x = fromX + (toX - fromX) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts 110 ms after going down, 10 ms after the last move.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, toX, y, 0));
        // 800 ms of real time gives the pager and the image view time to finish settling.
        AppRun.waitFor(800);
    }

    /** Two fingers about the middle of the view, from the given half-span to the other. */
    static void pinch(View view, float fromHalf, float toHalf) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Shifting pointer index 1 into the action makes the POINTER_DOWN and POINTER_UP below
        // apply to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The first finger goes down alone at the left end of the span; the second joins 10 ms
        // later.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x - fromHalf, y, 0));
        view.dispatchTouchEvent(fingers(down, 10, MotionEvent.ACTION_POINTER_DOWN | second, x, y, fromHalf));
        for (int i = 1; i <= 10; i++) {
            // The moves come at 30 to 210 ms; for example, the fifth move from 100 to 150 puts
            // each finger 125 pixels from the centre.
            view.dispatchTouchEvent(fingers(down, 10 + i * 20, MotionEvent.ACTION_MOVE, x, y,
                    fromHalf + (toHalf - fromHalf) * i / 10));
        }
        // The second finger lifts at 240 ms and the first at 250 ms, the reverse of the order they
        // went down.
        view.dispatchTouchEvent(fingers(down, 240, MotionEvent.ACTION_POINTER_UP | second, x, y, toHalf));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 250, MotionEvent.ACTION_UP, x - toHalf, y, 0));
        AppRun.waitFor(800);
    }

    /**
     * Builds an event with two finger pointers, ids 0 and 1, placed at x - half and x + half on
     * one row. The trailing arguments are metaState, buttonState, x and y precision, deviceId,
     * edgeFlags, source and flags.
     */
    private static MotionEvent fingers(long down, long after, int action, float x, float y, float half) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x - half : x + half;
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, down + after, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
