/*
 * Runs the Wi-Fi configuration step and waits up to 60 seconds for a device. startConnecting shows
 * the connecting animation, queues ConnectRunnable on the single-thread pool to start
 * SadpWifiConfigurator with the SSID and password from WiFiSessionCache, and starts
 * ConnectCountdownTask. When the countdown ends, showConnectResult queues a stop. It then opens
 * LocalDeviceInfoActivity if currentDevice is non-null, or shows the retry frame otherwise.
 * cancelConnectTask detaches the configurator listener and flags the countdown to stop, and
 * destroyed keeps UI work from running after the screen is left.
 */
package com.lorbeZo.iVMS.ui.control.devices.wifi;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.AccountSession.SessionListener;
import app.device.config.SadpWifiConfigurator;
import app.device.VpnProfile;
import app.wifi.setup.listeners.WiFiConfigApplyListener;
import app.wifi.setup.listeners.WiFiConfigCallback;
import app.wifi.setup.listeners.WiFiConfigDelayedTask;
import app.wifi.setup.listeners.WiFiConfigRetryListener;
import app.wifi.setup.listeners.WiFiSessionCache;
import app.util.ThreadPoolManager;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceInfoActivity;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

public class WiFiConfigActivity extends BaseActivity {
    public TextView countdownText = null;
    public Button tryAgainButton = null;
    public ImageView connectingImage = null;
    public ImageView connectFailImage = null;
    public LinearLayout connectFrame = null;
    public LinearLayout tryAgainFrame = null;
    public View.OnClickListener backClickListener = null;
    public View.OnClickListener tryAgainClickListener = null;
    public SessionListener connectCallback = null;
    public VpnProfile currentDevice = null;
    public ConnectCountdownTask countdownTask = null;
    public boolean destroyed = false;
    public Handler handler = null;

    /**
     * These static entry points let code outside the instance reach its members:
     * ConnectCountdownTask calls onCountdownFinished and getCountdownText, and ConnectRunnable
     * calls getConnectCallback and getHandler.
     */
    public static void releaseConnection(WiFiConfigActivity wiFiConfigActivity) {
        wiFiConfigActivity.cancelConnectTask();
    }

    /**
     * Returns the value it stored, so a caller can use the assignment inside an expression.
     */
    public static boolean setDestroyed(WiFiConfigActivity wiFiConfigActivity, boolean destroyed) {
        wiFiConfigActivity.destroyed = destroyed;

        return destroyed;
    }

    public static void onCountdownFinished(WiFiConfigActivity wiFiConfigActivity) {
        wiFiConfigActivity.showConnectResult();
    }

    public static void restartConnecting(WiFiConfigActivity wiFiConfigActivity) {
        wiFiConfigActivity.startConnecting();
    }

    public static Handler getHandler(WiFiConfigActivity wiFiConfigActivity) {
        return wiFiConfigActivity.handler;
    }

    public static SessionListener getConnectCallback(WiFiConfigActivity wiFiConfigActivity) {
        return wiFiConfigActivity.connectCallback;
    }

    public static TextView getCountdownText(WiFiConfigActivity wiFiConfigActivity) {
        return wiFiConfigActivity.countdownText;
    }

    /**
     * Called from onPostExecute on the UI thread. The stop goes through submitToSingleThread, the
     * same call that queued the start in ConnectRunnable.
     */
    public final void showConnectResult() {
        // The stop is queued before the destroyed check, so it is requested even after the back
        // key or onDestroy has set destroyed.
        ThreadPoolManager.getInstance().submitToSingleThread(new WiFiConfigActivity.StopConnectRunnable());
        // After the screen has been left, no views are touched and no activity is started.
        if (!this.destroyed) {
            if (this.currentDevice == null) {
                // Android visibility 0 is VISIBLE and 4 is INVISIBLE, so the fail image and retry
                // frame replace the connecting image and countdown frame while keeping their
                // layout space.
                this.connectFailImage.setVisibility(0);
                this.connectingImage.setVisibility(4);
                this.tryAgainFrame.setVisibility(0);
                this.connectFrame.setVisibility(4);
            } else {
                // The device is handed over through the static setter rather than the intent; the
                // extras carry only action 0 and the from-Wi-Fi-config flag.
                LocalDeviceInfoActivity.setCurrentDevice(this.currentDevice);
                Intent intent = new Intent();
                intent.putExtra("device_action_key", 0);
                intent.putExtra("from_wifi_config_key", true);
                intent.setClass(this, LocalDeviceInfoActivity.class);
                this.startActivity(intent);
            }
        }

    }

    public final void initHandler() {
        // A no-argument Handler binds to the looper of the creating thread, here the UI thread
        // from onCreate, so ConnectRunnable's posts from the pool thread run on the UI thread.
        this.handler = new Handler();
    }

    public final void initListeners() {
        this.backClickListener = new WiFiConfigApplyListener(this);
        this.tryAgainClickListener = new WiFiConfigRetryListener(this);
        // connectCallback is the listener that ConnectRunnable registers with the configurator
        // after a successful start.
        this.connectCallback = new WiFiConfigCallback(this);
        this.leftButton.setOnClickListener(this.backClickListener);
        this.tryAgainButton.setOnClickListener(this.tryAgainClickListener);
    }

