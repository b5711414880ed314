/*
 * Builds the cloud account login screen in a fixed order: initViews finds the views, bindListeners
 * attaches click and text listeners and registers the status listener, and initialize restores
 * saved values and sets the button. The text watchers, the status listener and the tasks share
 * this object's fields through the static accessors. A successful LoginTask binds
 * LocalDeviceLoginService via LocalDeviceServiceConnection, which stores the binder back here.
 * LogoutTask logs out and clears the saved password.
 */
package app.oblatix.login;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.business.localdevice.LocalDeviceLoginService;
import com.lorbeZo.iVMS.ui.component.ClearEditText;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXFragment;

import app.api.OblatixAccountManager.OblatixLoginState;
import app.api.OvrcAccountManager.OvrcLoginListener;
import app.api.OvrcAccountManager.OvrcLoginState;
import app.device.cloud.OblatixAccountManager;
import app.account.ovrc.OvrcAccountManager;
import app.settings.SystemConfig;
import app.device.StringPair;
import app.ui.widget.ToastUtil;
import app.util.AppLog;
import app.error.ErrorMessageResolver;

/**
 * Drives the cloud login screen inside OBLATIXFragment: finds the views, restores saved credentials,
 * gates the login button and reflects login state. State changes are posted as message 3 to
 * LoginHandler, which updates the views.
 */
public class OBLATIXLoginControl {
    /**
     * Shows auto-login by swapping the cloud_checkbox_sel and cloud_checkbox images rather than by
     * a checked state.
     */
    public ImageView autoLoginCheckBox;
    /**
     * Null until LocalDeviceServiceConnection stores the service binder after a successful
     * LoginTask.
     */
    public LocalDeviceLoginService.LocalBinder loginService;
    public OvrcLoginListener loginStatusListener;
    public Button loginButton;
    /**
     * Shown by LogoutTask.onPreExecute and by any state other than logged in or logged out. Hidden
     * when either of those two states arrives and when either task finishes.
     */
    public LinearLayout progressLayout;
    public OBLATIXFragment fragment;
    public FrameLayout loginLayout;
    public InputMethodManager inputMethodManager;
    public TextView forgetPasswordView;
    public ImageView rightButton;
    public View rootView;
    public ClearEditText accountInput;
    public ClearEditText passwordInput;
    public ClearEditText verifyInput;
    public RelativeLayout verifyLayout;
    public Context context;
    /**
     * Filled from SystemConfig by loadSavedAccount. On OVRC_LOGIN the status listener saves these
     * two fields, not the text in the input views.
     */
    public String account;
    public String password;
    public String verifyCode = "";
    /**
     * Loaded from SystemConfig and saved back on OVRC_LOGIN and after a successful LoginTask.
     * LogoutTask writes false to SystemConfig but leaves this field and the checkbox image as they
     * are.
     */
    public boolean autoLogin;
    /**
     * When false, a failed LoginTask hides the progress layout and shows no toast. It starts true,
     * and nothing in this class changes it.
     */
    public boolean showErrors = true;
    /**
     * Field initializers run before the constructor body, so the handler exists when initialize
     * posts to it. The no-argument Handler constructor ties it to the looper of the thread that
     * constructs the control.
     */
    public Handler handler = new LoginHandler();
    /**
     * Replaced by a new LocalDeviceServiceConnection on each successful LoginTask.
     */
    public ServiceConnection serviceConnection;

    public OBLATIXLoginControl(OBLATIXFragment fragment) {
        this.fragment = fragment;
        this.rootView = fragment.getRootView();
        this.context = fragment.getActivity();
        // Order matters: bindListeners needs the views found here, and the setText calls in
        // initialize already fire the text watchers that bindListeners attached.
        initViews();
        bindListeners();
        initialize();
    }

    // Static accessors used by the listeners and tasks of this package
    public static Context setContext(OBLATIXLoginControl control, Context context) {
        // Every set accessor returns the value it stores. LoginTask's constructor uses this one to
        // replace the fragment's activity with the context it was given.
        control.context = context;
        return context;
    }

    public static ServiceConnection setServiceConnection(OBLATIXLoginControl control, ServiceConnection serviceConnection) {
        control.serviceConnection = serviceConnection;
        return serviceConnection;
    }

    public static InputMethodManager getInputMethodManager(OBLATIXLoginControl control) {
        return control.inputMethodManager;
    }

    public static LocalDeviceLoginService.LocalBinder setLoginService(OBLATIXLoginControl control, LocalDeviceLoginService.LocalBinder loginService) {
        control.loginService = loginService;
        return loginService;
    }

    public static String setAccount(OBLATIXLoginControl control, String account) {
        control.account = account;
        return account;
    }

