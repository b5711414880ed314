package com.lorbeZo.iVMS.ui.control.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import app.device.MediaItem;
import app.live.window.LiveViewController;
import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ShadowShownSurfaceView;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A clip recorded in live view, from the program's start, opens in the local video player and plays to its end. */
@RunWith(RobolectricTestRunner.class)
public class RecordedClipLocalPlayTest {

    @After
    public void endTheProcess() {
        AppRun.end();
    }

    @Test
    public void aRecordedClipPlaysInTheLocalPlayer() {
        ActivityController<RootActivity> root = AppRun.start();
        AppRun.addDevice(root, "127.0.0.1", "admin", "abc12345");
        AppRun.pickLiveChannels(root, 0);
        LiveViewFragment live = (LiveViewFragment) AppRun.shown(root.get());
        PlayWindow window = LiveViewController.getPlayers(live.playerController).get(0);
        assertTrue(AppRun.waitUntil(() -> window.getPlayState() == PlayWindow.PlayState.PLAYING, 10000));
        AppRun.waitFor(1000);

        Toolbar toolbar = (Toolbar) root.get().findViewById(R.id.toolbar_container).findViewById(R.id.base_toolbar);
        toolbar.getItemButton(Toolbar.ActionType.RECORD).performClick();
        AppRun.allow(root.get());
        assertTrue(toolbar.isItemSelected(Toolbar.ActionType.RECORD));
        AppRun.waitFor(3000);
        toolbar.getItemButton(Toolbar.ActionType.RECORD).performClick();

        AppRun.menu(root, 5);
        PictureVideoFragment pictures = (PictureVideoFragment) AppRun.shown(root.get());
        assertTrue(AppRun.waitUntil(() -> pictures.groups.size() == 1, 5000));
        assertEquals(MediaItem.MediaType.VIDEO, pictures.groups.get(0).getItems().get(0).getType());
        ImagesGridView grid = (ImagesGridView) root.get().findViewById(R.id.images_listview_image_gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ActivityController<ImagesViewActivity> viewer = AppRun.open(root, ImagesViewActivity.class);
        shownView(viewer.get().getWindow().getDecorView(), R.id.images_view_play_btn).performClick();
        ActivityController<LocalPlayActivity> player = AppRun.open(viewer, LocalPlayActivity.class);

        LocalPlayActivity local = player.get();
        assertTrue(AppRun.waitUntil(() -> local.player.getPosition() >= 1, 5000));
        assertTrue(local.player.getDuration() >= 2);
        assertNotNull(ShadowShownSurfaceView.shownFrame(local.surfaceView));
        assertTrue(AppRun.waitUntil(local::isFinishing, 5000));

        // At the end of the clip the player goes back to the viewer, and the viewer's back to the list.
        ActivityController<ImagesViewActivity> back = AppRun.open(player, ImagesViewActivity.class);
        back.get().findViewById(R.id.image_view_back_btn).performClick();
        AppRun.close(back, root);
        assertTrue(AppRun.shown(root.get()) instanceof PictureVideoFragment);
    }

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
