/*
 * Robolectric tests that take the manual add-device screen through saving, editing, hiding and
 * starting live view, then through the checks a save runs on port, login and repeats, and finally
 * through how the back button behaves for each way the screen can be opened. Each test opens the
 * device section with DeviceSteps.openSection and gets the screen through addManually. It fills
 * the form with fill and submits it with save. Assertions then read titles, toasts and the
 * DeviceManagerImpl store.
 */
package com.lorbeZo.iVMS.ui.control.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.device.model.DeviceConstants.AddressType;
import app.error.ErrorMessageResolver;
import app.playback.memory.MemoryChannelManager;
import app.settings.DeviceManager;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.entity.MemoryChannel;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalDeviceInfoActivityTest {

    /**
     * JUnit creates and deletes this folder around each test; only the port-and-login test uses
     * it, handing its root to DeviceSteps.devicesOnTheNetwork.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void backToTheSharedDevices() {
        // Runs after every test, whether it passes or fails, so a netsdk.devices value left by one
        // test cannot reach the next.
        System.clearProperty("netsdk.devices");
    }

    /**
     * The username is always "admin", so only address, port and password vary; passing "" as the
     * port is how the empty-port check is reached.
     */
    private static void fill(LocalDeviceInfoActivity screen, String address, String port, String password) {
        screen.ipDomainAddressEdit.setText(address);
        screen.portEdit.setText(port);
        screen.usernameEdit.setText("admin");
        screen.passwordEdit.setText(password);
    }

    /** The title bar's save icon, then the wait for the login. */
    private static void save(LocalDeviceInfoActivity screen) {
        screen.rightButton.performClick();
        // The click only starts the login; the 1500 ms wait gives it time to finish so the
        // caller's assertions see its outcome.
        AppRun.waitFor(1500);
    }

    private static ActivityController<LocalDeviceInfoActivity> addManually(ActivityController<RootActivity> root) {
        // Entry 0 of the list's add-method menu starts LocalDeviceInfoActivity, and
        // DeviceSteps.next returns that started screen as a controller.
        DeviceSteps.addBy(DeviceSteps.list(root), 0);
        return DeviceSteps.next(root.get(), LocalDeviceInfoActivity.class);
    }

    @Test
    public void aDeviceIsAddedSavedEditedHiddenAndItsLiveViewStarted() {
        ActivityController<RootActivity> root = DeviceSteps.openSection();
        LocalDeviceInfoActivity screen = addManually(root).get();
        // Before anything is typed, a new screen shows the add title, the default name "Demo 01"
        // and port 8000.
        assertEquals(screen.getString(R.string.kAddDevice), screen.centerTitle.getText().toString());
        assertEquals("Demo 01", screen.deviceNameEdit.getText().toString());
        assertEquals("8000", screen.portEdit.getText().toString());

        fill(screen, "127.0.0.1", "8000", "abc12345");
        save(screen);
        // A successful save switches the screen to the info title, fills the channel count
        // reported by the login (7 here), offers live view and stores exactly one device.
        assertEquals(screen.getString(R.string.kDeviceInfo), screen.centerTitle.getText().toString());
        assertEquals("7", screen.channelCountEdit.getText().toString());
        assertEquals(screen.getString(R.string.kStartLiveView), screen.startLiveButton.getText().toString());
        assertEquals(1, DeviceManagerImpl.getInstance().count());

        // On a saved device the right button enters edit mode instead of saving again.
        screen.rightButton.performClick();
        assertEquals(screen.getString(R.string.kEditDevice), screen.centerTitle.getText().toString());
        screen.regTypeLayout.performClick();
        assertTrue(screen.regTypePopup.isShowing());
        // Choosing IP/domain in the popup closes it after a 300 ms wait, shows its label and
        // records it as DeviceManager's last registration mode.
        screen.ipDomainLayout.performClick();
        AppRun.waitFor(300);
        assertFalse(screen.regTypePopup.isShowing());
        assertEquals(AddressType.IP_DOMAIN.getLabel(), screen.regTypeText.getText().toString());
        assertEquals(AddressType.IP_DOMAIN, AddressType.fromCode(DeviceManager.getInstance().getLastRegMode()));
        screen.deviceNameEdit.setText("Front");
        save(screen);
        // Saving in edit mode changes the device already stored at index 0.
        assertEquals("Front", DeviceManagerImpl.getInstance().getDevices().get(0).getTitle());

        // The hide switch takes effect at once, with no save: the flag is stored and
        // getVisibleDevices no longer returns the device.
        screen.hideSwitch.performClick();
        assertTrue(DeviceManagerImpl.getInstance().getDevices().get(0).isDeviceHidden());
        assertEquals(0, DeviceManagerImpl.getInstance().getVisibleDevices().size());

        screen.startLiveButton.performClick();
        // The intent the screen starts carries is_need_replay_liveview. Handing it to the root
        // activity with newIntent is what makes the root show LiveViewFragment.
        Intent live = shadowOf(screen).getNextStartedActivity();
        assertTrue(live.getBooleanExtra("is_need_replay_liveview", false));
        root.newIntent(live);
        AppRun.waitFor(500);
        assertEquals(LiveViewFragment.class, AppRun.shown(root.get()).getClass());
        ArrayList<MemoryChannel> windows = MemoryChannelManager.getInstance().getMemoryChannels();
        // One memory channel per device channel: 7 windows, each tied to the device and numbered 0
        // through 6 in order.
        assertEquals(7, windows.size());
        // The device's getTimeMillis value is what each memory channel stores as its device id.
        long id = DeviceManagerImpl.getInstance().getDevices().get(0).getTimeMillis();
        for (int i = 0; i < windows.size(); i++) {
            assertEquals(id, windows.get(i).getDeviceId());
            assertEquals(i, windows.get(i).getWindowIndex());
        }
    }

    @Test
    public void savingChecksThePortTheLoginAndRepeatedDevices() throws Exception {
        // Two extra devices are declared. Device 61 is on port 8061 with password 12345 and one
        // analog channel; device 62 is on port 8062 and is not activated.
        DeviceSteps.devicesOnTheNetwork(folder.getRoot(),
                "device.61.address=127.0.0.1", "device.61.port=8061", "device.61.user=admin",
                "device.61.password=12345", "device.61.serial=SN0000000061", "device.61.analogChannels=1",
                "device.62.address=127.0.0.1", "device.62.port=8062", "device.62.user=admin",
                "device.62.password=12345", "device.62.serial=SN0000000062", "device.62.activated=false");
        ActivityController<RootActivity> root = DeviceSteps.openSection();
        LocalDeviceInfoActivity screen = addManually(root).get();
        fill(screen, "127.0.0.1", "", "12345");
        save(screen);
        // An empty port gives the kErrorDevicePortNull toast and nothing is stored.
        assertEquals(screen.getString(R.string.kErrorDevicePortNull), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DeviceManagerImpl.getInstance().count());

        fill(screen, "127.0.0.1", "8061", "wrong");
        // The port field refuses 65536 and an over-long number alike; each setText leaves "8061"
        // in place.
        screen.portEdit.setText("65536");
        assertEquals("8061", screen.portEdit.getText().toString());
        screen.portEdit.setText("99999999999");
        assertEquals("8061", screen.portEdit.getText().toString());
        save(screen);
        // A wrong password on 8061 gives the resolver's message for code 1.
        assertEquals(ErrorMessageResolver.getInstance().getErrorMessage(1), ShadowToast.getTextOfLatestToast());
        screen.rightButton.performClick();
        fill(screen, "127.0.0.1", "8061", "12345");
        save(screen);
        // The right login succeeds but still shows kDefaultPasswordWarning for the password 12345.
        assertEquals(screen.getString(R.string.kDefaultPasswordWarning), ShadowToast.getTextOfLatestToast());

        screen = addManually(root).get();
        fill(screen, "127.0.0.1", "8061", "12345");
        save(screen);
        assertEquals(ErrorMessageResolver.getInstance().getErrorMessage(5101), ShadowToast.getTextOfLatestToast());
        fill(screen, "127.0.0.9", "8061", "12345");
        save(screen);
        assertEquals(ErrorMessageResolver.getInstance().getErrorMessage(7), ShadowToast.getTextOfLatestToast());

        screen = addManually(root).get();
        fill(screen, "127.0.0.1", "8062", "12345");
        save(screen);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Saving device 62 prompts with kNotActivateAndActivate and relabels the button kActivate;
        // the positive button opens ActivateDeviceActivity.
        assertEquals(screen.getString(R.string.kNotActivateAndActivate), shadowOf(prompt).getMessage().toString());
        assertEquals(screen.getString(R.string.kActivate), screen.startLiveButton.getText().toString());
        DeviceSteps.press(DialogInterface.BUTTON_POSITIVE);
        DeviceSteps.next(screen, ActivateDeviceActivity.class);
    }

    @Test
    public void backAsksFirstOnlyWhenTheDeviceCameFromTheWifiWizardOrTheOnlineList() {
        ActivityController<RootActivity> root = DeviceSteps.openSection();
        LocalDeviceInfoActivity screen = addManually(root).get();
        // A manually added device leaves at once, asking the root to switch to
        // BaseFragment.TYPE_OTHER_1 through the switch_to_fragment extra.
        screen.leftButton.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(BaseFragment.TYPE_OTHER_1, shadowOf(screen).getNextStartedActivity().getIntExtra("switch_to_fragment", -1));

        for (String path : new String[] {"from_sadp_key", "from_wifi_config_key"}) {
            VpnProfile found = new VpnProfile();
            found.setServerAddress("127.0.0.1");
            found.setPort(8000);
            // setCurrentDevice must be called before the screen is built, because the screen reads
            // its address from the device set there.
            LocalDeviceInfoActivity.setCurrentDevice(found);
            screen = Robolectric.buildActivity(LocalDeviceInfoActivity.class,
                    new Intent().putExtra("device_action_key", 0).putExtra(path, true)).setup().get();
            assertEquals("127.0.0.1", screen.ipDomainAddressEdit.getText().toString());
            // This fails only if the field is enabled on the SADP path, so the address must be
            // locked only when the device came from the online list.
            assertFalse(screen.ipDomainAddressEdit.isEnabled() && path.equals("from_sadp_key"));
            screen.leftButton.performClick();
            // From either origin, back first asks kCancleConfig, and only the positive button
            // finishes the screen.
            assertFalse(screen.isFinishing());
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(screen.getString(R.string.kCancleConfig), shadowOf(confirm).getMessage().toString());
            DeviceSteps.press(DialogInterface.BUTTON_POSITIVE);
            assertTrue(screen.isFinishing());
        }
        // Only the last screen built in the loop, the one from the Wi-Fi path, has its started
        // intent checked.
        assertEquals(BaseFragment.TYPE_OTHER_1, shadowOf(screen).getNextStartedActivity().getIntExtra("switch_to_fragment", -1));
    }
}
