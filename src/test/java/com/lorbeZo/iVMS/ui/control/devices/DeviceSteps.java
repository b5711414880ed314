package com.lorbeZo.iVMS.ui.control.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.device.model.DeviceConstants.AddressType;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** Steps the Local Devices tests share: the section opened from the side menu and the screens it starts. */
final class DeviceSteps {

    private DeviceSteps() {
    }

    /** The program's main screen, then the side menu's devices row. */
    static ActivityController<RootActivity> openSection() {
        AppRun.newProcess();
        ActivityController<RootActivity> root = Robolectric.buildActivity(RootActivity.class,
                new Intent().putExtra("switch_to_fragment", BaseFragment.TYPE_LIVE_VIEW)).setup();
        AppRun.waitFor(300);
        ((ListView) root.get().findViewById(R.id.menu_control_list)).performItemClick(null, 2, 2);
        AppRun.waitFor(300);
        return root;
    }

    static LocalDeviceListFragment list(ActivityController<RootActivity> root) {
        return (LocalDeviceListFragment) AppRun.shown(root.get());
    }

    /** The "+" button, then a row of the add-method menu. */
    static void addBy(LocalDeviceListFragment list, int method) {
        list.getView().findViewById(R.id.device_right_button).performClick();
        list.scanListView.performItemClick(null, method, method);
    }

    /** Starts the activity that the given one asked Android to start, which must be of this type. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        AppRun.waitFor(200);
        return next;
    }

    /** What Android does when an activity started for a result finishes: the caller gets its result. */
    static void returnResult(Activity caller, ActivityController<? extends Activity> finished) {
        Activity done = finished.get();
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(done).getResultCode(),
                shadowOf(done).getResultIntent());
        AppRun.waitFor(200);
    }

    /** Presses a button of the dialog shown last; Android runs its listener from the main loop. */
    static AlertDialog press(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        AppRun.waitFor(100);
        return dialog;
    }

    /** Taps a row of a laid-out list as a finger does. */
    static void tapRow(ListView list, int position) {
        AppRun.waitFor(0);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
    }

    /** The host plays sounds: any sound file opens as a short clip. */
    static void soundsPlay() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /**
     * The host's part: the phone is on the Wi-Fi "HomeNet" as 192.168.1.20/24, or, with no address, has lost its
     * address there.
     */
    static void onWifi(boolean withAddress) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        WifiManager manager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        manager.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"HomeNet\"");
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf(manager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = withAddress ? 0x1401a8c0 : 0;
        dhcp.netmask = 0x00ffffff;
        shadowOf(manager).setDhcpInfo(dhcp);
    }

    /** A device saved the way the device screen saves it (IP/Domain, user admin). */
    static VpnProfile saved(String name, String address, int port, String password) {
        VpnProfile device = new VpnProfile();
        device.setTitle(name);
        device.setAddressType(AddressType.IP_DOMAIN);
        device.setServerAddress(address);
        device.setPort(port);
        device.setLoginUserName("admin");
        device.setPath(password);
        DeviceManagerImpl.getInstance().addDevice(device);
        return device;
    }

    /** Devices of the network SDK stand-in for one test only: a settings file of these lines. */
    static void devicesOnTheNetwork(File folder, String... lines) throws IOException {
        File file = new File(folder, "devices.properties");
        try (FileWriter out = new FileWriter(file)) {
            for (String line : lines) {
                out.write(line + "\n");
            }
        }
        System.setProperty("netsdk.devices", file.getPath());
    }
}
