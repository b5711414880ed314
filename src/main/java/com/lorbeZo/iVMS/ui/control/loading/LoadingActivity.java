/*
 * Startup screen that decides where the app goes first. onCreate reads whether the launch came
 * from a notification, then does one of three things: shows passwordDialog, starts InitTask right
 * away, or navigates or finishes directly. onStateChanged also starts InitTask once it receives
 * true. In the background, InitTask configures local device support, binds LocalDeviceLoginService
 * and pads the work to two seconds. Back on the main thread, it opens country selection or hands
 * off to AppNavigator. The binding is kept in serviceConnection so onDestroy can unbind it. The
 * static accessors expose this state to the external connection classes.
 */
package com.lorbeZo.iVMS.ui.control.loading;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;

import app.core.NetworkServiceProvider;
import app.device.model.ApiConstants;
import app.device.model.DdnsServer;
import app.cloud.device.CloudMessageParser;
import app.device.config.LocalDeviceBusiness;
import app.device.StringPair;
import app.cloud.address.CloudAddressManager;
import app.settings.SystemConfig;
import app.loading.flow.AppNavigator;
import app.loading.flow.LoadingServiceConnection;
import app.loading.flow.LoginServiceConnection;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.business.localdevice.LocalDeviceLoginService;
import com.lorbeZo.iVMS.ui.component.PermissionActivity;
import com.lorbeZo.iVMS.ui.control.loading.country.SelectCountryActivity;

public class LoadingActivity extends PermissionActivity {
    /**
     * Set by InitTask when it binds the login service; it stays null if InitTask never ran, and
     * onDestroy checks for that before unbinding.
     */
    public ServiceConnection serviceConnection;
    public LocalDeviceLoginService.LocalBinder loginBinder;
    /**
     * True only for a notification launch that is not a redirect intent; it is passed on to every
     * next screen.
     */
    public boolean fromNotification = false;

    /**
     * Static accessors used by the connection and navigation helpers that live outside this class.
     */
    public static ServiceConnection getServiceConnection(LoadingActivity activity) {
        return activity.serviceConnection;
    }

    public static ServiceConnection setServiceConnection(LoadingActivity activity, ServiceConnection serviceConnection) {
        activity.serviceConnection = serviceConnection;
        return serviceConnection;
    }

    public static LocalDeviceLoginService.LocalBinder setLoginBinder(LoadingActivity activity, LocalDeviceLoginService.LocalBinder loginBinder) {
        activity.loginBinder = loginBinder;
        return loginBinder;
    }

    public static void openCountrySelectionFor(LoadingActivity activity, boolean fromNotification) {
        activity.openCountrySelection(fromNotification);
    }

    public static LocalDeviceLoginService.LocalBinder getLoginBinder(LoadingActivity activity) {
        return activity.loginBinder;
    }

    public static boolean isFromNotification(LoadingActivity activity) {
        return activity.fromNotification;
    }

    /**
     * Called with true, it starts initialization and records the disclaimer as agreed; called with
     * false, it does nothing.
     */
    @Override
    public void onStateChanged(boolean allPermissionsGranted) {
        if (allPermissionsGranted) {
            new InitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            CustomApplication.getInstance().getLoginManager().setDisclaimerAgreed(true);
        }
    }


    /**
     * 是否从通知列表点进来
     */
    public final boolean readFromNotification(Intent intent) {
        // A null intent counts as not launched from a notification.
        if (intent == null) {
            return false;
        }

        return intent.getBooleanExtra("is_from_notification", false);
    }

    /**
     * Forwards the notification flag to country selection and finishes, so this screen leaves the
     * back stack.
     */
    public final void openCountrySelection(boolean fromNotification) {
        Intent intent = new Intent();
        intent.setClass(this, SelectCountryActivity.class);
        intent.putExtra("is_from_notification", fromNotification);
        startActivity(intent);
        finish();
    }

    /**
     * Runs setup off the main thread, then routes the user on the main thread; the inner class
     * reaches the activity's fields directly.
     */
    public class InitTask extends AsyncTask<Object, Object, Object> {
        public final LoadingActivity loadingActivity = LoadingActivity.this;