    public static void dispatchLoginStatus(OBLATIXLoginControl control, OvrcLoginState state) {
        // Used by LoginHandler after it has set the progress layout, so the button text and input
        // locking follow the same state.
        control.handleLoginStatus(state);
    }

    public static boolean setAutoLogin(OBLATIXLoginControl control, boolean autoLogin) {
        control.autoLogin = autoLogin;
        return autoLogin;
    }

    public static String getAccount(OBLATIXLoginControl control) {
        return control.account;
    }

    public static String setPassword(OBLATIXLoginControl control, String password) {
        control.password = password;
        return password;
    }

    public static String setVerifyCode(OBLATIXLoginControl control, String verifyCode) {
        control.verifyCode = verifyCode;
        return verifyCode;
    }

    public static boolean isAutoLogin(OBLATIXLoginControl control) {
        return control.autoLogin;
    }

    public static ImageView getAutoLoginCheckBox(OBLATIXLoginControl control) {
        return control.autoLoginCheckBox;
    }

    public static Handler getHandler(OBLATIXLoginControl control) {
        return control.handler;
    }

    public static RelativeLayout getVerifyLayout(OBLATIXLoginControl control) {
        return control.verifyLayout;
    }

    public static Button getLoginButton(OBLATIXLoginControl control) {
        return control.loginButton;
    }

    public static boolean isShowErrors(OBLATIXLoginControl control) {
        return control.showErrors;
    }

    public static ServiceConnection getServiceConnection(OBLATIXLoginControl control) {
        return control.serviceConnection;
    }

    public static LocalDeviceLoginService.LocalBinder getLoginService(OBLATIXLoginControl control) {
        return control.loginService;
    }

    public static ClearEditText getAccountInput(OBLATIXLoginControl control) {
        return control.accountInput;
    }

    public static String getPassword(OBLATIXLoginControl control) {
        return control.password;
    }

    public static ClearEditText getPasswordInput(OBLATIXLoginControl control) {
        return control.passwordInput;
    }

    public static Context getContext(OBLATIXLoginControl control) {
        return control.context;
    }

    public static String getVerifyCode(OBLATIXLoginControl control) {
        return control.verifyCode;
    }

    public static ClearEditText getVerifyInput(OBLATIXLoginControl control) {
        return control.verifyInput;
    }

    public static LinearLayout getProgressLayout(OBLATIXLoginControl control) {
        return control.progressLayout;
    }

    public static OBLATIXFragment getFragment(OBLATIXLoginControl control) {
        return control.fragment;
    }

