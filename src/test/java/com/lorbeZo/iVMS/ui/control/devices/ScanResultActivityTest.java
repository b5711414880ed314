/*
 * Robolectric tests of the list shown after a QR scan. One test takes the real route: it points
 * camera.picture at an image, scans it with CaptureActivity and lands on ScanResultActivity. The
 * other builds ScanResultActivity directly with a "scanlist" extra of ScanResult2 entries. Native
 * graphics mode is on so the scanned picture is drawn with real bitmaps. The camera.picture
 * property is cleared after each test.
 */
package com.lorbeZo.iVMS.ui.control.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.error.ErrorMessageResolver;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanResultActivityTest {

    @After
    public void noCamera() {
        System.clearProperty("camera.picture");
    }

    /**
     * With no arguments the extra holds an empty list, which is how the empty-scan case is built.
     */
    private static ScanResultActivity results(ScanResultActivity.ScanResult2... found) {
        ArrayList<ScanResultActivity.ScanResult2> list = new ArrayList<>();
        for (ScanResultActivity.ScanResult2 result : found) {
            list.add(result);
        }
        return Robolectric.buildActivity(ScanResultActivity.class, new Intent().putExtra("scanlist", list)).setup().get();
    }

    @Test
    public void devicesOfAScannedCodeAreSelectedAddedAndLoggedIn() {
        DeviceSteps.soundsPlay();
        // camera.picture names the image file the capture screen is given before
        // CaptureActivityTest.scan runs.
        System.setProperty("camera.picture", "stubs/camera/devices.png");
        ActivityController<RootActivity> root = DeviceSteps.openSection();
        DeviceSteps.addBy(DeviceSteps.list(root), 1);
        ActivityController<CaptureActivity> capture = DeviceSteps.next(root.get(), CaptureActivity.class);
        CaptureActivityTest.scan(capture);
        ScanResultActivity screen = DeviceSteps.next(capture.get(), ScanResultActivity.class).get();
        assertEquals(2, screen.scanResultList.getCount());
        assertEquals(View.VISIBLE, screen.rightButton.getVisibility());

        screen.rightButton.performClick();
        // The right button selects every row ("(2)"); tapping a selected row clears it ("(1)"),
        // and tapping it again selects it again.
        assertEquals("(2)", screen.numberText.getText().toString());
        DeviceSteps.tapRow(screen.scanResultList, 1);
        assertEquals("(1)", screen.numberText.getText().toString());
        DeviceSteps.tapRow(screen.scanResultList, 1);
        screen.addLayout.performClick();
        // Adding logs the selected devices in; the 2000 ms wait lets that finish before the toast
        // and finish state are read.
        AppRun.waitFor(2000);
        assertEquals(screen.getString(R.string.kAddSucceed), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        ArrayList<VpnProfile> added = DeviceManagerImpl.getInstance().getDevices();
        assertEquals(2, added.size());
        assertEquals("Recorder", added.get(0).getTitle());
        // Recorder logs in, is enabled and gets 7 pending routes; the second device is stored but
        // stays disabled.
        assertTrue(added.get(0).isEnabled());
        assertEquals(7, added.get(0).getPendingRoutes().size());
        assertFalse(added.get(1).isEnabled());
    }

    @Test
    public void anEmptyScanOffersTheScannerAgainAndLoginsThatAllFailAreNotReportedAsAdded() {
        AppRun.newProcess();
        ScanResultActivity screen = results();
        // An empty scan shows the mask and hides select-all; tapping the mask text reopens the
        // scanner with type scan_device_info and finishes this screen.
        assertEquals(View.VISIBLE, screen.maskLayout.getVisibility());
        assertEquals(View.INVISIBLE, screen.rightButton.getVisibility());
        screen.maskText.performClick();
        assertEquals("scan_device_info", shadowOf(screen).getNextStartedActivity().getStringExtra("scan_device_qrcode_type"));
        assertTrue(screen.isFinishing());

        ScanResultActivity.ScanResult2 away = new ScanResultActivity.ScanResult2();
        away.name = "Away";
        away.address = "127.0.0.1";
        away.port = 8123;
        away.username = "admin";
        away.password = "abc12345";
        screen = results(away);
        screen.addLayout.performClick();
        // Add with nothing selected only toasts kSelectAtLeastOneDevice.
        assertEquals(screen.getString(R.string.kSelectAtLeastOneDevice), ShadowToast.getTextOfLatestToast());
        screen.rightButton.performClick();
        screen.addLayout.performClick();
        AppRun.waitFor(1500);
        // Once the only selected login (port 8123) fails, the toast is the message for code 7
        // instead of kAddSucceed, and the screen still finishes.
        assertEquals(ErrorMessageResolver.getInstance().getErrorMessage(7), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
