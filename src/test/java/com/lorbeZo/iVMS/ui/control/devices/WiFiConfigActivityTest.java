/*
 * Drives the Wi-Fi add-device wizard under Robolectric: from the device list's add-method menu
 * through serial entry, Wi-Fi name and password and preparation to the configuration screen, then
 * checks what that screen opens. Both tests call DeviceSteps.onWifi(true) before
 * DeviceSteps.openSection, and both reach the configuration screen through the shared wizard
 * helper. startedWithin polls the screen's shadow in real time, because the next screen is only
 * started once the countdown's background work finds the device.
 */
package com.lorbeZo.iVMS.ui.control.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.device.impl.DeviceManagerImpl;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiConfigActivity;
import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiDeviceSerialActivity;
import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiInfoActivity;
import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiPrepareActivity;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Wi-Fi wizard: serial, Wi-Fi name and password, preparation, one-step configuration and its countdown. */
@RunWith(RobolectricTestRunner.class)
public class WiFiConfigActivityTest {

    /** Serial, Wi-Fi password and preparation, from the add-method menu to the configuration screen. */
    private static ActivityController<WiFiConfigActivity> wizard(ActivityController<RootActivity> root) {
        // Entry 2 of the add-method list is the one that leads to the serial screen, as the next
        // line's expected class shows.
        DeviceSteps.addBy(DeviceSteps.list(root), 2);
        WiFiDeviceSerialActivity serial = DeviceSteps.next(root.get(), WiFiDeviceSerialActivity.class).get();
        // A five-digit serial is tried first: it must raise the kSerialNoInvalid toast and start
        // nothing before the nine-digit one is accepted.
        serial.serialEditText.setText("12345");
        serial.nextButton.performClick();
        assertEquals(serial.getString(R.string.kSerialNoInvalid), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(serial).getNextStartedActivity());
        serial.serialEditText.setText("000000001");
        serial.nextButton.performClick();

        WiFiInfoActivity wifi = DeviceSteps.next(serial, WiFiInfoActivity.class).get();
        // The test never types a network name, so the name field must already be filled in when
        // the screen opens.
        assertEquals("HomeNet", wifi.ssidEditText.getText().toString());
        wifi.passwordEditText.setText("secret12");
        wifi.nextButton.performClick();
        WiFiPrepareActivity prepare = DeviceSteps.next(wifi, WiFiPrepareActivity.class).get();
        prepare.nextButton.performClick();
        // The controller is returned rather than the activity, so callers can still drive its
        // lifecycle.
        return DeviceSteps.next(prepare, WiFiConfigActivity.class);
    }

    /** What the screen starts within this many seconds of real time, or null. */
    private static Intent startedWithin(Activity from, int seconds) {
        // The loop runs seconds * 4 times at 250 ms each; for example, 15 seconds gives 60 polls.
        // It returns the first started intent, which getNextStartedActivity also removes from the
        // shadow's queue.
        for (int i = 0; i < seconds * 4; i++) {
            AppRun.waitFor(250);
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void theConfiguredCameraIsFoundAndOpensInTheDeviceScreen() throws Exception {
        DeviceSteps.onWifi(true);
        ActivityController<RootActivity> root = DeviceSteps.openSection();
        WiFiConfigActivity config = wizard(root).get();
        // connectFrame being visible means the configuration has started rather than failed to
        // try-again.
        assertEquals(View.VISIBLE, config.connectFrame.getVisibility());
        // The countdown is a serial AsyncTask, so it may first wait for an earlier task's last second.
        assertTrue(AppRun.waitUntil(() -> Integer.parseInt(config.countdownText.getText().toString()) < 60, 3000));

        // Robolectric records the start but does not launch the activity, so the intent is built
        // into an activity by hand on the next lines.
        Intent found = startedWithin(config, 15);
        assertNotNull(found);
        assertTrue(found.getBooleanExtra("from_wifi_config_key", false));
        LocalDeviceInfoActivity device = Robolectric.buildActivity(LocalDeviceInfoActivity.class, found).setup().get();
        // The address and port come from the found device; only the username and password are
        // typed.
        assertEquals("127.0.0.1", device.ipDomainAddressEdit.getText().toString());
        assertEquals("8000", device.portEdit.getText().toString());
        device.usernameEdit.setText("admin");
        device.passwordEdit.setText("abc12345");
        device.rightButton.performClick();
        // The right button's save and login run in the background; after 1.5 s the channel count
        // must be filled in and exactly one device stored.
        AppRun.waitFor(1500);
        assertEquals("7", device.channelCountEdit.getText().toString());
        assertEquals(1, DeviceManagerImpl.getInstance().count());
    }

    @Test
    public void backStopsTheConfigurationAndTryAgainStartsItAnew() throws Exception {
        DeviceSteps.onWifi(true);
        ActivityController<RootActivity> root = DeviceSteps.openSection();
        WiFiConfigActivity config = wizard(root).get();
        // The left button acts as back: the screen finishes, and nothing may start from it within
        // the next 2 seconds.
        config.leftButton.performClick();
        assertTrue(config.isFinishing());
        assertNull(startedWithin(config, 2));

        // The phone has lost its address on the Wi-Fi: the set-up broadcast cannot start.
        DeviceSteps.onWifi(false);
        // Built directly, without the wizard, to see how the screen starts when Wi-Fi is off.
        config = Robolectric.buildActivity(WiFiConfigActivity.class).setup().get();
        AppRun.waitFor(2000);
        // After 2 s the try-again frame and the failure image must show instead of the countdown.
        assertEquals(View.VISIBLE, config.tryAgainFrame.getVisibility());
        assertEquals(View.VISIBLE, config.connectFailImage.getVisibility());

        DeviceSteps.onWifi(true);
        config.tryAgainButton.performClick();
        assertEquals(View.VISIBLE, config.connectFrame.getVisibility());
        // Try-again restarts the countdown from 60 and the search, which must again open the
        // device screen within 15 s.
        assertEquals("60", config.countdownText.getText().toString());
        Intent found = startedWithin(config, 15);
        assertEquals(LocalDeviceInfoActivity.class.getName(), found.getComponent().getClassName());
    }
}