        @Override
        public Object doInBackground(Object... objects) {
            // The start time is taken here so the minimum two-second display can be measured
            // below.
            long starTimeMillis = System.currentTimeMillis();

            boolean p2pMode = CustomApplication.getInstance().getLoginManager().isP2pMode();
            boolean wirelessMode = CustomApplication.getInstance().getLoginManager().isWirelessMode();
            int currentRegion = CustomApplication.getInstance().getLoginManager().getCurrentRegion();
            // LocalDeviceBusiness.configure ignores these values.
            LocalDeviceBusiness.getInstance().configure(p2pMode, wirelessMode, currentRegion);

            // When the custom DDNS server is the default one, its port is stored as the country
            // value.
            if (DdnsServer.CUSTOM_DDNS == ApiConstants.DEFAULT_DDNS) {
                CloudAddressManager.getInstance().setCountryValue(ApiConstants.DEFAULT_DDNS.getPort());
            }

            Intent localLoginServiceIntent;
            // With auto-login enabled, the stored credentials are passed to a
            // LoginServiceConnection; otherwise a plain LoadingServiceConnection is used. Both
            // bind the same LocalDeviceLoginService.
            if (SystemConfig.getInstance().isSp7AutoLogin()) {
                StringPair user = new StringPair(SystemConfig.getInstance().getSp7Username(), SystemConfig.getInstance().getSp7Password());
                serviceConnection = new LoginServiceConnection(this, user);
                localLoginServiceIntent = new Intent(LoadingActivity.this, LocalDeviceLoginService.class);

            } else {
                serviceConnection = new LoadingServiceConnection(this);
                localLoginServiceIntent = new Intent(LoadingActivity.this, LocalDeviceLoginService.class);
            }

            // BIND_AUTO_CREATE starts the service if it is not already running; results arrive
            // later through the connection callbacks.
            LoadingActivity.this.bindService(localLoginServiceIntent, serviceConnection, BIND_AUTO_CREATE);

            // 如果不足2秒钟,就睡够2秒钟
            long elapsedMillis = System.currentTimeMillis() - starTimeMillis;
            // Pads the splash to at least 2000 ms. If setup took 500 ms, it sleeps 1500 ms; at
            // 2000 ms or more it does not sleep. An interrupt only logs and ends the wait early.
            if (elapsedMillis < 2000) {
                try {
                    Thread.sleep(2000 - elapsedMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            boolean p2pMode = CustomApplication.getInstance().getLoginManager().isP2pMode();
            boolean wirelessMode = CustomApplication.getInstance().getLoginManager().isWirelessMode();

            // Navigation is delayed only when no country is chosen yet. HIK_ONLINE_DDNS sends the
            // user to country selection and stops. NO_DDNS falls through to normal navigation. Any
            // other default DDNS throws.
            if (!CloudAddressManager.getInstance().isCountrySelected()) {
                switch (ApiConstants.DEFAULT_DDNS) {
                    case HIK_ONLINE_DDNS:
                        openCountrySelection(fromNotification);
                        return;
                    case NO_DDNS:
                        break;
                    default:
                        throw new RuntimeException("选择国家流程不正确");
                }
            }
            // Reached when a country is already selected or no DDNS is configured.
            AppNavigator.getInstance().navigateAfterSetup(LoadingActivity.this, fromNotification);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity);

        fromNotification = this.readFromNotification(this.getIntent());
        NetworkServiceProvider networkServiceProvider = NetworkServiceProvider.getInstance();
        // A redirect intent overrides the notification extra, so it is handled as an ordinary
        // launch.
        boolean isRedirectNotification = networkServiceProvider.isRedirectIntent(this.getIntent());
        if (isRedirectNotification) {
            fromNotification = false;
        }
        if (fromNotification) {
            // Only real notification launches have their cloud message payload parsed.
            CloudMessageParser.getInstance().parse(this.getIntent());
        }

        boolean isAgreedDisclaimer = CustomApplication.getInstance().getLoginManager().isDisclaimerAgreed();
        if (!isAgreedDisclaimer) {
            boolean isFirstUsed = CustomApplication.getInstance().getLoginManager().hasSessionId();
            // When hasSessionId returns true, the dialog is shown instead of starting setup.
            if (isFirstUsed) {
                passwordDialog.show();
            } else {
                // Setup starts immediately, and the disclaimer is marked agreed at the same time.
                new InitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                CustomApplication.getInstance().getLoginManager().setDisclaimerAgreed(true);
            }
        } else {
            // After the disclaimer was agreed, only a notification launch moves on, going straight
            // to AppNavigator without InitTask or a service binding.
            if (fromNotification) {
                AppNavigator.getInstance().navigateAfterSetup(LoadingActivity.this, fromNotification);
            } else {
                // 其他应用或桌面启动
                try {
                    // Any other launch logs a stack trace and closes this screen.
                    throw new Exception("ERROR: LOADING FROM OTHER APPLICATION OR HOME SHELL!");
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds only when InitTask created a connection.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the user cannot leave the loading screen.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
