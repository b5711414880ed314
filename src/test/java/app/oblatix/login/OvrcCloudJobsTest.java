/*
 * Runs each OvrC cloud job the way a user reaches it. The app is launched, the loading screen
 * hands over to RootActivity, and the side menu's Cloud row is opened before signing in or out,
 * resetting a password or refreshing the device list. Account and device-list state live in
 * singletons that outlast a test, so the @After method undoes auto-login, the keep-alive threads
 * and the account's devices. The helpers wait by polling with limits of 3 to 8 s.
 */
package app.oblatix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import app.account.ovrc.OvrcAccountManager;
import app.api.OvrcAccountManager.OvrcLoginState;
import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.settings.SystemConfig;
import app.ui.menu.MenuControl;

import c.a.a.a.RefreshLayout;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceListFragment;
import com.lorbeZo.iVMS.ui.control.loading.LoadingActivity;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;
import com.lorbeZo.iVMS.ui.control.oblatix.register.OBLATIXInputPhone;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The OvrC cloud jobs, each from the program's start and the Cloud row of the side menu, against the loopback server. */
@RunWith(RobolectricTestRunner.class)
public class OvrcCloudJobsTest {

    /**
     * Position of the Cloud row in the side menu list.
     */
    private static final int CLOUD_ROW = 3;

    /**
     * Kept so that a test can take RootActivity through pause, stop and destroy to act out the
     * program ending.
     */
    private ActivityController<RootActivity> rootController;

    private RootActivity openCloudRow() {
        ActivityController<LoadingActivity> loading = AppRun.launch();
        // Gives the loading screen 3 s to finish before the started RootActivity is followed.
        AppRun.waitFor(3000);
        rootController = AppRun.follow(loading.get());
        RootActivity root = rootController.get();
        menuRow(root, CLOUD_ROW);
        return root;
    }

    private static void menuRow(RootActivity root, int row) {
        ((ListView) root.findViewById(R.id.menu_control_list)).performItemClick(null, row, row);
        AppRun.waitFor(300);
    }

    private static void signIn(RootActivity root, String email, String password) {
        ((EditText) root.findViewById(R.id.ce_oblatix_login_account)).setText(email);
        ((EditText) root.findViewById(R.id.ce_oblatix_login_pwd)).setText(password);
        // The same button signs in or signs out, depending on the state.
        root.findViewById(R.id.btn_oblatix_login_login).performClick();
    }

    private static boolean waitForState(OvrcLoginState state) throws Exception {
        // Returns false if the state is not reached within 8 s, so the caller asserts on it.
        return AppRun.waitUntil(() -> OvrcAccountManager.getInstance().getLoginState() == state, 8000);
    }

