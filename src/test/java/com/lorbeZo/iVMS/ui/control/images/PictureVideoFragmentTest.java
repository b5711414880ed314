/*
 * Tests the Pictures and Videos list (side-menu entry 5) on media made with MediaMaker in live
 * view and playback. It checks the first group's cells and thumbnails, refreshing after a new
 * capture, edit-mode selection, share and delete, and the case where storage permission is
 * refused. Each test sets root and pictures before the helpers use them: openPictures opens the
 * section and waits for its groups, tapThumbnail clicks a grid cell, and files maps the first
 * group's items to their paths. One helper holds the MediaFileManager lock across a lifecycle
 * restart, so a tap can land while the list reloads.
 */
package com.lorbeZo.iVMS.ui.control.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.MediaItem;
import app.filter.MediaFileManager;
import app.ui.widget.CommonDialog;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pictures and Videos from the side menu, on pictures and clips made in live view and playback. */
@RunWith(RobolectricTestRunner.class)
public class PictureVideoFragmentTest {

    private ActivityController<RootActivity> root;
    private PictureVideoFragment pictures;

    @After
    public void endTheProcess() {
        // The process is ended after each test, whether it passed or not.
        AppRun.end();
    }

    private void captureTwiceAndRecordInLiveViewThenOpenPictures() {
        root = MediaMaker.start();
        Toolbar live = MediaMaker.live(root);
        MediaMaker.capture(root, live);
        MediaMaker.record(root, live, 2000);
        MediaMaker.capture(root, live);
        pictures = openPictures();
        // Clears the starts recorded so far, so the share checks see only what share itself
        // starts.
        shadowOf(root.get()).clearNextStartedActivities();
    }

    @Test
    public void listShowsLiveAndPlaybackPicturesAndClipsWithThumbnailsAndRefreshesAfterACapture() {
        root = MediaMaker.start();
        // Playback is used first and live view after it, so the list holds one picture and one
        // clip from each.
        Toolbar playback = MediaMaker.playback(root);
        MediaMaker.capture(root, playback);
        MediaMaker.record(root, playback, 2000);
        Toolbar live = MediaMaker.live(root);
        MediaMaker.capture(root, live);
        MediaMaker.record(root, live, 2000);
        pictures = openPictures();

        List<MediaItem> items = pictures.groups.get(0).getItems();
        // All four items fall in the first group, and its header reads the group name with the
        // count in brackets.
        assertEquals(4, items.size());
        assertEquals(pictures.groups.get(0).getName() + "(4)", text(R.id.images_date_textview));
        ImagesGridView grid = (ImagesGridView) root.get().findViewById(R.id.images_listview_image_gridview);
        int clips = 0;
        for (int i = 0; i < 4; i++) {
            View cell = grid.getChildAt(i);
            ImageView thumbnail = (ImageView) cell.findViewById(R.id.images_thumbnail_item_imageview);
            assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
            boolean clip = items.get(i).getType() == MediaItem.MediaType.VIDEO;
            // The video badge on a cell is shown only for clips; exactly two of the four cells are
            // clips.
            assertEquals(clip, cell.findViewById(R.id.images_thumbnail_item_video_bg_imageview).isShown());
            clips += clip ? 1 : 0;
        }
        assertEquals(2, clips);

        // The test leaves the list through menu entry 0, captures once more, and reopens the list,
        // which must now count 5.
        AppRun.menu(root, 0);
        MediaMaker.capture(root, live);
        pictures = openPictures();
        assertEquals(5, pictures.groups.get(0).getCount());
    }