    public final void initViews() {
        // Taken directly from the fragment's activity; this class only exposes it through
        // getInputMethodManager.
        this.inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        ((TextView) this.rootView.findViewById(R.id.base_center_title)).setText(R.string.kCloudAccount);
        ((ImageView) this.rootView.findViewById(R.id.base_left_button)).setVisibility(View.INVISIBLE);
        // Of the title bar, only the right button is kept in a field; both side buttons start
        // invisible.
        this.rightButton = (ImageView) this.rootView.findViewById(R.id.base_right_button);
        this.rightButton.setVisibility(View.INVISIBLE);
        this.accountInput = (ClearEditText) this.rootView.findViewById(R.id.ce_oblatix_login_account);
        this.passwordInput = (ClearEditText) this.rootView.findViewById(R.id.ce_oblatix_login_pwd);
        this.autoLoginCheckBox = (ImageView) this.rootView.findViewById(R.id.iv_oblatix_login_auto);
        this.forgetPasswordView = (TextView) this.rootView.findViewById(R.id.tv_oblatix_login_forget);
        this.loginButton = (Button) this.rootView.findViewById(R.id.btn_oblatix_login_login);
        this.progressLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_oblatix_login_wait_progress_bar);
        this.loginLayout = (FrameLayout) this.rootView.findViewById(R.id.oblatix_login_layout);
        // In all three text watchers, the verify row's visibility decides whether an empty verify
        // code keeps login disabled.
        this.verifyLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_oblatix_login_verify);
        this.verifyInput = (ClearEditText) this.rootView.findViewById(R.id.ce_oblatix_login_verify);
    }

    public void showErrorToast(int errorCode) {
        // A pending last-error text wins and is reset to null after use, so it is shown only once.
        // When it is empty, the message mapped from errorCode is shown instead and the last error
        // is left alone.
        String msg = ErrorMessageResolver.getInstance().getLastError();
        if (TextUtils.isEmpty(msg)) {
            msg = ErrorMessageResolver.getInstance().getErrorMessage(errorCode);
        } else {
            ErrorMessageResolver.getInstance().setLastError(null);
        }
        ToastUtil.createToast(this.context, (CharSequence) msg, Toast.LENGTH_SHORT).show();
    }

    public final void handleLoginStatus(OvrcLoginState state) {
        // Logged in switches to the logout form, and logged out switches back to the login form;
        // any other state leaves the button and inputs unchanged.
        if (state.equals(OvrcLoginState.OVRC_LOGIN)) {
            showLogoutState();
        } else if (state == OvrcLoginState.OVRC_LOGOUT) {
            showLoginState();
        }
    }

    public ClearEditText getPasswordEditor() {
        return this.passwordInput;
    }

    public final void loadSavedAccount() {
        this.autoLogin = SystemConfig.getInstance().isSp7AutoLogin();
        this.account = SystemConfig.getInstance().getSp7Username();
        this.password = SystemConfig.getInstance().getSp7Password();
        this.account = SystemConfig.getInstance().getSp7Username();
        this.password = SystemConfig.getInstance().getSp7Password();
        this.accountInput.setText(this.account);
        this.passwordInput.setText(this.password);
        // The password field holds the saved password in both cases; only the checkbox image
        // depends on the flag.
        if (this.autoLogin) {
            this.autoLoginCheckBox.setImageResource(R.drawable.cloud_checkbox_sel);
            this.passwordInput.setText(this.password);
        } else {
            this.autoLoginCheckBox.setImageResource(R.drawable.cloud_checkbox);
        }
        OvrcLoginState loginState = OvrcAccountManager.getInstance().getLoginState();
        // Any state other than OVRC_LOGOUT is posted as message 3, so a screen opened while logged
        // in or mid-login gets the matching progress indicator and button text once the handler
        // runs. OVRC_LOGOUT posts nothing.
        if (OvrcLoginState.OVRC_LOGOUT != loginState) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = loginState;
            if (this.handler != null) {
                this.handler.sendMessage(msg);
            }
        }
    }

    public void initialize() {
        // Runs last in the constructor; the inputs are filled before updateLoginButton so that it
        // judges the restored text.
        loadSavedAccount();
        updateLoginButton();
    }

    public final void updateLoginButton() {
        // Trims both fields and ignores the verify row, unlike the text watchers. Example: account
        // "cam" with password "  " leaves the password empty after trimming, so the button is
        // disabled.
        if (TextUtils.isEmpty(this.accountInput.getText().toString().trim()) || TextUtils.isEmpty(this.passwordInput.getText().toString().trim())) {
            this.loginButton.setEnabled(false);
        } else {
            this.loginButton.setEnabled(true);
        }
    }

    public boolean isLoginLayoutVisible() {
        return this.loginLayout.getVisibility() == View.VISIBLE;
    }

    public final void addLoginListener() {
        // Must run after bindListeners has created loginStatusListener; before that the field is
        // still null.
        OvrcAccountManager.getInstance().addLoginListener(this.loginStatusListener);
    }

    public final void bindListeners() {
        this.loginButton.setOnClickListener(new OvrcLoginClickListener(this));
        this.forgetPasswordView.setOnClickListener(new ForgetPwdClickListener(this));
        this.autoLoginCheckBox.setOnClickListener(new CloudCheckboxClickListener(this));
        this.loginStatusListener = new OBLATIXLoginStatusListener(this);
        // The three watchers apply the same enable rule, so editing any of these fields
        // re-evaluates the login button.
        this.accountInput.addTextChangedListener(new OBLATIXAccountTextWatcher(this));
        this.passwordInput.addTextChangedListener(new OBLATIXPasswordTextWatcher(this));
        this.verifyInput.addTextChangedListener(new OBLATIXVerifyTextWatcher(this));
        // The status listener created above is registered here; it receives state changes until
        // removeLoginListener.
        addLoginListener();
    }

    public void showLogoutState() {
        // Logged-in form: the button becomes Logout and both credential inputs are locked; the
        // verify input is not touched.
        this.loginButton.setText(R.string.kLogout);
        this.accountInput.setEnabled(false);
        this.passwordInput.setEnabled(false);
    }

    public void showLoginState() {
        this.loginButton.setText(R.string.kLoad);
        this.accountInput.setEnabled(true);
        this.passwordInput.setEnabled(true);
    }

    public void refreshAutoLogin() {
        // Shows the login layout and re-reads only the auto-login flag; the account and password
        // fields and inputs keep their values.
        this.loginLayout.setVisibility(View.VISIBLE);
        boolean save = SystemConfig.getInstance().isSp7AutoLogin();
        this.autoLogin = save;
        if (save) {
            this.autoLoginCheckBox.setImageResource(R.drawable.cloud_checkbox_sel);
        } else {
            this.autoLoginCheckBox.setImageResource(R.drawable.cloud_checkbox);
        }
    }

    /**
     * Pair with addLoginListener; both use the single listener instance created in
     * bindListeners.
     */
    public void removeLoginListener() {
        OvrcAccountManager.getInstance().removeLoginListener(this.loginStatusListener);
    }

    /**
     * Any message other than 3 is dropped without effect.
     */
    public class LoginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 3: login state change
            if (msg.what == 3) {
                OvrcLoginState state = (OvrcLoginState) msg.obj;
                // Logged-in and logged-out states hide the progress layout and notify the
                // fragment; other states show it. Every state then reaches handleLoginStatus,
                // which acts only on those two.
                if (state.equals(OvrcLoginState.OVRC_LOGIN) || state.equals(OvrcLoginState.OVRC_LOGOUT)) {
                    OBLATIXLoginControl.getProgressLayout(OBLATIXLoginControl.this).setVisibility(View.GONE);
                    OBLATIXLoginControl.getFragment(OBLATIXLoginControl.this).onOvrcStateChanged(state);
                } else {
                    OBLATIXLoginControl.getProgressLayout(OBLATIXLoginControl.this).setVisibility(View.VISIBLE);
                }
                OBLATIXLoginControl.dispatchLoginStatus(OBLATIXLoginControl.this, state);
            }
        }
    }

    public class LoginTask extends LoginAsyncTask {
        // Outer instance, used by the service connection
        public final OBLATIXLoginControl control = OBLATIXLoginControl.this;

        public LoginTask(Context context, String userName, String password, String areaCode, String code, boolean autoLoad) {
            super(context, userName, password, areaCode, code, autoLoad);
            // The given context replaces the control's, so the bindService call in onPostExecute
            // uses it.
            OBLATIXLoginControl.setContext(OBLATIXLoginControl.this, context);
        }

        @Override
        public void onPostExecute(Boolean success) {
            // Progress is hidden whatever the outcome. On failure, the errorCode inherited from
            // LoginAsyncTask reaches a toast only while showErrors is true.
            OBLATIXLoginControl.getProgressLayout(OBLATIXLoginControl.this).setVisibility(View.GONE);
            if (!success) {
                if (OBLATIXLoginControl.isShowErrors(OBLATIXLoginControl.this)) {
                    OBLATIXLoginControl.this.showErrorToast(this.errorCode);
                    return;
                }
                return;
            }
            // Auto-login is saved as the checkbox shows.
            SystemConfig.getInstance().setSp7AutoLogin(OBLATIXLoginControl.isAutoLogin(OBLATIXLoginControl.this));
            // The service receives the credentials saved in SystemConfig, not the text in the
            // input views.
            StringPair param = new StringPair(SystemConfig.getInstance().getSp7Username(), SystemConfig.getInstance().getSp7Password());
            OBLATIXLoginControl.setServiceConnection(OBLATIXLoginControl.this, new LocalDeviceServiceConnection(this, param));
            Intent intent = new Intent(OBLATIXLoginControl.getContext(OBLATIXLoginControl.this), LocalDeviceLoginService.class);
            // BIND_AUTO_CREATE creates the service if it is not running, and its binder arrives in
            // LocalDeviceServiceConnection.onServiceConnected. The connection is stored on the
            // control before binding, and each success binds again with a new connection.
            OBLATIXLoginControl.getContext(OBLATIXLoginControl.this).bindService(intent, OBLATIXLoginControl.getServiceConnection(OBLATIXLoginControl.this), Context.BIND_AUTO_CREATE);
        }
    }

    public class LogoutTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public void onPreExecute() {
            OBLATIXLoginControl.getProgressLayout(OBLATIXLoginControl.this).setVisibility(View.VISIBLE);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            AppLog.logInfo("tmk", "tmk===OVRCLoginControl===logout");
            // Runs on a background thread; the null result reaches onPostExecute, which does not
            // read it.
            OvrcAccountManager.getInstance().logout(true);
            return null;
        }

        @Override
        public void onPostExecute(Boolean result) {
            OBLATIXLoginControl.getProgressLayout(OBLATIXLoginControl.this).setVisibility(View.GONE);
            // Back on the UI thread. Clearing the password input fires OBLATIXPasswordTextWatcher,
            // which disables the login button. The saved password is emptied while the saved
            // username is kept.
            OBLATIXLoginControl.this.showLoginState();
            SystemConfig.getInstance().setSp7AutoLogin(false);
            OBLATIXLoginControl.getPasswordInput(OBLATIXLoginControl.this).setText("");
            SystemConfig.getInstance().setSp7Account(SystemConfig.getInstance().getSp7Username(), "");
        }
    }
}
