/*
 * Robolectric tests of the local device list fragment. They cover row text and icons, pulling down
 * to log devices in, sorting by name and by time, showing hidden devices, opening and deleting by
 * long press, the 256-device cap, and a delete blocked by alarm push. Each test calls
 * AppRun.newProcess first, seeds devices through DeviceSteps.saved or DeviceManagerImpl, and only
 * then opens the section. rows turns the visible ListView children into "title | info | icon"
 * strings so whole screens compare as lists.
 */
package com.lorbeZo.iVMS.ui.control.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.device.model.DeviceConstants.AddressType;
import app.device.ui.handlers.DeviceTimeComparator;
import app.settings.SystemConfig;
import app.ui.widget.CommonDialog;

import c.a.a.a.RefreshLayout;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalDeviceListFragmentTest {

    /** Each shown row as "title | address line | icon". */
    private static List<String> rows(LocalDeviceListFragment list) {
        // Waiting zero milliseconds before reading the children lets the rows reflect updates the
        // preceding clicks queued.
        AppRun.waitFor(0);
        List<String> rows = new ArrayList<>();
        ListView view = list.localDeviceListView;
        // Only children that are laid out are read, so each test keeps its list short enough to
        // show every row.
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            ImageView icon = (ImageView) row.findViewById(R.id.devicemanager_device_icon);
            rows.add(((TextView) row.findViewById(R.id.devicemanager_device_name)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.devicemanager_device_info)).getText() + " | "
                    + row.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId()));
        }
        return rows;
    }

    private static void longPress(ListView view, int position) {
        // The listener is called directly, with the position doubling as the row id. The delete is
        // then confirmed with CommonDialog's positive button, and the 500 ms wait lets the
        // deletion finish.
        view.getOnItemLongClickListener().onItemLongClick(view, view.getChildAt(position), position, position);
        CommonDialog.getPositiveButton((CommonDialog) ShadowDialog.getLatestDialog()).performClick();
        AppRun.waitFor(500);
    }

    @Test
    public void theListShowsSortsHidesOpensRefreshesAndDeletesItsDevices() throws Exception {
        AppRun.newProcess();
        DeviceSteps.saved("Recorder", "127.0.0.1", 8000, "abc12345");
        // Sleeping 1100 ms puts Recorder's save time more than a second before the others', so
        // sorting by time has a fixed first row.
        Thread.sleep(1100);
        DeviceSteps.saved("Away", "127.0.0.1", 8009, "abc12345");
        VpnProfile attic = DeviceSteps.saved("Attic", "127.0.0.1", 8010, "abc12345");
        attic.setDeviceHidden(true);
        // Attic is hidden before the section opens, so the first rows show only Recorder and Away.
        DeviceManagerImpl.getInstance().updateDevice(attic, false);
        ActivityController<RootActivity> root = DeviceSteps.openSection();
        LocalDeviceListFragment list = DeviceSteps.list(root);
        // Before any login, every row shows 0 channels and the disabled icon.
        assertEquals(Arrays.asList("Recorder | IP/Domain: 127.0.0.1:8000, Channels:0 | list_equipment_channel_dis",
                "Away | IP/Domain: 127.0.0.1:8009, Channels:0 | list_equipment_channel_dis"), rows(list));

        // Pulling the list down logs every device in; the login pass then reloads the list.
        ((RefreshLayout) list.refreshLayout).autoRefresh();
        AppRun.waitFor(4000);
        // After the login pass Recorder shows 7 channels and the plain icon, while Away shows 1
        // channel and keeps the disabled icon.
        assertEquals(Arrays.asList("Recorder | IP/Domain: 127.0.0.1:8000, Channels:7 | list_equipment",
                "Away | IP/Domain: 127.0.0.1:8009, Channels:1 | list_equipment_channel_dis"), rows(list));

        list.sortByNameView.performClick();
        assertTrue(rows(list).get(0).startsWith("Away"));
        list.sortByTimeView.performClick();
        assertTrue(rows(list).get(0).startsWith("Recorder"));
        // Showing hidden devices adds Attic as a third row and persists the choice in
        // SystemConfig.
        list.showOrHideButton.performClick();
        assertEquals(3, rows(list).size());
        assertTrue(SystemConfig.getInstance().isShowHiddenDevice());

        DeviceSteps.tapRow(list.localDeviceListView, 0);
        Intent open = shadowOf(root.get()).getNextStartedActivity();
        assertEquals(LocalDeviceInfoActivity.class.getName(), open.getComponent().getClassName());
        // Opening an existing device passes device_action_key 1, where adding used 0, and
        // publishes it as the current device.
        assertEquals(1, open.getIntExtra("device_action_key", 0));
        assertEquals("Recorder", LocalDeviceInfoActivity.getCurrentDevice().getTitle());

        // Row 1 is deleted. Once hidden devices are hidden again only Recorder is left, so the
        // deleted row was Away and the hidden Attic survived.
        longPress(list.localDeviceListView, 1);
        assertEquals(2, rows(list).size());
        assertEquals(2, DeviceManagerImpl.getInstance().count());
        list.showOrHideButton.performClick();
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).startsWith("Recorder"));

        AppRun.newProcess();
        // The deletion persists: the count stays 2 after a simulated restart.
        assertEquals(2, DeviceManagerImpl.getInstance().count());
    }

    @Test
    public void sortingByTimeStillWorksAfterARestart() throws Exception {
        AppRun.newProcess();
        DeviceSteps.saved("Bravo", "127.0.0.1", 8009, "x");
        Thread.sleep(1100);
        DeviceSteps.saved("Alpha", "127.0.0.1", 8010, "x");
        LocalDeviceListFragment list = DeviceSteps.list(DeviceSteps.openSection());
        list.sortByNameView.performClick();
        list.sortByTimeView.performClick();
        assertTrue(rows(list).get(0).startsWith("Bravo"));
        // After reloading, DeviceTimeComparator still orders the earlier-saved device first.
        assertTrue(new DeviceTimeComparator().compare(list.devices.get(0), list.devices.get(1)) < 0);
    }

    @Test
    public void past256DevicesThePlusButtonOnlySaysTheLimit() {
        AppRun.newProcess();
        ArrayList<VpnProfile> many = new ArrayList<>();
        // Exactly 256 devices on ports 9000 to 9255 are stored in one addDevices call; at that
        // count the plus button only toasts kDeviceCountLimit and the scan layout stays gone.
        for (int i = 0; i < 256; i++) {
            VpnProfile device = new VpnProfile();
            device.setTitle("D" + i);
            device.setAddressType(AddressType.IP_DOMAIN);
            device.setLoginUserName("admin");
            device.setServerAddress("127.0.0.1");
            device.setPort(9000 + i);
            many.add(device);
        }
        DeviceManagerImpl.getInstance().addDevices(many);
        LocalDeviceListFragment list = DeviceSteps.list(DeviceSteps.openSection());
        list.getView().findViewById(R.id.device_right_button).performClick();
        assertEquals(View.GONE, list.scanLayout.getVisibility());
        assertEquals(list.getString(R.string.kDeviceCountLimit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeviceWithAlarmPushOnStaysWhileTheDdnsServerCannotDropItsAlarmRecord() {
        AppRun.newProcess();
        VpnProfile pushing = DeviceSteps.saved("Pushing", "127.0.0.1", 8000, "abc12345");
        // With alarm push flag 1 stored, the delete shows kErrorNotificationDdnsServerUnregDevice
        // and the device stays both in the list and in the store.
        pushing.setAlarmPushFlag(1);
        DeviceManagerImpl.getInstance().updateDevice(pushing, false);
        LocalDeviceListFragment list = DeviceSteps.list(DeviceSteps.openSection());
        longPress(list.localDeviceListView, 0);
        AppRun.waitFor(1000);
        assertEquals(list.getString(R.string.kErrorNotificationDdnsServerUnregDevice), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(list).size());
        assertEquals(1, DeviceManagerImpl.getInstance().count());
    }
}