    public final void initViews() {
        this.centerTitle.setText(R.string.kWifiAddConfig);
        this.rightButton.setVisibility(8);
        this.countdownText = (TextView)this.findViewById(R.id.number_indicator);
        // Starts at 60 to match the 60 one-second ticks of ConnectCountdownTask.
        this.countdownText.setText(String.valueOf(60));
        this.connectingImage = (ImageView)this.findViewById(R.id.connecting_image);
        this.connectFailImage = (ImageView)this.findViewById(R.id.connect_fail_image);
        this.connectFrame = (LinearLayout)this.findViewById(R.id.connect_frame);
        this.tryAgainFrame = (LinearLayout)this.findViewById(R.id.tryagain_frame);
        this.tryAgainButton = (Button)this.findViewById(R.id.try_again);
    }

    /**
     * Used both on first creation and through restartConnecting, so it first resets every view to
     * the connecting state.
     */
    public final void startConnecting() {
        this.connectFailImage.setVisibility(4);
        this.connectingImage.setVisibility(0);
        this.tryAgainFrame.setVisibility(4);
        this.connectFrame.setVisibility(0);
        this.countdownText.setText(String.valueOf(60));
        ((AnimationDrawable)this.connectingImage.getBackground()).start();
        // Drops any previous attempt's listener and countdown before a new one is started.
        this.cancelConnectTask();
        // Cleared so that only a device set during this attempt leads to LocalDeviceInfoActivity.
        this.currentDevice = null;
        ThreadPoolManager.getInstance().submitToSingleThread(new WiFiConfigActivity.ConnectRunnable());
        this.countdownTask = new WiFiConfigActivity.ConnectCountdownTask();
        // The three null arguments are ignored by doInBackground.
        this.countdownTask.execute(new Void[]{null, null, null});
    }

    public final void cancelConnectTask() {
        // With the listener cleared, the configurator no longer has connectCallback to report to.
        SadpWifiConfigurator.getInstance().setListener((SessionListener)null);
        if(this.countdownTask != null) {
            // Cancellation is only a flag, read once per loop pass, so the old task can still
            // sleep up to one more second.
            this.countdownTask.requestCancel();
            this.countdownTask = null;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.localdevice_wifi_config_activity);
        if(!CustomApplication.getInstance().getLoginManager().isLoggedIn()) {
            this.finish();
        } else {
            this.initHandler();
            this.initViews();
            this.initListeners();
            this.startConnecting();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The destroyed guard skips a second cancel when the back key has already done it.
        if(!this.destroyed) {
            this.destroyed = true;
            this.cancelConnectTask();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; destroyed is set before the default handling, so a countdown
        // that ends later does nothing to the UI.
        if(4 == keyCode) {
            this.destroyed = true;
            this.cancelConnectTask();
        }

        return super.onKeyDown(keyCode, event);
    }

    // Ticks once per second for up to 60 seconds, then shows the result.
    private class ConnectCountdownTask extends AsyncTask<Void, Integer, Void> {
        public boolean cancelled = false;

        public ConnectCountdownTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            int count = 0;

            // Stops after 60 ticks or when requestCancel has set the flag; each pass sleeps 1000
            // ms, so a full run lasts about 60 seconds.
            while(!this.cancelled && count < 60) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged, and the tick is still counted.
                    e.printStackTrace();
                }

                // Publishes 1 through 60 in turn; onProgressUpdate shows 60 minus the count, so
                // tick 15 shows 45 and the last tick shows 0.
                this.publishProgress(new Integer[]{Integer.valueOf(++count)});
            }

            return null;
        }

        public void requestCancel() {
            this.cancelled = true;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the UI thread once doInBackground returns.
            WiFiConfigActivity.onCountdownFinished(WiFiConfigActivity.this);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            int count = values[0].intValue();
            WiFiConfigActivity.getCountdownText(WiFiConfigActivity.this).setText(String.valueOf(60 - count));
        }
    }

    private class StopConnectRunnable implements Runnable {
        public StopConnectRunnable() {
        }

        @Override
        public void run() {
            // Runs on the pool thread through submitToSingleThread, not on the UI thread.
            SadpWifiConfigurator.getInstance().stopWifiConfig();
        }
    }

    public class ConnectRunnable implements Runnable {
        public final WiFiConfigActivity activity = WiFiConfigActivity.this;
        public ConnectRunnable() {
        }

        @Override
        public void run() {
            // These values are the ones WiFiInfoActivity.saveAndContinue stored.
            String ssid = WiFiSessionCache.getInstance().getWifiSsid();
            String password = WiFiSessionCache.getInstance().getWifiPassword();
            // The listener is registered only after a successful start; on failure a
            // WiFiConfigDelayedTask wrapping this runnable is posted to the UI-thread handler.
            if(SadpWifiConfigurator.getInstance().startWifiConfig(ssid, password)) {
                SadpWifiConfigurator.getInstance().setListener(WiFiConfigActivity.getConnectCallback(WiFiConfigActivity.this));
            } else {
                WiFiConfigActivity.getHandler(WiFiConfigActivity.this).post(new WiFiConfigDelayedTask(this));
            }

        }
    }
}
