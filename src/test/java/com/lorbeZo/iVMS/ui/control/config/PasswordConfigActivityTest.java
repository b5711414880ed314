/*
 * Robolectric tests of the app password settings. PasswordConfigActivity's switch and modify row
 * open PasswordEditActivity in create, modify or clear mode, depending on whether a password is
 * stored. The first test follows the user's way from Settings, turns a password on, then
 * relaunches LoadingActivity and unlocks it with that password. The second test drives each mode's
 * checks through toastOnSave. In that test, edit opens the editor and stops the config screen, so
 * config.restart().resume() must follow before the config screen shows the saved state.
 */
package com.lorbeZo.iVMS.ui.control.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import app.device.core.AppInfo;
import app.settings.SystemConfig;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.loading.LoadingActivity;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordConfigActivityTest {

    @Test
    public void aPasswordTurnedOnInSettingsIsAskedForAfterARestart() {
        RootActivity root = Settings.open();
        root.findViewById(R.id.password_config_layout).performClick();
        ActivityController<PasswordConfigActivity> config = Settings.next(root, PasswordConfigActivity.class);
        // Modify stays disabled while no password is set.
        assertFalse(config.get().modifyLayout.isEnabled());

        config.get().switchView.performClick();
        PasswordEditActivity create = Settings.next(config.get(), PasswordEditActivity.class).get();
        // Pausing and stopping the config screen mirrors it going behind the editor; the later
        // restart().resume() reruns its resume path, where the assertions expect the new state to
        // be read.
        config.pause().stop();
        assertEquals(View.VISIBLE, create.confirmPasswordRow.getVisibility());
        assertEquals(View.GONE, create.oldPasswordRow.getVisibility());
        create.passwordEdit.setText("2468");
        create.confirmPasswordEdit.setText("2468");
        create.rightButton.performClick();
        assertTrue(create.isFinishing());
        config.restart().resume();
        assertTrue(config.get().passwordEnabled);
        assertTrue(config.get().modifyLayout.isEnabled());

        CustomApplication app = CustomApplication.getInstance();
        // A fresh AppInfo replaces the startup one, as after a restart, so by the About test this
        // launch is no first run.
        app.loginManager = new AppInfo(app);
        LoadingActivity loading = AppRun.launch().get();
        assertTrue(loading.passwordDialog.isShowing());
        loading.passwordEdit.setText("2468");
        loading.passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the loading delay, follow must find the next screen that LoadingActivity started.
        AppRun.waitFor(3000);
        assertNotNull(AppRun.follow(loading));
    }

    /**
     * Returns the latest toast raised by pressing save, or null when none was shown; the reset
     * first keeps an older toast from being mistaken for this one.
     */
    private static String toastOnSave(PasswordEditActivity edit) {
        ShadowToast.reset();
        edit.rightButton.performClick();
        return ShadowToast.shownToastCount() == 0 ? null : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Opens the editor through the given row and stops the config screen as Android would; the
     * caller must restart().resume() config to see the result.
     */
    private static PasswordEditActivity edit(ActivityController<PasswordConfigActivity> config, View row) {
        row.performClick();
        PasswordEditActivity edit = Settings.next(config.get(), PasswordEditActivity.class).get();
        config.pause().stop();
        return edit;
    }

    @Test
    public void eachModeRefusesEmptyMismatchedOrWrongPasswords() {
        ActivityController<PasswordConfigActivity> config = Robolectric.buildActivity(PasswordConfigActivity.class).setup();
        PasswordEditActivity create = edit(config, config.get().switchView);
        String empty = create.getString(R.string.kErrorApplicationPasswordNull);
        String mismatch = create.getString(R.string.kErrorApplicationPasswordNotMatch);
        String wrong = create.getString(R.string.kErrorApplicationPasswordWrong);
        create.passwordEdit.setText("1357");
        // Only the first field is filled, so the empty-field error wins over a mismatch.
        assertEquals(empty, toastOnSave(create));
        create.confirmPasswordEdit.setText("1375");
        assertEquals(mismatch, toastOnSave(create));
        // A mismatch stores nothing, and the password is still the empty string.
        assertEquals("", SystemConfig.getInstance().getPassword());
        create.confirmPasswordEdit.setText("1357");
        assertEquals(null, toastOnSave(create));
        // After resuming, a password exists, so modify is enabled and the switch now opens the
        // clear mode.
        config.restart().resume();

        PasswordEditActivity modify = edit(config, config.get().modifyLayout);
        // Modify mode hides the single password row and uses the old, new and confirm fields.
        assertEquals(View.GONE, modify.passwordRow.getVisibility());
        modify.oldPasswordEdit.setText("7531");
        // The old password is checked first: a wrong one gives "wrong" even though the new fields
        // are still empty.
        assertEquals(wrong, toastOnSave(modify));
        modify.oldPasswordEdit.setText("1357");
        assertEquals(empty, toastOnSave(modify));
        modify.newPasswordEdit.setText("8642");
        modify.confirmPasswordEdit.setText("8624");
        assertEquals(mismatch, toastOnSave(modify));
        assertFalse(modify.isFinishing());
        modify.confirmPasswordEdit.setText("8642");
        assertEquals(null, toastOnSave(modify));
        assertTrue(modify.isFinishing());
        assertEquals("8642", SystemConfig.getInstance().getPassword());

        // With "8642" stored, the switch opens clear mode: one password field with no confirm row,
        // checked against the stored value.
        PasswordEditActivity clear = edit(config, config.get().switchView);
        assertEquals(View.GONE, clear.confirmPasswordRow.getVisibility());
        clear.passwordEdit.setText("1357");
        assertEquals(wrong, toastOnSave(clear));
        clear.passwordEdit.setText("8642");
        assertEquals(null, toastOnSave(clear));
        config.restart().resume();
        // Clearing the password disables modify again and leaves the login manager without a
        // session id.
        assertFalse(config.get().modifyLayout.isEnabled());
        assertFalse(CustomApplication.getInstance().getLoginManager().hasSessionId());
    }
}
