package com.lorbeZo.iVMS.ui.control.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.loading.LoadingActivity;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The settings section as a user reaches it: the launcher, the main screen, the side menu's row 4. */
public final class Settings {

    private Settings() {
    }

    public static RootActivity open() {
        LoadingActivity loading = AppRun.launch().get();
        AppRun.waitFor(3000);
        RootActivity root = AppRun.follow(loading).get();
        ((ListView) root.findViewById(R.id.menu_control_list)).performItemClick(null, 4, 4);
        AppRun.waitFor(300);
        assertEquals(LocalConfigFragment.class, AppRun.shown(root).getClass());
        return root;
    }

    /** Starts the screen that the given one asked Android to start, which must be of the given type. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
