/*
 * Robolectric tests of the QR scanner screen, which decodes the picture named by the
 * camera.picture property and acts on the scan_device_qrcode_type extra. One test scans from the
 * Wi-Fi wizard and returns the serial as a result. Another scans, in local_device mode, a code
 * with no serial, and sees it refused and then scanned again. The third scans in OBLATIX mode and
 * sees the cloud add screen started with the serial. @Before lets sound files open as clips, and
 * @After clears the picture property.
 */
package com.lorbeZo.iVMS.ui.control.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiDeviceSerialActivity;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXAddDeviceActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The scanner reads the QR picture that the camera stand-in is shown (the setting camera.picture). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    @Before
    public void soundsPlay() {
        DeviceSteps.soundsPlay();
    }

    @After
    public void noCamera() {
        // Cleared so that the next test does not scan this picture.
        System.clearProperty("camera.picture");
    }

    /** Lets the scanner's preview come up on its shown surface, and decode what the camera sees. */
    static CaptureActivity scan(ActivityController<CaptureActivity> capture) {
        // 1500 ms of loop time lets the preview start and a frame be decoded.
        AppRun.waitFor(1500);
        return capture.get();
    }

    @Test
    public void aScannedSerialFillsTheSerialOfTheWifiWizard() {
        // The picture must be named before the scanner screen starts.
        System.setProperty("camera.picture", "stubs/camera/serial.png");
        ActivityController<RootActivity> root = DeviceSteps.openSection();
        // Row 2 of the add-method menu opens the Wi-Fi serial wizard.
        DeviceSteps.addBy(DeviceSteps.list(root), 2);
        WiFiDeviceSerialActivity serial = DeviceSteps.next(root.get(), WiFiDeviceSerialActivity.class).get();
        serial.gotoScanButton.performClick();
        ActivityController<CaptureActivity> capture = DeviceSteps.next(serial, CaptureActivity.class);

        CaptureActivity scanner = scan(capture);
        assertTrue(scanner.isFinishing());
        // A successful scan finishes with RESULT_OK, carrying the serial for the wizard.
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // Delivering that result fills the serial "000000001" into the wizard and enables its next
        // button.
        DeviceSteps.returnResult(serial, capture);
        assertEquals("000000001", serial.serialEditText.getText().toString());
        assertTrue(serial.nextButton.isEnabled());
    }

    @Test
    public void aCodeThatHoldsNoSerialIsRefusedAndScanningStartsAgain() {
        System.setProperty("camera.picture", "stubs/camera/devices.png");
        AppRun.newProcess();
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent().putExtra("scan_device_qrcode_type", "local_device")).setup();
        CaptureActivity scanner = scan(capture);
        assertFalse(scanner.isFinishing());
        assertEquals(scanner.getString(R.string.kSerialNoInvalid), ShadowToast.getTextOfLatestToast());
        // The toast count is kept so that the next refusal can be counted exactly.
        int refused = ShadowToast.shownToastCount();

        // 1800 ms of main-loop time is expected to bring decoding back, so a decode handler must
        // exist again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertNotNull(scanner.getDecodeHandler());
        AppRun.waitFor(1500);
        // Exactly one more toast shows that the same picture was scanned and refused again.
        assertEquals(refused + 1, ShadowToast.shownToastCount());
        assertFalse(scanner.isFinishing());
        // The scanner is taken through pause, stop and destroy so that the test ends with the
        // screen torn down.
        capture.pause().stop().destroy();
    }

    @Test
    public void aCloudDeviceCodeOpensTheCloudAddScreenWithItsSerial() {
        System.setProperty("camera.picture", "stubs/camera/serial.png");
        AppRun.newProcess();
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent().putExtra("scan_device_qrcode_type", "OBLATIX")).setup();
        CaptureActivity scanner = scan(capture);
        assertTrue(scanner.isFinishing());
        // In OBLATIX mode the scanner starts the cloud add screen itself and passes the serial in
        // the "OBLATIX" extra.
        Intent cloud = shadowOf(scanner).getNextStartedActivity();
        assertEquals(OBLATIXAddDeviceActivity.class.getName(), cloud.getComponent().getClassName());
        assertEquals("000000001", cloud.getStringExtra("OBLATIX"));
        // Building that screen from the same intent shows that it fills its serial field from the
        // extra.
        OBLATIXAddDeviceActivity add = Robolectric.buildActivity(OBLATIXAddDeviceActivity.class, cloud).setup().get();
        assertEquals("000000001", add.serialEdit.getText().toString());
    }
}
