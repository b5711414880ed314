/*
 * Robolectric tests of the device activation screen. The first test writes a devices file, which
 * it passes on in the netsdk.devices property. It adds the unactivated camera by IP from the Local
 * Devices section and accepts the activation prompt. It then sets a new password and checks the
 * device screen once the result comes back, and the saved device after a restart. The second test
 * builds the screen directly for a current device and checks the strength meter, the repeat check
 * and two device answers. The @After clears the property so the file does not carry into later
 * tests.
 */
package com.lorbeZo.iVMS.ui.control.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.error.ErrorMessageResolver;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivateDeviceActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void backToTheSharedDevices() {
        System.clearProperty("netsdk.devices");
    }

    private static void type(ActivateDeviceActivity screen, String password, String again) {
        screen.passwordEdit.setText(password);
        screen.confirmPasswordEdit.setText(again);
    }

    @Test
    public void aNewCameraIsActivatedFromTheDeviceScreenAndThenLogsInWithItsNewPassword() throws Exception {
        DeviceSteps.devicesOnTheNetwork(folder.getRoot(), "device.71.address=127.0.0.1", "device.71.port=8071",
                "device.71.user=admin", "device.71.password=", "device.71.serial=SN0000000071",
                "device.71.analogChannels=2", "device.71.activated=false");
        ActivityController<RootActivity> root = DeviceSteps.openSection();
        // Row 0 of the add-method menu opens LocalDeviceInfoActivity for manual entry.
        DeviceSteps.addBy(DeviceSteps.list(root), 0);
        LocalDeviceInfoActivity device = DeviceSteps.next(root.get(), LocalDeviceInfoActivity.class).get();
        device.ipDomainAddressEdit.setText("127.0.0.1");
        device.portEdit.setText("8071");
        device.usernameEdit.setText("admin");
        device.passwordEdit.setText("none");
        // Saving tries to log in; for this unactivated device, a dialog is expected whose positive
        // button leads on to activation.
        device.rightButton.performClick();
        AppRun.waitFor(1500);
        DeviceSteps.press(DialogInterface.BUTTON_POSITIVE);

        ActivityController<ActivateDeviceActivity> activate = DeviceSteps.next(device, ActivateDeviceActivity.class);
        ActivateDeviceActivity screen = activate.get();
        assertEquals("admin", screen.usernameText.getText().toString());
        type(screen, "Garden2024", "Garden2024");
        screen.confirmButton.performClick();
        AppRun.waitFor(500);
        // The screen finishes only when the device accepted the activation.
        assertTrue(screen.isFinishing());

        // The activation result is handed back to the device screen as Android would, which brings
        // the success toast and a new login.
        DeviceSteps.returnResult(device, activate);
        assertEquals(device.getString(R.string.kActivateSuccessful), ShadowToast.getTextOfLatestToast());
        AppRun.waitFor(1500);
        assertEquals(device.getString(R.string.kStartLiveView), device.startLiveButton.getText().toString());
        // The count of 2 comes from analogChannels=2, read after logging in with the new password.
        assertEquals("2", device.channelCountEdit.getText().toString());

        // The restart reloads the stored devices, so these checks prove the new password was
        // saved; getPath holds the password, just as DeviceSteps.saved stores it with setPath.
        AppRun.newProcess();
        VpnProfile saved = DeviceManagerImpl.getInstance().getDevices().get(0);
        assertEquals("Garden2024", saved.getPath());
        assertEquals("admin", saved.getLoginUserName());
    }

    @Test
    public void thePasswordMustBeStrongEnoughAndRepeatedAndTheDeviceMustAnswer() {
        AppRun.newProcess();
        VpnProfile camera = new VpnProfile();
        camera.setServerAddress("127.0.0.1");
        camera.setPort(8000);
        // The screen takes its device from this static current device, so an empty Intent is
        // enough.
        LocalDeviceInfoActivity.setCurrentDevice(camera);
        ActivateDeviceActivity screen = Robolectric.buildActivity(ActivateDeviceActivity.class, new Intent()).setup().get();
        // The strength row stays hidden, and confirm disabled, until a password is typed.
        assertEquals(View.GONE, screen.passwordLevelLayout.getVisibility());
        assertFalse(screen.confirmButton.isEnabled());

        // Each pair is a password and its expected level. "Weak" must also show the invalid text
        // and keep confirm disabled.
        String[][] cases = {{"Ab1", "Weak"}, {"gardening", "Weak"}, {"garden24", "Medium"}, {"Garden24!", "Strong"}};
        for (String[] c : cases) {
            type(screen, c[0], c[0]);
            // The password is passed as the assertion message, so a failure names the case.
            assertEquals(c[0], c[1], screen.passwordLevelText.getText().toString());
            assertEquals(c[0], c[1].equals("Weak"), screen.passwordInvalidText.getVisibility() == View.VISIBLE);
            assertEquals(c[0], !c[1].equals("Weak"), screen.confirmButton.isEnabled());
        }
        // A strong password with a different repeat shows the compare warning and blocks confirm.
        type(screen, "Garden24!", "Garden24?");
        assertEquals(View.VISIBLE, screen.comparePasswordText.getVisibility());
        assertFalse(screen.confirmButton.isEnabled());

        // The device at 127.0.0.1:8000 was activated long ago.
        type(screen, "Garden24!", "Garden24!");
        screen.confirmButton.performClick();
        AppRun.waitFor(500);
        assertTrue(screen.isFinishing());
        // The device answers, so the screen finishes with activate_status 1; the -1 default
        // appears only if the extra is missing.
        assertEquals(1, org.robolectric.Shadows.shadowOf(screen).getResultIntent().getIntExtra("activate_status", -1));

        // The same device object is changed to a port where the test expects no device to answer,
        // then a new screen is built for it.
        camera.setPort(8123);
        screen = Robolectric.buildActivity(ActivateDeviceActivity.class, new Intent()).setup().get();
        type(screen, "Garden24!", "Garden24!");
        screen.confirmButton.performClick();
        AppRun.waitFor(500);
        assertFalse(screen.isFinishing());
        // The screen stays open, and the toast must be the resolver's message for code 7.
        assertEquals(ErrorMessageResolver.getInstance().getErrorMessage(7), ShadowToast.getTextOfLatestToast());
    }
}
