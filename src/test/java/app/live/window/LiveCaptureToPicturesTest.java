package app.live.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.device.MediaItem;
import app.filter.MediaFileManager;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ShadowShownSurfaceView;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Capture in live view from the program's start: the window's picture is saved where the Pictures section finds it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveCaptureToPicturesTest {

    @After
    public void endTheProcess() {
        AppRun.end();
    }

    @Test
    public void captureSavesTheWindowsPictureAndItsThumbnail() throws Exception {
        ActivityController<RootActivity> root = AppRun.start();
        AppRun.addDevice(root, "127.0.0.1", "admin", "abc12345");
        AppRun.pickLiveChannels(root, 0);
        LiveViewFragment live = (LiveViewFragment) AppRun.shown(root.get());
        PlayWindow window = LiveViewController.getPlayers(live.playerController).get(0);
        assertTrue(AppRun.waitUntil(() -> window.getPlayState() == PlayWindow.PlayState.PLAYING, 10000));
        AppRun.waitFor(1000);

        Toolbar toolbar = (Toolbar) root.get().findViewById(R.id.toolbar_container).findViewById(R.id.base_toolbar);
        toolbar.getItemButton(Toolbar.ActionType.CAPTURE_PIC).performClick();
        AppRun.allow(root.get());
        // What the Pictures section lists (its thumbnails are decoded there, which this graphics mode can't do).
        MediaFileManager files = MediaFileManager.getInstance();
        files.loadImages();
        assertEquals(1, files.getDates().size());
        List<MediaItem> items = files.getItemsByDate(files.getDates().get(0));
        assertEquals(1, items.size());

        MediaItem item = items.get(0);
        assertEquals(MediaItem.MediaType.PICTURE, item.getType());
        byte[] jpeg = Files.readAllBytes(new File(item.getUrl()).toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        Bitmap shown = ShadowShownSurfaceView.shownFrame(window.getContainer().getSurfaceView());
        assertEquals(704, picture.getWidth());
        int expected = shown.getPixel(1, 1);
        int saved = picture.getPixel(350, 280);
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Math.abs((expected >> shift & 0xFF) - (saved >> shift & 0xFF)) <= 8);
        }
        assertTrue(new File(item.getThumbnail()).length() > 0);
    }
}
