/*
 * Robolectric tests of the online-device path. Add method 3 opens the LAN search only when
 * DeviceSteps.onWifi reports Wi-Fi. openFound waits for results and opens the details of the
 * device with a given address. addFrom drives the details' Add button through
 * LocalDeviceInfoActivity and hands the result back to the details. The search controller is kept
 * in a field so the @After method can end it, and the netsdk.devices property is cleared there
 * too.
 */
package com.lorbeZo.iVMS.ui.control.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import app.device.DeviceSettings;
import app.device.impl.DeviceManagerImpl;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceInfoActivity;
import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceListActivity;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Online devices: the LAN search (SADP) from the add-method menu, the details, network changes, adding. */
@RunWith(RobolectricTestRunner.class)
public class SADPDeviceListActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<SADPDeviceListActivity> search;

    @After
    public void stopTheSearch() {
        if (search != null) {
            // Takes the search activity to the end of its lifecycle and waits 200 ms before the
            // next test starts.
            search.pause().stop().destroy();
            AppRun.waitFor(200);
        }
        System.clearProperty("netsdk.devices");
    }

    private ActivityController<SADPDeviceInfoActivity> openFound(ActivityController<RootActivity> root, String address) {
        DeviceSteps.addBy(DeviceSteps.list(root), 3);
        search = DeviceSteps.next(root.get(), SADPDeviceListActivity.class);
        // The 1000 ms wait gives the search time to fill devices. A device is matched when
        // getDeviceId equals the address string; if none matches, an AssertionError names the
        // address.
        AppRun.waitFor(1000);
        for (int i = 0; i < search.get().devices.size(); i++) {
            if (search.get().devices.get(i).getDeviceId().equals(address)) {
                DeviceSteps.tapRow(search.get().deviceListView, i);
                return DeviceSteps.next(search.get(), SADPDeviceInfoActivity.class);
            }
        }
        throw new AssertionError(address + " not found");
    }

    /** The device screen opened by "Add" logs the found device in, then reports back to the details. */
    private static void addFrom(SADPDeviceInfoActivity details, String password) {
        details.activateButton.performClick();
        ActivityController<LocalDeviceInfoActivity> add = DeviceSteps.next(details, LocalDeviceInfoActivity.class);
        // The add screen opened from a found device has its address locked, so only the
        // credentials are typed.
        assertFalse(add.get().ipDomainAddressEdit.isEnabled());
        add.get().usernameEdit.setText("admin");
        add.get().passwordEdit.setText(password);
        add.get().rightButton.performClick();
        AppRun.waitFor(1500);
        assertTrue(add.get().isFinishing());
        // The add screen must have finished before returnResult delivers its result to the
        // details, which then show kAddSucceed.
        DeviceSteps.returnResult(details, add);
        assertEquals(details.getString(R.string.kAddSucceed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void devicesOnTheLanAreFoundShownAndAdded() throws Exception {
        ActivityController<RootActivity> root = DeviceSteps.openSection();
        DeviceSteps.addBy(DeviceSteps.list(root), 3);
        // Off Wi-Fi the menu entry only shows kIsNotLAN and starts nothing.
        assertEquals(root.get().getString(R.string.kIsNotLAN), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(root.get()).getNextStartedActivity());

        DeviceSteps.onWifi(true);
        SADPDeviceInfoActivity details = openFound(root, "127.0.0.1").get();
        assertEquals("00-00-5e-00-53-01", details.macAddressEdit.getText().toString());
        assertEquals("SN0000000001", details.serialNoEdit.getText().toString());
        assertEquals("255.0.0.0", details.subnetMaskEdit.getText().toString());
        assertEquals("8000", details.portEdit.getText().toString());
        assertEquals(details.getString(R.string.kAdd), details.activateButton.getText().toString());

        addFrom(details, "abc12345");
        assertEquals(1, DeviceManagerImpl.getInstance().count());
        // The stored device carries 7 pending routes, the same count as its channels in the
        // add-screen test.
        assertEquals(7, DeviceManagerImpl.getInstance().getDevices().get(0).getPendingRoutes().size());
    }

    @Test
    public void networkChangesAreCheckedSentWithTheAdminPasswordAndShownOnlyOnceTaken() throws Exception {
        // Device 73 is declared with a MAC, mask and gateway so that its network settings can be
        // edited.
        DeviceSteps.devicesOnTheNetwork(folder.getRoot(), "device.73.address=127.0.0.1", "device.73.port=8073",
                "device.73.user=admin", "device.73.password=abc12345", "device.73.serial=SN0000000073",
                "device.73.mac=00-00-5e-00-53-73", "device.73.mask=255.0.0.0", "device.73.gateway=127.0.0.1");
        DeviceSteps.onWifi(true);
        ActivityController<RootActivity> root = DeviceSteps.openSection();
        ActivityController<SADPDeviceInfoActivity> opened = openFound(root, "127.0.0.1");
        SADPDeviceInfoActivity details = opened.get();
        // The right button enters edit mode, and turning DHCP on disables the IP field. Leaving
        // without saving finishes the details and changes nothing; the listed entry still reports
        // channel 0.
        details.rightButton.performClick();
        details.dhcpSwitchImage.performClick();
        assertFalse(details.ipAddressEdit.isEnabled());
        details.leftButton.performClick();
        assertTrue(details.isFinishing());
        DeviceSettings listed = search.get().devices.get(0);
        assertEquals(0, listed.getChannel());

        DeviceSteps.tapRow(search.get().deviceListView, 0);
        details = DeviceSteps.next(search.get(), SADPDeviceInfoActivity.class).get();
        details.rightButton.performClick();
        // The checks run before any password is asked for: an empty IP gives kErrorIpAddressNull
        // and port 1999 gives kErrorSADPDevicePortRange.
        details.ipAddressEdit.setText("");
        details.rightButton.performClick();
        assertEquals(details.getString(R.string.kErrorIpAddressNull), ShadowToast.getTextOfLatestToast());
        details.ipAddressEdit.setText("127.0.0.73");
        details.portEdit.setText("1999");
        details.rightButton.performClick();
        assertEquals(details.getString(R.string.kErrorSADPDevicePortRange), ShadowToast.getTextOfLatestToast());

        details.portEdit.setText("8074");
        // Each save asks for the admin password in a dialog. The wrong "nope" is tried first, so
        // kModifySucc after the loop comes from the second attempt with abc12345.
        for (String password : new String[] {"nope", "abc12345"}) {
            details.rightButton.performClick();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(ask).getView()).setText(password);
            DeviceSteps.press(DialogInterface.BUTTON_POSITIVE);
            AppRun.waitFor(500);
        }
        assertEquals(details.getString(R.string.kModifySucc), ShadowToast.getTextOfLatestToast());
        // After a successful change the fields lock again and keep the new address and port.
        assertFalse(details.ipAddressEdit.isEnabled());
        assertEquals("127.0.0.73", details.ipAddressEdit.getText().toString());
        assertEquals("8074", details.portEdit.getText().toString());
    }

    @Test
    public void aNewCameraFoundOnTheLanIsActivatedThereAndThenAdded() throws Exception {
        // Device 74 is not activated, has an empty password and one analog channel.
        DeviceSteps.devicesOnTheNetwork(folder.getRoot(), "device.74.address=127.0.0.1", "device.74.port=8074",
                "device.74.user=admin", "device.74.password=", "device.74.serial=SN0000000074",
                "device.74.mac=00-00-5e-00-53-74", "device.74.analogChannels=1", "device.74.activated=false");
        DeviceSteps.onWifi(true);
        ActivityController<RootActivity> root = DeviceSteps.openSection();
        SADPDeviceInfoActivity details = openFound(root, "127.0.0.1").get();
        // For an inactive device the button reads kActivate and a dialog is already showing; its
        // positive button leads to ActivateDeviceActivity.
        assertEquals(details.getString(R.string.kActivate), details.activateButton.getText().toString());
        DeviceSteps.press(DialogInterface.BUTTON_POSITIVE);

        ActivityController<ActivateDeviceActivity> activate = DeviceSteps.next(details, ActivateDeviceActivity.class);
        // The new password is typed twice. Once the result comes back, the details toast
        // kActivateSuccessful and the button turns into kAdd, so the same password can then log
        // the device in.
        activate.get().passwordEdit.setText("Garden2024");
        activate.get().confirmPasswordEdit.setText("Garden2024");
        activate.get().confirmButton.performClick();
        AppRun.waitFor(500);
        DeviceSteps.returnResult(details, activate);
        assertEquals(details.getString(R.string.kActivateSuccessful), ShadowToast.getTextOfLatestToast());
        assertEquals(details.getString(R.string.kAdd), details.activateButton.getText().toString());

        addFrom(details, "Garden2024");
        assertTrue(DeviceManagerImpl.getInstance().getDevices().get(0).isEnabled());
    }
}