    @Test
    public void editModeSelectsSharesDeletesAndCancels() throws InterruptedException {
        captureTwiceAndRecordInLiveViewThenOpenPictures();
        // The right button enters edit mode: the list and the edit toolbar show, and the side-menu
        // button hides.
        root.get().findViewById(R.id.image_right_button).performClick();
        assertTrue(root.get().findViewById(R.id.images_listview).isShown());
        assertTrue(root.get().findViewById(R.id.images_toolbar_layout).isShown());
        assertFalse(root.get().findViewById(R.id.sliding_left_button).isShown());
        tapThumbnail(0);
        // Cell 2 is tapped twice, which selects it and then deselects it, so only cell 0 remains
        // and the title shows (1).
        tapThumbnail(2);
        tapThumbnail(2);
        assertEquals(root.get().getString(R.string.kImageManage) + "(1)", text(R.id.images_title_textview));
        // After the return and the tap made during the reload, nothing is selected and item 0 is
        // unchecked.
        returnToTheAppAndTapWhileThePicturesReload(0);
        assertEquals(root.get().getString(R.string.kImageManage) + "(0)", text(R.id.images_title_textview));
        assertFalse(pictures.groups.get(0).getItems().get(0).isChecked());
        tapThumbnail(0);
        tapThumbnail(1);

        root.get().findViewById(R.id.images_manager_share_btn).performClick();
        Intent send = shadowOf(root.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Two selected items are shared as one ACTION_SEND_MULTIPLE with the octet-stream type and
        // two stream URIs.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("application/octet-stream", send.getType());
        assertEquals(2, send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // The paths are taken before the delete, because the deleted items leave the group; index
        // 2 is the unselected third cell.
        List<File> files = files();
        root.get().findViewById(R.id.images_manager_delete_btn).performClick();
        CommonDialog.getPositiveButton((CommonDialog) ShadowDialog.getLatestDialog()).performClick();
        AppRun.waitFor(300);
        assertEquals(1, pictures.groups.get(0).getCount());
        assertTrue(files.get(2).exists());
        assertFalse(files.get(0).exists() || files.get(1).exists());

        tapThumbnail(0);
        // Pressing the right button again leaves edit mode; the selection made just before is
        // cleared and the plain title returns.
        root.get().findViewById(R.id.image_right_button).performClick();
        assertFalse(pictures.isEditing() || pictures.groups.get(0).getItems().get(0).isChecked());
        assertFalse(root.get().findViewById(R.id.images_toolbar_layout).isShown());
        assertTrue(root.get().findViewById(R.id.sliding_left_button).isShown());
        assertEquals(root.get().getString(R.string.kImageManage), text(R.id.images_title_textview));
    }

    @Test
    public void shareAndDeleteWithNothingSelectedDoNothing() {
        captureTwiceAndRecordInLiveViewThenOpenPictures();
        root.get().findViewById(R.id.image_right_button).performClick();
        View share = root.get().findViewById(R.id.images_manager_share_btn);
        View delete = root.get().findViewById(R.id.images_manager_delete_btn);
        // With nothing selected, both buttons are disabled; performClick still calls their
        // handlers, which must do nothing.
        assertFalse(share.isEnabled() || delete.isEnabled());

        share.performClick();
        assertNull(shadowOf(root.get()).getNextStartedActivity());
        delete.performClick();
        // Delete still shows its dialog, and confirming it removes nothing: all 3 items and their
        // files remain.
        CommonDialog.getPositiveButton((CommonDialog) ShadowDialog.getLatestDialog()).performClick();
        AppRun.waitFor(300);
        assertEquals(3, pictures.groups.get(0).getCount());
        for (File file : files()) {
            assertTrue(file.exists());
        }
    }

    @Test
    public void deniedStorageShowsWhyAndListsNothing() {
        // Starts without MediaMaker, so opening the section makes the storage request itself.
        root = AppRun.start();
        AppRun.menu(root, 5);
        ShadowActivity.PermissionsRequest asked = shadowOf(root.get()).getLastRequestedPermission();
        // Both requested permissions are answered as denied.
        root.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppRun.waitFor(300);
        assertEquals(root.get().getString(R.string.kPermissionsNotGranted), ShadowToast.getTextOfLatestToast());
        assertTrue(((PictureVideoFragment) AppRun.shown(root.get())).groups.isEmpty());
    }

    private PictureVideoFragment openPictures() {
        AppRun.menu(root, 5);
        PictureVideoFragment shown = (PictureVideoFragment) AppRun.shown(root.get());
        // The groups load in the background: the helper waits up to 5 s for them, then 300 ms more
        // for the grid.
        assertTrue(AppRun.waitUntil(() -> !shown.groups.isEmpty(), 5000));
        AppRun.waitFor(300);
        return shown;
    }

    private void returnToTheAppAndTapWhileThePicturesReload(int position) throws InterruptedException {
        synchronized (MediaFileManager.getInstance()) { // the reload that the return starts waits for the app
            // The lifecycle runs on this thread while it holds the MediaFileManager lock, so the
            // reload started by the return cannot go on until the block ends.
            root.pause().stop().restart().resume();
        }
        // Polls the AsyncTask pool every 10 ms, up to 500 times (about 5 s), until no worker is
        // active.
        ThreadPoolExecutor workers = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 500 && workers.getActiveCount() > 0; i++) {
            Thread.sleep(10); // until the reload has handed its refresh to the main thread
        }
        tapThumbnail(position);
        AppRun.waitFor(300);
    }

    private void tapThumbnail(int position) {
        ImagesGridView grid = (ImagesGridView) root.get().findViewById(R.id.images_listview_image_gridview);
        // The position is passed as both the item position and its id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /**
     * The list follows the first group's item order, so index i matches grid cell i.
     */
    private List<File> files() {
        List<File> files = new ArrayList<>();
        for (MediaItem item : pictures.groups.get(0).getItems()) {
            files.add(new File(item.getUrl()));
        }
        return files;
    }

    private String text(int id) {
        return ((TextView) root.get().findViewById(id)).getText().toString();
    }
}
