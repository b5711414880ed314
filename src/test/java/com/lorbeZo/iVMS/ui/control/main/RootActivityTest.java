/*
 * Tests the main screen as the loader opens it on live view. It covers the six-row menu switching
 * sections, a lost cloud session reaching the shown section, and Back plus confirm logging out and
 * finishing the screen. Setup starts a new process and keeps the login service that process
 * returns, so a test can call the device-list callback directly. It also keeps the screen's
 * controller, so a test can run the lifecycle to its end.
 */
package com.lorbeZo.iVMS.ui.control.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import app.account.ovrc.OvrcAccountManager;
import app.push.message.CloudMessageManager;
import app.settings.SystemConfig;
import app.ui.widget.CommonDialog;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.business.localdevice.LocalDeviceLoginService;
import com.lorbeZo.iVMS.ui.control.config.LocalConfigFragment;
import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceListFragment;
import com.lorbeZo.iVMS.ui.control.images.PictureVideoFragment;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXFragment;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RootActivityTest {

    /**
     * Kept so that a test can pause, stop and destroy the screen after it has finished.
     */
    private ActivityController<RootActivity> controller;
    private RootActivity root;
    /**
     * Returned by AppRun.newProcess; the cloud-session test calls its device-list callback
     * directly.
     */
    private LocalDeviceLoginService service;

    @Before
    public void startTheMainScreenAsTheLoaderDoes() {
        service = AppRun.newProcess();
        Intent intent = new Intent().putExtra("switch_to_fragment", BaseFragment.TYPE_LIVE_VIEW);
        controller = Robolectric.buildActivity(RootActivity.class, intent).setup();
        root = controller.get();
        AppRun.waitFor(300);
    }

    @Test
    public void eachMenuRowOpensItsSection() {
        // Sections and rows pair by index: row 1 opens playback, and so on through row 5, and row
        // 0 comes last to return to live view, the section shown at start.
        Class<?>[] sections = {PlaybackFragment.class, LocalDeviceListFragment.class, OBLATIXFragment.class,
                LocalConfigFragment.class, PictureVideoFragment.class, LiveViewFragment.class};
        int[] rows = {1, 2, 3, 4, 5, 0};
        ListView menu = (ListView) root.findViewById(R.id.menu_control_list);
        // Exactly six rows, one for each section the loop visits.
        assertEquals(6, menu.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            // Each click passes the row number as both the position and the id.
            menu.performItemClick(null, rows[i], rows[i]);
            AppRun.waitFor(300);
            assertEquals(sections[i], AppRun.shown(root).getClass());
        }
    }

    @Test
    public void aLostCloudSessionReachesTheShownSectionWhichLogsOut() {
        // A stored account with auto-login on gives the logout something to clear.
        SystemConfig.getInstance().setSp7Account("user", "secret");
        SystemConfig.getInstance().setSp7AutoLogin(true);
        ((ListView) root.findViewById(R.id.menu_control_list)).performItemClick(null, 4, 4);
        AppRun.waitFor(300);

        // A null loaded list is how this test signals the lost session. The shown section must
        // turn auto-login off and clear the password while keeping the user name.
        LocalDeviceLoginService.getDeviceListCallback(service).onDeviceListLoaded(null);
        assertFalse(SystemConfig.getInstance().isSp7AutoLogin());
        assertEquals("", SystemConfig.getInstance().getSp7Password());
        assertEquals("user", SystemConfig.getInstance().getSp7Username());
    }

    @Test
    public void backThenConfirmLogsOutAndEndsTheApp() {
        // Back only raises the confirm dialog; the screen stays open until the dialog's positive
        // button is clicked.
        root.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
        assertFalse(root.isFinishing());

        CommonDialog.getPositiveButton((CommonDialog) dialog).performClick();
        AppRun.waitFor(3000);
        assertTrue(root.isFinishing());

        // The menu's listeners go with the finished screen, so a later sign-in's screen is the only one they reach.
        controller.pause().stop().destroy();
        assertTrue(((OvrcAccountManager) OvrcAccountManager.getInstance()).loginListeners.isEmpty());
        assertTrue(((CloudMessageManager) CloudMessageManager.getInstance()).callbacks.isEmpty());
    }
}