    private static boolean waitForToast(String text) throws Exception {
        return AppRun.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    private static TreeSet<String> uidDevices() {
        // A TreeSet keeps the server addresses sorted and unique, so the string comparison does
        // not depend on list order.
        TreeSet<String> ids = new TreeSet<>();
        for (VpnProfile device : DeviceManagerImpl.getInstance().getUidDevices()) {
            // For these devices the server address holds the UID.
            ids.add(device.getServerAddress());
        }
        return ids;
    }

    private static int cloudIcon(RootActivity root) {
        // The Cloud entry is the TYPE_OTHER_4 item of the menu, and its icon changes with the
        // login state.
        return MenuControl.getMenuItems(root.getFragmentSwitcher()).get(BaseFragment.TYPE_OTHER_4).getIconRes();
    }

    private static List<Thread> keepAliveThreads() {
        List<Thread> threads = new ArrayList<>();
        // Finds keep-alive threads by scanning every live thread's stack for a frame of
        // KeepAliveTask.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().equals(app.device.config.KeepAliveTask.class.getName())) {
                    threads.add(thread);
                }
            }
        }
        return threads;
    }

    /** What ending the process does: the account's devices leave the shared list and the keep-alive stops. */
    @After
    public void endTheProcess() {
        // Without this, the next test's launch would sign in again on its own from the loading
        // screen.
        SystemConfig.getInstance().setSp7AutoLogin(false);
        for (Thread thread : keepAliveThreads()) {
            // Interrupting stops keep-alives left running by the test, including those in their
            // 120 s wait.
            thread.interrupt();
        }
        DeviceManagerImpl.getInstance().removeUidDevices();
    }

    @Test
    public void signInBringsTheAccountsDevicesIntoTheListAndShowsTheSignedInState() throws Exception {
        RootActivity root = openCloudRow();
        // Blank input is refused before any request, and the toast's wording depends on whether
        // the last language was Chinese.
        signIn(root, "   ", "Ovrc1234");
        assertEquals(root.getString(SystemConfig.getInstance().isLastLanguageChinese()
                ? R.string.kSP7UserNameAndPhoneNumLengthLimit : R.string.kSP7UserNameAndEmailLengthLimit),
                ShadowToast.getTextOfLatestToast());
        // A wrong password gets the kOVRC1000 toast from the server and leaves the state at
        // OVRC_LOGOUT.
        signIn(root, "owner@example.com", "Wrong123");
        assertTrue(waitForToast(root.getString(R.string.kOVRC1000)));
        assertEquals(OvrcLoginState.OVRC_LOGOUT, OvrcAccountManager.getInstance().getLoginState());

        signIn(root, "owner@example.com", "Ovrc1234");
        assertTrue(waitForState(OvrcLoginState.OVRC_LOGIN));
        // The 300 ms after the state change gives the device list and the screen time to update.
        AppRun.waitFor(300);
        // The loopback server's account has exactly these two UIDs.
        assertEquals("[UID0000000001, UID0000000002]", uidDevices().toString());
        assertEquals(root.getString(R.string.kLogout), ((Button) root.findViewById(R.id.btn_oblatix_login_login)).getText());
        // After sign-in the account field is locked, the button offers Logout, the menu shows the
        // signed-in cloud icon and the user name is saved.
        assertFalse(root.findViewById(R.id.ce_oblatix_login_account).isEnabled());
        assertEquals(R.drawable.menu_cloud, cloudIcon(root));
        assertEquals("owner@example.com", SystemConfig.getInstance().getSp7Username());
    }

    @Test
    public void withAutoLoginARestartedProgramSignsInAgainFromTheLoadingScreenAndKeepsTheListAlive() throws Exception {
        RootActivity root = openCloudRow();
        // Switches auto-login on before signing in, and the assert below checks that the choice
        // was stored.
        root.findViewById(R.id.iv_oblatix_login_auto).performClick();
        signIn(root, "owner@example.com", "Ovrc1234");
        assertTrue(waitForState(OvrcLoginState.OVRC_LOGIN));
        AppRun.waitFor(300);
        assertTrue(SystemConfig.getInstance().isSp7AutoLogin());

        // The program ends; a new process starts with a new Application and nothing signed in.
        rootController.pause().stop().destroy();
        // A snapshot of the keep-alive threads already running, so only the one started by the new
        // launch is counted.
        List<Thread> before = keepAliveThreads();
        DeviceManagerImpl.getInstance().removeUidDevices();
        CustomApplication.getInstance().getLoginManager().setDisclaimerAgreed(false);
        // The relaunch passes through the loading screen, which must sign in again with the saved
        // account and bring back both devices.
        AppRun.launch();
        assertTrue(waitForState(OvrcLoginState.OVRC_LOGIN));
        assertEquals(2, uidDevices().size());
        // The keep-alive now waits its 120 s before it applies the account's device list again.
        List<Thread> started = keepAliveThreads();
        started.removeAll(before);
        // Exactly one new keep-alive thread must start.
        assertEquals(1, started.size());
        // TIMED_WAITING means the thread is in a timed wait, as opposed to running or ended.
        assertTrue(AppRun.waitUntil(() -> started.get(0).getState() == Thread.State.TIMED_WAITING, 3000));
    }

    @Test
    public void signOutTakesTheAccountsDevicesOutOfTheListAndClearsTheSavedPassword() throws Exception {
        RootActivity root = openCloudRow();
        signIn(root, "owner@example.com", "Ovrc1234");
        assertTrue(waitForState(OvrcLoginState.OVRC_LOGIN));
        AppRun.waitFor(300);

        // Pressing the button while signed in signs out.
        root.findViewById(R.id.btn_oblatix_login_login).performClick();
        assertTrue(waitForState(OvrcLoginState.OVRC_LOGOUT));
        // Waits up to 3 s for the button text to return to kLoad; the outcome is not asserted, and
        // the checks follow.
        AppRun.waitUntil(() -> root.getString(R.string.kLoad).equals(
                ((Button) root.findViewById(R.id.btn_oblatix_login_login)).getText().toString()), 3000);
        assertTrue(uidDevices().isEmpty());
        // Signing out empties both the stored password and the password field, unlocks the account
        // field and switches to the signed-out icon.
        assertEquals("", SystemConfig.getInstance().getSp7Password());
        assertEquals("", ((EditText) root.findViewById(R.id.ce_oblatix_login_pwd)).getText().toString());
        assertTrue(root.findViewById(R.id.ce_oblatix_login_account).isEnabled());
        assertEquals(R.drawable.menu_cloud_unlogin, cloudIcon(root));
    }

    @Test
    public void forgotPasswordSendsTheResetMailAndTheCloudScreenReportsIt() throws Exception {
        RootActivity root = openCloudRow();
        ((EditText) root.findViewById(R.id.ce_oblatix_login_account)).setText("nobody@example.com");
        root.findViewById(R.id.tv_oblatix_login_forget).performClick();
        // Robolectric records the started activity without running it, so the reset screen is
        // built from the recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(root).getNextStartedActivityForResult();
        OBLATIXInputPhone reset = Robolectric.buildActivity(OBLATIXInputPhone.class, request.intent).setup().get();
        EditText email = (EditText) reset.findViewById(R.id.email_edit);
        assertEquals("nobody@example.com", email.getText().toString());

        reset.findViewById(R.id.send_reset_email).performClick();
        // An address the server does not know gets the kOVRC1001 toast, and the reset screen stays
        // open.
        assertTrue(waitForToast(root.getString(R.string.kOVRC1001)));
        assertFalse(reset.isFinishing());

        email.setText("owner@example.com");
        reset.findViewById(R.id.send_reset_email).performClick();
        assertTrue(AppRun.waitUntil(reset::isFinishing, 8000));
        assertEquals(root.getString(R.string.kSendResetEmailSucc), ShadowToast.getTextOfLatestToast());
        // The test expects result code 2, and hands it back to RootActivity as if the reset screen
        // had returned it.
        assertEquals(2, shadowOf(reset).getResultCode());
        shadowOf(root).receiveResult(request.intent, shadowOf(reset).getResultCode(), null);
        // RootActivity reports the finished reset with its own toast.
        assertEquals(root.getString(R.string.kResetPasswordSucceed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshInLocalDevicesSyncsTheAccountsDevicesAgain() throws Exception {
        File accounts = File.createTempFile("ovrc-accounts", ".properties");
        // Works on a temporary copy, so the stub file is never changed.
        Files.copy(new File("stubs/ovrc-accounts.properties").toPath(), accounts.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Points the loopback server at the copy, so appending to it adds a device to the account.
        System.setProperty("ovrc.accounts", accounts.getPath());
        try {
            RootActivity root = openCloudRow();
            signIn(root, "owner@example.com", "Ovrc1234");
            assertTrue(waitForState(OvrcLoginState.OVRC_LOGIN));
            AppRun.waitFor(300);
            // Meanwhile a third device joins the account on the service.
            Files.write(accounts.toPath(), ("device.owner@example.com.3.p2pID=UID0000000003\n"
                    + "device.owner@example.com.3.deviceName=Gate\n").getBytes(), StandardOpenOption.APPEND);

            // Row 2 of the menu opens the local device list, whose refresh header is dragged next.
            menuRow(root, 2);
            assertEquals(LocalDeviceListFragment.class, AppRun.shown(root).getClass());
            RefreshLayout refresh = (RefreshLayout) root.findViewById(R.id.refreshLayout);
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
            // The finger goes down at y 100 and moves in 40 px steps from 140 to 500, ten moves in
            // all, which is far enough for the header to start a refresh on release.
            for (int y = 140; y <= 500; y += 40) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 500, 0));
            assertTrue(refresh.refreshing);
            // The refresh syncs the account again and brings in the third UID.
            assertTrue(AppRun.waitUntil(() -> uidDevices().size() == 3, 8000));
            // The header goes back 1 s after the sync; the paused main looper's clock moves when told.
            assertTrue(AppRun.waitUntil(() -> {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return !refresh.refreshing;
            }, 8000));
        } finally {
            System.clearProperty("ovrc.accounts");
            accounts.delete();
        }
    }
}
