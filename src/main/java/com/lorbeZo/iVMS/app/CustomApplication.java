/*
 * Application subclass that publishes itself through a static instance and builds the app-wide
 * managers at startup. onCreate sets instance, then runs initManagers, which first initialises the
 * configuration, device, local-device and database singletons with this context. It then runs the
 * SDK initializer and creates the manager objects, and onCreate finally creates a Handler. cleanup
 * clears downloads, logs out of Oblatix when needed, cleans up HCNetSDK and calls unregisterAll on
 * primaryManager.
 */
package com.lorbeZo.iVMS.app;

import android.app.Application;
import android.os.Handler;

import app.device.cloud.OblatixAccountManager;
import app.api.OblatixAccountManager.OblatixLoginState;
import app.channel.db.DatabaseManager;
import app.streamconfig.StreamConfigManager;
import app.device.core.AppInfo;
import app.device.core.DisplayInfo;
import app.device.core.NullStub;
import app.device.core.ReceiverManager;
import app.device.core.SdkInitializer;
import app.device.verify.VerifyWaiter;
import app.settings.DeviceManager;
import app.settings.SystemConfig;
import app.device.config.LocalDeviceBusiness;
import app.util.AppLog;

import com.hikvision.netsdk.HCNetSDK;

/**
 * 自定义Application类
 */
public class CustomApplication extends Application {
    /**
     * Set in onCreate, so it is null until this application's onCreate has run.
     */
    public static CustomApplication instance = null;

    public ReceiverManager primaryManager = null;

    public VerifyWaiter utilManager = null;

    public NullStub dataManager = null;

    public AppInfo loginManager = null;

    public DisplayInfo streamManager = null;

    /**
     * Created only after initManagers returns, so it is still null while the managers are being
     * built.
     */
    public Handler handler;

    public static CustomApplication getInstance() {
        return instance;
    }

    public ReceiverManager getPrimaryManager() {
        return primaryManager;
    }

    public NullStub getDataManager() {
        return dataManager;
    }

    public AppInfo getLoginManager() {
        return loginManager;
    }

    public Handler getHandler() {
        return handler;
    }

    public DisplayInfo getStreamManager() {
        return streamManager;
    }

    public final void initManagers() {
        SystemConfig.getInstance().init(this);
        DeviceManager.getInstance().init(this);
        LocalDeviceBusiness.getInstance().init(this);
        DatabaseManager.getInstance().initialize(this);

        // The object is not kept; only what its constructor does with this context takes effect.
        new SdkInitializer(this);

        primaryManager = new ReceiverManager(this);
        streamManager = new DisplayInfo(this);
        utilManager = new VerifyWaiter();
        loginManager = new AppInfo(this);
    }

    /**
     * Requires initManagers to have run, since primaryManager is dereferenced without a check. The
     * Oblatix state is set to logged out unless it is already OBLATIX_LOGOUT.
     */
    public void cleanup() {
        StreamConfigManager.getInstance().clearDownloads();
        if (OblatixLoginState.OBLATIX_LOGOUT != OblatixAccountManager.getInstance().getLoginState()) {
            OblatixAccountManager.getInstance().logout(false);
        }
        HCNetSDK.getInstance().NET_DVR_Cleanup();
        primaryManager.unregisterAll();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initManagers, so code run during manager setup can already reach
        // getInstance().
        instance = this;
        initManagers();
        // Created inside onCreate, so it is bound to the looper of the thread running onCreate.
        handler = new Handler();
        AppLog.logInfo("CustomLog", "CustomLog " + "初始化");
    }
}
