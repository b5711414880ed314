/*
 * Runs the program the way Android starts it, through AppRun: a fresh process launches the loading
 * activity, which runs three seconds of real time. The test then follows the activity that loading
 * started to RootActivity and checks that the visible section is the live view. Last, it draws the
 * window into a bitmap and saves it as target/screen.png, printing each stage it reaches.
 */
package com.lorbeZo.iVMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import app.ui.menu.MenuControl;

import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;
import com.lorbeZo.iVMS.ui.control.loading.LoadingActivity;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: the program from its Application and launcher to the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStartTest {

    @Test
    public void startsFromTheLauncherToRootActivityOnLiveView() throws Exception {
        System.out.println("Application: " + CustomApplication.getInstance().getClass().getName());
        ActivityController<LoadingActivity> loading = AppRun.launch();
        System.out.println("Launcher: " + loading.get().getClass().getName());
        // Real time passes while the main looper runs, so the loading screen's delayed posts come
        // due; by then it must have finished.
        AppRun.waitFor(3000);
        assertTrue(loading.get().isFinishing());

        // follow gives null when the loading screen started nothing, so the check below stops the
        // test before root.get().
        ActivityController<RootActivity> root = AppRun.follow(loading.get());
        assertNotNull(root);
        RootActivity activity = root.get();
        // The last added, non-hidden fragment in the fragment manager's list.
        Fragment current = AppRun.shown(activity);
        System.out.println("Reached: " + activity.getClass().getName() + ", menu of "
                + MenuControl.getMenuItems(activity.getFragmentSwitcher()).size()
                + " sections, showing " + current.getClass().getSimpleName());
        assertEquals(LiveViewFragment.class, current.getClass());

        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view's laid-out width and height; the class's native graphics mode
        // makes the draw below produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, so it resolves against the working directory the tests run in.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
