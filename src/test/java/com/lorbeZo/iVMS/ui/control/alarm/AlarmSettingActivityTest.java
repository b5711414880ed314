/*
 * Covers the push switch in the alarm settings screen for service area 1, where turning push on
 * writes an alarm host to the device, adds its serial to the push server's DDNS entries and stores
 * the phone's GCM registration id there. Each test adds a recorder named Shop and reads outcomes
 * from the PushService maps, the device's push flag and the switch icon. The cases are the round
 * trip on and off, a locale writing Arabic digits, a device that refuses the host, a failed step
 * that must undo the steps before it, and deleting a device that still has push on.
 */
package com.lorbeZo.iVMS.ui.control.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;

import app.cloud.device.DeviceManager;
import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.settings.SystemConfig;
import app.ui.widget.CommonDialog;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.PushRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.stream.Collectors;

import loopback.PushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmSettingActivityTest {

    private ActivityController<RootActivity> root;

    /**
     * Every test starts from the installed app in service area 1 with the main screen running;
     * each adds its own recorder.
     */
    @Before
    public void aRecorderInARegionWithGcm() throws Exception {
        PushRun.install();
        PushRun.chooseServiceArea(1);
        root = PushRun.startMainScreen();
    }

    /**
     * The first row of the settings list holds the switch of the first device.
     */
    private static ImageView switchOf(AlarmSettingActivity setting) {
        return (ImageView) setting.settingListView.getChildAt(0).findViewById(R.id.alarm_setting_imageview);
    }

    /**
     * The switch state shows only as which image is set, so icons are compared by the resource id
     * the drawable was created from.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * A serial counts as registered when any DDNS entry's serial collection contains it.
     */
    private static boolean registered(String serial) {
        return PushService.ddnsDevices.values().stream().anyMatch(serials -> serials.contains(serial));
    }

    @Test
    public void theSwitchTurnsPushOnThroughTheDeviceDdnsAndPushServerAndOffAgain() {
        VpnProfile recorder = PushRun.addDevice(root, "Shop", "abc12345");
        AlarmSettingActivity setting = PushRun.openAlarmSetting();
        recorder = DeviceManagerImpl.getInstance().getDevices().get(0); // the new process's copy
        ImageView button = switchOf(setting);
        assertEquals(R.drawable.switch_off_btn, icon(button));

        button.performClick();
        PushRun.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, recorder.getAlarmPushFlag());
        assertEquals(R.drawable.switch_on_btn, icon(button));
        // After turning on, the device at the loopback address holds the alarm host, its serial is
        // in DDNS and the phone's GCM id is stored.
        assertEquals("127.0.0.1:7200", PushService.alarmHosts.get("127.0.0.1"));
        assertTrue(registered(PushRun.SERIAL));
        assertTrue(PushService.phones.containsValue(SystemConfig.getInstance().getGcmRegisterId()));

        button.performClick();
        PushRun.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, recorder.getAlarmPushFlag());
        assertEquals(R.drawable.switch_off_btn, icon(button));
        // Turning off writes an empty alarm host instead of removing the device's entry.
        assertEquals("", PushService.alarmHosts.get("127.0.0.1"));
        assertFalse(registered(PushRun.SERIAL));
        assertFalse(PushService.phones.containsValue(SystemConfig.getInstance().getGcmRegisterId()));
    }

    @Test
    public void aPhoneWritingArabicDigitsStillGivesTheDeviceItsAlarmHost() {
        PushRun.addDevice(root, "Shop", "abc12345");
        ImageView button = switchOf(PushRun.openAlarmSetting());
        Locale phone = Locale.getDefault();
        // Arabic for Egypt makes default-locale number formatting use Arabic-Indic digits; the
        // host the device receives must still match the ASCII text checked below.
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            button.performClick();
            PushRun.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restored in finally so a failed step cannot leave the Arabic locale in place for
            // later tests.
            Locale.setDefault(phone);
        }
        assertEquals(R.drawable.switch_on_btn, icon(button));
        assertEquals("127.0.0.1:7200", PushService.alarmHosts.get("127.0.0.1"));
    }

    @Test
    public void aDeviceWithAWrongPasswordKeepsItsSwitchOffWhenItRefusesTheAlarmHost() {
        // The wrong password makes the device refuse the alarm host, so the switch stays off and
        // the toast shows the not-supported error text.
        PushRun.addDevice(root, "Shop", "wrong");
        ImageView button = switchOf(PushRun.openAlarmSetting());
        button.performClick();
        PushRun.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.switch_off_btn, icon(button));
        assertEquals(root.get().getString(R.string.kNetDvrErrorNoSupport), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedStepRollsBackTheStepsBeforeIt() throws Exception {
        // A copy of the device settings without its server.push lines makes the push-server step
        // fail, so the host and DDNS steps done before it must be undone.
        Path noPushServer = Files.createTempFile("devices", ".properties");
        Files.write(noPushServer, Files.readAllLines(Paths.get("stubs/devices.properties")).stream()
                .filter(line -> !line.startsWith("server.push")).collect(Collectors.toList()));
        // netsdk.devices points the device layer at the edited file; clearing it in finally lets
        // other tests read the normal one.
        System.setProperty("netsdk.devices", noPushServer.toString());
        try {
            VpnProfile recorder = PushRun.addDevice(root, "Shop", "abc12345");
            ImageView button = switchOf(PushRun.openAlarmSetting());
            button.performClick();
            PushRun.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, recorder.getAlarmPushFlag());
            assertEquals(R.drawable.switch_off_btn, icon(button));
            // The failure appears as the network-connect-failure toast, with the flag, icon, host
            // and DDNS entry all back to off.
            assertEquals(root.get().getString(R.string.kNetDvrErrorNetworkConnectFail), ShadowToast.getTextOfLatestToast());
            assertEquals("", PushService.alarmHosts.get("127.0.0.1"));
            assertFalse(registered(PushRun.SERIAL));
        } finally {
            System.clearProperty("netsdk.devices");
        }
    }

    @Test
    public void deletingADeviceWithPushOnTakesItOffTheDdns() {
        VpnProfile recorder = PushRun.addDevice(root, "Shop", "abc12345");
        // Adding through the cloud device manager must leave push on, shown by the serial being in
        // DDNS before any deletion.
        assertTrue(DeviceManager.getInstance().addDevice(recorder));
        assertTrue(registered(PushRun.SERIAL));

        ListView devices = (ListView) AppRun.shown(root.get()).getView().findViewById(R.id.local_device_listview);
        // A long press on the first device row opens the delete confirm; its positive button
        // deletes, and the wait ends once no devices remain.
        devices.getOnItemLongClickListener().onItemLongClick(devices, null, 0, 0);
        CommonDialog.getPositiveButton((CommonDialog) ShadowDialog.getLatestDialog()).performClick();
        PushRun.waitUntil(() -> DeviceManagerImpl.getInstance().count() == 0);
        assertFalse(registered(PushRun.SERIAL));
    }
}
