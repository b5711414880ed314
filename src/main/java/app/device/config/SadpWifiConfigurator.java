/*
 * Passes a network name and password to the one-step Wi-Fi configuration manager and, at the same
 * time, runs SADP device discovery with WifiDeviceFindCallback. One shared instance, returned by
 * the synchronized getInstance, tracks whether both are running. startWifiConfig starts them
 * together and stopWifiConfig stops them together; both methods are synchronized on the instance.
 */
package app.device.config;

import android.text.TextUtils;

import app.api.AccountSession;
import app.util.CommonUtil;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.Sadp;
import com.hikvision.wifi.configuration.BaseUtil;
import com.hikvision.wifi.configuration.OneStepWifiConfigurationManager;
import com.lorbeZo.iVMS.app.CustomApplication;

import java.util.regex.Pattern;

public class SadpWifiConfigurator implements AccountSession {
    public static SadpWifiConfigurator instance = null;
    public final Pattern linkLocalPattern = Pattern.compile("^169.254.*");
    public final Pattern zeroAddressPattern = Pattern.compile("0.0.0.0");
    public final Pattern broadcastPattern = Pattern.compile("255.255.255.*");
    /**
     * setListener replaces it while holding lock.
     */
    public AccountSession.SessionListener callback;
    public OneStepWifiConfigurationManager oneStepManager = null;
    public DeviceFindCallBack findCallback = new WifiDeviceFindCallback(this);
    public final Object lock = new Object();
    /**
     * True only between a successful startWifiConfig and the next stopWifiConfig.
     */
    public boolean running = false;

    public static synchronized AccountSession getInstance() {
        if (instance == null) {
            instance = new SadpWifiConfigurator();
        }

        return instance;
    }

    @Override
    public synchronized void stopWifiConfig() {
        // Stops SADP discovery and the one-step Wi-Fi broadcast only when startWifiConfig started them, so
        // repeated calls do nothing.
        if (this.running) {
            Sadp.getInstance().SADP_Stop();
            this.oneStepManager.stopConfig();
            this.running = false;
        }

    }

    @Override
    public void setListener(AccountSession.SessionListener listener) {
        synchronized(this.lock) {
            this.callback = listener;
        }
    }

    @Override
    public boolean isValidSerialNumber(String serialNo) {
        // An empty or null string gives false. Otherwise the string must be numeric and exactly 9
        // characters long, so "12345678" fails on length.
        return TextUtils.isEmpty(serialNo) ? false : CommonUtil.isNumeric(serialNo) && serialNo.length() == 9;
    }

    @Override
    public synchronized boolean startWifiConfig(String ssid, String pass) {
        // The broadcast address comes from the Wi-Fi the phone is on at this start.
        if (!this.running) {
            this.oneStepManager = new OneStepWifiConfigurationManager(CustomApplication.getInstance(), BaseUtil.getMaskIpAddress(CustomApplication.getInstance()));
        }
        // While running, a second start returns true without restarting the broadcast or
        // discovery.
        if (this.running) {
            return true;
        } else if (this.oneStepManager.startConfig(ssid, pass, 10, 200) != 2) {
            return false;
        } else if (!Sadp.getInstance().SADP_Start_V30(this.findCallback)) {
            this.oneStepManager.stopConfig();
            return false;
        } else {
            Sadp.getInstance().SADP_SetAutoRequestInterval(10);
            this.running = true;
            return true;
        }
    }
}
