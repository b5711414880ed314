/*
 * Reads a channel's mount type from the device through HCNetSDK, behind a lazily created
 * ProgressQuery singleton. queryProgress checks its arguments, logs in through
 * LocalDeviceBusiness, reads the configuration and releases the login on both the failure and
 * success paths. Failure is signalled only by the return value 3, with any error code left in
 * ErrorMessageResolver for the caller to read.
 */
package app.mount;

import app.api.LiveController;
import app.api.ProgressQuery;
import app.device.VpnProfile;
import app.device.config.LocalDeviceBusiness;
import app.device.stream.LocalChannel;
import app.error.ErrorMessageResolver;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_PREVIEW_DISPLAYCFG;

public class MountTypeProvider implements ProgressQuery {
    public static MountTypeProvider instance = null;

    /**
     * Synchronized so that concurrent first calls create a single instance; the public instance
     * field can still be assigned directly.
     */
    public synchronized static ProgressQuery getInstance() {
        if (instance == null) {
            instance = new MountTypeProvider();
        }
        return instance;
    }

    /**
     * Returns the channel's mount type, or 3 when an argument is null, loginDevice fails or the
     * read fails.
     */
    @Override
    public int queryProgress(VpnProfile paramDevice, LocalChannel paramChannelParams) {

        if ((null == paramDevice) || (null == paramChannelParams)) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return 3;
        }

        LiveController devOpt = LocalDeviceBusiness.getInstance();
        if (!devOpt.loginDevice(paramDevice)) {
            return 3;
        }

        NET_DVR_PREVIEW_DISPLAYCFG cfg = new NET_DVR_PREVIEW_DISPLAYCFG();
        // Reads with command 3211 into a fresh NET_DVR_PREVIEW_DISPLAYCFG for the channel's
        // number, and the method's result on success is that structure's byMountType field.
        if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(paramDevice.getUserId(), 3211, paramChannelParams.getChannelNo(), cfg)) {
            // The SDK error is stored before releaseLogin runs.
            ErrorMessageResolver.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            devOpt.releaseLogin(paramDevice);
            return 3;
        }
        devOpt.releaseLogin(paramDevice);
        return cfg.byMountType;
    }

}
