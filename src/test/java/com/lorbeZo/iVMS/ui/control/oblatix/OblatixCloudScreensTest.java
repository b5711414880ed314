/*
 * Drives the cloud account and device screens under Robolectric: each test builds one activity,
 * with the intent extras that screen reads, then clicks its views and checks the text, dialogs,
 * toasts and result codes it produces. The tests also check the singletons the screens write to:
 * ChannelRegistry, SystemConfig, DeviceSearcher and MemoryChannelManager. AppRun.newProcess() runs
 * before each test, and a test that needs a signed-in account or a verified device sets it up
 * itself. Anything that shows up only some time after a click is polled for with AppRun.waitUntil
 * and a timeout, and the test fails if it never arrives.
 */
package com.lorbeZo.iVMS.ui.control.oblatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import app.device.ProfileInfo;
import app.device.cloud.DeviceSearcher;
import app.playback.memory.MemoryChannelManager;
import app.push.channel.ChannelRegistry;
import app.settings.SystemConfig;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.entity.MemoryChannel;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;
import com.lorbeZo.iVMS.ui.control.oblatix.register.OBLATIXConfirmPWD;
import com.lorbeZo.iVMS.ui.control.oblatix.register.OBLATIXInputCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cloud screens against the cloud SDK stand-in (stubs/cloud.properties: account demouser, device 123456789),
 * each started the way its code is started, with the extras it reads where nothing starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class OblatixCloudScreensTest {

    @Before
    public void newProcess() {
        // Runs before every test, so no test relies on an account, device or setting left by
        // another.
        AppRun.newProcess();
    }

    private static boolean waitForToast(String text) throws Exception {
        // Compares against the latest toast only, so a matching toast already showing before the
        // action also satisfies it at once; false after five seconds without a match.
        return AppRun.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private static String message(AlertDialog dialog) {
        // Reads the body through the platform's android.R.id.message view; a dialog without that
        // view makes getText throw NullPointerException.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aScannedSerialIsLookedUpAndAddedWithItsVerifyCode() throws Exception {
        // The serial goes in under the "OBLATIX" extra, and setup() takes the activity through
        // create, start and resume, so the lookup begins without any click.
        OBLATIXAddDeviceActivity add = Robolectric.buildActivity(OBLATIXAddDeviceActivity.class,
                new Intent().putExtra("OBLATIX", "123456789")).setup().get();
        // deviceAdded turns true only once the lookup has answered, so the name and icon are
        // checked after it rather than against the layout's defaults.
        assertTrue(AppRun.waitUntil(() -> add.deviceAdded, 5000));
        assertEquals("Front Door", add.deviceNameView.getText().toString());
        // getCreatedFromResId checks which drawable resource the icon was made from, without
        // comparing bitmaps.
        assertEquals(R.drawable.list_network_equipment, shadowOf(add.deviceIconView.getDrawable()).getCreatedFromResId());

        // The wrong code is tried first, to show that a refusal leaves the screen open and the
        // code dialog usable again.
        add.findViewById(R.id.add_ez_device).performClick();
        add.verifyCodeEdit.setText("WRONG1");
        add.verifyCodeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refusal comes back as a prompt dialog some time after the click, so it is polled
        // for.
        assertTrue(AppRun.waitUntil(() -> add.promptDialog != null && add.promptDialog.isShowing(), 5000));
        assertEquals(add.getString(R.string.kVerifyCodeError), message(add.promptDialog));
        add.promptDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short pause lets the prompt close before the code dialog's button is pressed again.
        AppRun.waitFor(100);

        add.verifyCodeEdit.setText("ABCDEF");
        add.verifyCodeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Acceptance finishes the screen, so the toast and the registry are checked only after
        // isFinishing turns true.
        assertTrue(AppRun.waitUntil(add::isFinishing, 5000));
        assertEquals(add.getString(R.string.kAddSucceed), ShadowToast.getTextOfLatestToast());
        // The device is stored under its serial as group name. Its title comes from the lookup and
        // its password is the accepted code; 4 entries means four channels.
        ProfileInfo device = ChannelRegistry.getInstance().getGroupByName("123456789");
        assertEquals("Front Door", device.getTitle());
        assertEquals("ABCDEF", device.getPassword());
        assertEquals(4, device.countEntries());
    }

    @Test
    public void deviceInformationShowsTheDeviceAndPreviewPutsItsChannelsIntoLiveView() throws Exception {
        // Verifying through DeviceSearcher registers the device without the add screen, so the
        // info screen can be started with the extras its starter would put in.
        assertTrue(DeviceSearcher.getInstance().verifyDevice("123456789", "ABCDEF"));
        ProfileInfo device = ChannelRegistry.getInstance().getGroupByName("123456789");
        // The extra keys must match what the screen reads, including the spelling "channal".
        OBLATIXDeviceInfoActivity info = Robolectric.buildActivity(OBLATIXDeviceInfoActivity.class, new Intent()
                .putExtra("device_item_device_id", device.getId()).putExtra("device_item_name", device.getTitle())
                .putExtra("device_item_channal_count", device.countEntries())).setup().get();
        assertEquals("Front Door", info.nameView.getText().toString());
        assertEquals("4", info.channelView.getText().toString());

        // The preview row fills MemoryChannelManager and asks RootActivity to switch to live view,
        // without starting playback on this screen.
        info.findViewById(R.id.ll_oblatix_dvinfo_preview).performClick();
        Intent liveView = shadowOf(info).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), liveView.getComponent().getClassName());
        assertEquals(BaseFragment.TYPE_LIVE_VIEW, liveView.getIntExtra("switch_to_fragment", -1));
        // One memory channel per device channel: 4 entries give 4, and each is named after the
        // device's serial.
        assertEquals(4, MemoryChannelManager.getInstance().size());
        MemoryChannel first = MemoryChannelManager.getInstance().getMemoryChannels().get(0);
        assertEquals("123456789", first.getName());
        // Building RootActivity from the captured intent checks the receiving side as well:
        // switch_to_fragment must bring up LiveViewFragment.
        RootActivity root = Robolectric.buildActivity(RootActivity.class, liveView).setup().get();
        AppRun.waitFor(300);
        assertEquals(LiveViewFragment.class, AppRun.shown(root).getClass());
    }

    @Test
    public void accountManagementShowsTheAccountSwitchesAutoLoginAndSignsOutAfterItsConfirm() throws Exception {
        // Stores the account before the screen is built, because the account line takes its text
        // from SystemConfig.
        SystemConfig.getInstance().setSp7Account("demouser", "Demo1234");
        OBLATIXAccountMgrActivity manager = Robolectric.buildActivity(OBLATIXAccountMgrActivity.class).setup().get();
        assertEquals("demouser", manager.loginAccountView.getText().toString());
        // One click turns auto-login on, starting from the default that each test's fresh process
        // begins with.
        manager.autoLoginIcon.performClick();
        assertTrue(SystemConfig.getInstance().isSp7AutoLogin());
        manager.changePwdLayout.performClick();
        assertEquals(OBLATIXChangePWDActivity.class.getName(),
                shadowOf(manager).getNextStartedActivity().getComponent().getClassName());

        // Sign-out asks first; the newest dialog is that confirmation.
        manager.logoutLayout.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(manager.getString(R.string.kConfirmLogout), message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitUntil(manager::isFinishing, 5000));
        // Result code 2 is what this screen hands back to its caller after signing out.
        assertEquals(2, shadowOf(manager).getResultCode());
        assertFalse(SystemConfig.getInstance().isSp7AutoLogin());
        // Sign-out clears the stored password to the empty string, not to null.
        assertEquals("", SystemConfig.getInstance().getSp7Password());
        // The session is over on the platform: searching for a device now fails.
        assertEquals(null, DeviceSearcher.getInstance().searchDevice("123456789"));
    }

    private static String changePassword(OBLATIXChangePWDActivity screen, String old, String password, String confirm)
            throws Exception {
        // Clears toasts first, so the wait below ends only on a toast raised by this save. The
        // helper returns its text, or null if none comes within five seconds.
        ShadowToast.reset();
        screen.oldPwdEdit.setText(old);
        screen.newPwdEdit.setText(password);
        screen.confirmPwdEdit.setText(confirm);
        screen.saveButton.performClick();
        AppRun.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changePasswordChangesItOnThePlatformAndRefusesAWrongOldOne() throws Exception {
        SystemConfig.getInstance().setSp7Account("demouser", "Demo1234");
        OBLATIXChangePWDActivity screen = Robolectric.buildActivity(OBLATIXChangePWDActivity.class).setup().get();
        // The old password is checked by the platform, so a wrong one gives its error toast and
        // the screen stays open.
        assertEquals(screen.getString(R.string.kErrorApplicationPasswordWrong),
                changePassword(screen, "Wrong123", "abcd1234", "abcd1234"));
        assertFalse(screen.isFinishing());

        // After a successful change the screen closes and the stored password is emptied, just as
        // sign-out empties it.
        assertEquals(screen.getString(R.string.kModifyPasswordOk), changePassword(screen, "Demo1234", "abcd1234", "abcd1234"));
        assertTrue(screen.isFinishing());
        assertEquals("", SystemConfig.getInstance().getSp7Password());
    }

    @Test
    public void aNewPasswordMustBe6To16MixedCharactersAndConfirmed() throws Exception {
        OBLATIXChangePWDActivity screen = Robolectric.buildActivity(OBLATIXChangePWDActivity.class).setup().get();
        String length = screen.getString(R.string.kSP7PasswordLengthLimit);
        // Worked limits: "abc12" has 5 characters, one under the minimum of 6, and the next new
        // password has 17, one over the maximum of 16.
        assertEquals(length, changePassword(screen, "Demo1234", "abc12", "abc12"));
        assertEquals(length, changePassword(screen, "Demo1234", "abcdefgh123456789", "abcdefgh123456789"));
        // The old password gets the same length check: "Demo1" has 5 characters.
        assertEquals(length, changePassword(screen, "Demo1", "abcd1234", "abcd1234"));
        // These three are long enough but consist of one repeated character, only digits, or only
        // letters; each gets its own message.
        assertEquals(screen.getString(R.string.kPasswordCannotSameChar), changePassword(screen, "Demo1234", "aaaaaaa", "aaaaaaa"));
        assertEquals(screen.getString(R.string.kPasswordCannotDigitalOnly), changePassword(screen, "Demo1234", "12345678", "12345678"));
        assertEquals(screen.getString(R.string.kPasswordCannotCharOnly), changePassword(screen, "Demo1234", "abcdefgh", "abcdefgh"));
        assertEquals(screen.getString(R.string.kErrorApplicationPasswordNotMatch),
                changePassword(screen, "Demo1234", "abcd1234", "abcd1235"));
        // The screen never closes while a rule is broken.
        assertFalse(screen.isFinishing());
    }

    /** Enters the code on the code screen and returns the request it starts for the password screen. */
    private static ShadowActivity.IntentForResult enterCode(OBLATIXInputCode screen, String code) throws Exception {
        // peek leaves the request queued so the get below can take it; if nothing starts within
        // three seconds, get returns null.
        screen.codeInput.setText(code);
        screen.nextButton.performClick();
        AppRun.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null, 3000);
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    @Test
    public void registeringByCodeAddsTheAccountWhenTheCodeAndANewNameAreGiven() throws Exception {
        OBLATIXInputCode code = Robolectric.buildActivity(OBLATIXInputCode.class,
                new Intent().putExtra("VERIFY_ACCOUNT", "new@example.com").putExtra("TYPE", "OBLATIX_REGISTER")).setup().get();
        // The account passed in is shown on the code screen as it was given.
        assertEquals("new@example.com", code.phoneText.getText().toString());
        code.codeInput.setText("111111");
        code.nextButton.performClick();
        // A wrong code only raises a toast, and the same screen can take the next code.
        assertTrue(waitForToast(code.getString(R.string.kVerifyCodeError)));

        ShadowActivity.IntentForResult request = enterCode(code, "135790");
        // Request code 11 is what a registration starts the password screen with; a reset uses 12,
        // as the next test checks.
        assertEquals(11, request.requestCode);
        // Built from the request's own intent, so the password screen receives exactly the extras
        // the code screen gave it.
        OBLATIXConfirmPWD account = Robolectric.buildActivity(OBLATIXConfirmPWD.class, request.intent).setup().get();
        account.usernameInput.setText("demouser");
        account.passwordInput.setText("abcd1234");
        account.confirmPasswordInput.setText("abcd1234");
        account.finishButton.performClick();
        // An existing user name is refused after the platform answers, so the toast is awaited.
        assertTrue(waitForToast(account.getString(R.string.kUserNameRegistered)));

        // Only the name changes here; the passwords entered before are kept.
        account.usernameInput.setText("newuser");
        account.finishButton.performClick();
        assertTrue(AppRun.waitUntil(account::isFinishing, 5000));
        assertEquals(2, shadowOf(account).getResultCode());
        // Handing result 2 back to the code screen makes it finish with 2 as well, so the whole
        // chain closes.
        shadowOf(code).receiveResult(request.intent, 2, null);
        assertTrue(code.isFinishing());
        assertEquals(2, shadowOf(code).getResultCode());
    }

    @Test
    public void resettingByCodeSetsTheNewPassword() throws Exception {
        OBLATIXInputCode code = Robolectric.buildActivity(OBLATIXInputCode.class,
                new Intent().putExtra("VERIFY_ACCOUNT", "demo@example.com").putExtra("TYPE", "OBLATIX_FORFET_PWD")).setup().get();
        ShadowActivity.IntentForResult request = enterCode(code, "246802");
        assertEquals(12, request.requestCode);
        OBLATIXConfirmPWD reset = Robolectric.buildActivity(OBLATIXConfirmPWD.class, request.intent).setup().get();
        reset.passwordInput.setText("new12345");
        reset.confirmPasswordInput.setText("new12346");
        reset.finishButton.performClick();
        // A mismatch is caught at once, so the toast is read without waiting.
        assertEquals(reset.getString(R.string.kErrorApplicationPasswordNotMatch), ShadowToast.getTextOfLatestToast());

        reset.confirmPasswordInput.setText("new12345");
        reset.finishButton.performClick();
        assertTrue(AppRun.waitUntil(reset::isFinishing, 5000));
        assertEquals(2, shadowOf(reset).getResultCode());
        // The platform now takes the new password.
        assertTrue(app.device.cloud.OblatixAccountManager.getInstance().requestSmsCode("demo@example.com", "new12345"));
    }

    @Test
    public void theSmsVerifiedSignInRequestsACodeCountsDownAndSubmits() throws Exception {
        OBLATIXVerifySMSActivity sms = Robolectric.buildActivity(OBLATIXVerifySMSActivity.class,
                new Intent().putExtra("LoginName", "demo@example.com").putExtra("LoginPassword", "Demo1234")).setup().get();
        // The code request starts by itself once the screen opens. The wait needs both the sent
        // flag and the first countdown tick below 60.
        assertTrue(AppRun.waitUntil(() -> sms.codeSent && sms.countdown < 60, 5000));
        assertFalse(sms.timerText.isEnabled());
        // During the countdown the button is disabled and its label ends in seconds starting with
        // 5, that is 50 to 59 left.
        assertTrue(sms.timerText.getText().toString().startsWith(sms.getString(R.string.kGetVerifyCodeAgain) + "(5"));

        sms.confirmButton.performClick();
        // An empty code is refused straight away, without a request to the platform.
        assertEquals(sms.getString(R.string.kVerifyCodeNotNull), ShadowToast.getTextOfLatestToast());
        sms.codeInput.setText("123456");
        sms.confirmButton.performClick();
        assertTrue(AppRun.waitUntil(sms::isFinishing, 8000));
        // A submitted code finishes the screen with result code 0.
        assertEquals(0, shadowOf(sms).getResultCode());
    }

    @Test
    public void theListDetailScreenShowsItsTitleAndGoesBack() {
        OBLATIXListDetailActivity detail = Robolectric.buildActivity(OBLATIXListDetailActivity.class).setup().get();
        // Without any extras, the title is the cloud-account string.
        assertEquals(detail.getString(R.string.kCloudAccount), detail.centerTitle.getText().toString());
        detail.leftButton.performClick();
        assertTrue(detail.isFinishing());
    }
}
