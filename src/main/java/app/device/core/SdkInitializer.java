/*
 * Sets up HCNetSDK during construction. It initializes the SDK, sets the ability path from the
 * app's package path and external storage, reads the SDK's local config, enables ability parsing,
 * picks a compatible type from ApiConstants.DEFAULT_THEME and writes the config back. It then sets
 * the connect time and logs the SDK version.
 */
package app.device.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import app.device.model.ApiConstants;
import app.util.AppLog;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_SDKLOCAL_CFG;

public class SdkInitializer {

	public Context context = null;

	public SdkInitializer(Context context) {
		this.context = context;
		initSdk();

	}

    public final void initSdk() {
        HCNetSDK.getInstance().NET_DVR_Init();
        // The cast throws ClassCastException unless the context is a ContextWrapper, such as an
        // Activity or Application.
        String packagePath = ((ContextWrapper) context).getPackageResourcePath();
        HCNetSDK.getInstance().NET_DVR_SetSimAbilityPath(packagePath, Environment.getExternalStorageDirectory().getPath());
        NET_DVR_SDKLOCAL_CFG sdkLocalCfg = new NET_DVR_SDKLOCAL_CFG();
        HCNetSDK.getInstance().NET_DVR_GetSDKLocalConfig(sdkLocalCfg);
        int compatibleType = 1;
        sdkLocalCfg.byEnableAbilityParse = 1;
        // BLUE_BLACK_AND_NORMAL sets 3 and falls through to store it, BULE_AND_NORMAL stores the
        // starting 1, and GREEN_AND_NORMAL stores 2. Any other theme keeps byCompatibleType as the
        // SDK reported it, but byEnableAbilityParse is still written.
        switch (ApiConstants.DEFAULT_THEME) {
            case BLUE_BLACK_AND_NORMAL:
                // falls through: blue-black uses compatible type 3, blue uses 1
                compatibleType = 3;
            case BULE_AND_NORMAL:
                sdkLocalCfg.byCompatibleType = (byte) compatibleType;
                HCNetSDK.getInstance().NET_DVR_SetSDKLocalConfig(sdkLocalCfg);
                break;
            case GREEN_AND_NORMAL:
                sdkLocalCfg.byCompatibleType= (byte) 2;
                HCNetSDK.getInstance().NET_DVR_SetSDKLocalConfig(sdkLocalCfg);
                break;
            default:
                HCNetSDK.getInstance().NET_DVR_SetSDKLocalConfig(sdkLocalCfg);
                break;
        }
        HCNetSDK.getInstance().NET_DVR_SetConnectTime(8000);
        AppLog.logInfo("", "NET_DVR_GetSDKVersion:" + HCNetSDK.getInstance().NET_DVR_GetSDKVersion());
    }


}
