/*
 * Drives the loading screen through three launch paths: an alarm-notification launch that ends on
 * the main screen's alarm section, a second launch after the disclaimer is agreed, which finishes
 * without starting anything, and an application-password gate. Each test builds the screen with
 * AppRun.launch and waits. It then either follows the started screen with AppRun.follow or works
 * the dialogs and edit box that the screen holds in its fields.
 */
package com.lorbeZo.iVMS.ui.control.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import app.settings.SystemConfig;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.alarm.AlarmFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void aLaunchFromAnAlarmNotificationOpensTheAlarmList() {
        // The "is_from_notification" extra set to true marks this launch as coming from an alarm
        // notification.
        LoadingActivity loading = AppRun.launch(new Intent().putExtra("is_from_notification", true)).get();
        AppRun.waitFor(3000);
        RootActivity root = AppRun.follow(loading).get();
        assertEquals(AlarmFragment.class, AppRun.shown(root).getClass());
    }

    @Test
    public void aSecondLaunchOfTheStartedAppJustCloses() {
        // The disclaimer is agreed before the launch, so the screen is expected to finish at once
        // and start no next screen.
        CustomApplication.getInstance().getLoginManager().setDisclaimerAgreed(true);
        LoadingActivity loading = AppRun.launch().get();
        AppRun.waitFor(300);
        assertTrue(loading.isFinishing());
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    private static String message(AlertDialog dialog) {
        AppRun.waitFor(0);
        // Reads the text through android.R.id.message, the framework id of a standard
        // AlertDialog's message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void thePasswordGateRefusesAWrongPasswordAndLetsTheRightOneThrough() {
        SystemConfig.getInstance().setPassword("4711");
        LoadingActivity loading = AppRun.launch().get();
        assertTrue(loading.passwordDialog.isShowing());

        // The edit box is still empty here, so OK must bring up the empty-password error, not the
        // wrong-password one.
        loading.passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(loading.getString(R.string.kErrorApplicationPasswordNull), message(loading.errorDialog));
        loading.errorDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // "1234" is not the stored "4711". The wrong-password error must show, the box must be
        // cleared, and the screen must stay open with no next screen started.
        loading.passwordEdit.setText("1234");
        loading.passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(3000);
        assertTrue(loading.errorDialog.isShowing());
        assertEquals(loading.getString(R.string.kErrorApplicationPasswordWrong), message(loading.errorDialog));
        assertEquals("", loading.passwordEdit.getText().toString());
        assertNull(shadowOf(loading).getNextStartedActivity());
        assertFalse(loading.isFinishing());

        loading.errorDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only the stored password lets the screen finish and lead on to the main screen.
        loading.passwordEdit.setText("4711");
        loading.passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(3000);
        assertTrue(loading.isFinishing());
        RootActivity root = AppRun.follow(loading).get();
        assertNotNull(root);
    }
}
