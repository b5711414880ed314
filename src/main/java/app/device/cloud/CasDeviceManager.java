/*
 * Carries a cloud device, held in a ProfileInfo, through three ChannelSelector steps on a lazily
 * created shared instance. isChannelSelected fetches the device's operation code, key and
 * encryption type from the CAS server and stores them in the profile. selectChannel sends that
 * code and key back in a basic-info query, so it relies on the first step having run.
 * isChannelEnabled compares the profile's alias with a double MD5 of its password or of a
 * provider-supplied name. Failures return false and record a code with ErrorMessageResolver
 * instead of throwing.
 */
package app.device.cloud;

import android.os.Looper;

import app.api.ChannelSelector;
import app.device.ProfileInfo;
import app.error.ErrorMessageResolver;
import app.util.NetworkUtil;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_BASIC_INFO;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.utils.MD5Util;
import com.lorbeZo.iVMS.app.CustomApplication;

import java.util.ArrayList;
import java.util.List;

public class CasDeviceManager implements ChannelSelector {
	
	public static CasDeviceManager instance;
	/**
	 * Supplies the name for the second hash check; while it is null, isChannelEnabled refuses with
	 * 5607.
	 */
	public ChannelNameProvider callback;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized CasDeviceManager getInstance() {
		if (instance == null) {
			instance = new CasDeviceManager();
		}
		return instance;
	}
	
	public CasDeviceManager() {
		
	}
	
	@Override
	public void setNameProvider(ChannelNameProvider callback) {
		this.callback = callback;
	}
	
	/**
	 * Returns true only when getDevOperationCodeEx succeeds and fills at least one entry. The
	 * first entry's operation code, key and encryption type go into the profile's host, label and
	 * priority, and the profile's token and connection mode serve as the server address and port.
	 */
	@Override
	public boolean isChannelSelected(ProfileInfo profile) {
		if (profile == null) {
			ErrorMessageResolver.getInstance().setErrorCode(5606);
			return false;
		}
		ST_SERVER_INFO servInfo = new ST_SERVER_INFO();
		servInfo.szServerIP = profile.getToken();
		servInfo.nServerPort = profile.getConnectionMode();
		String strSessionId = Shipin7NetSDK.getSessionId();
		String strHardwareCode = Shipin7NetSDK.getHarewareCode(CustomApplication.getInstance().getApplicationContext());
		String[] lpDevSerialArray = new String[1];
		lpDevSerialArray[0] = profile.getDeviceSerial();
		List<ST_DEV_INFO> lpDevInfo = new ArrayList<ST_DEV_INFO>();
		if (CASClient.getInstance().getDevOperationCodeEx(servInfo, strSessionId, strHardwareCode, lpDevSerialArray, 1, lpDevInfo)
				&& lpDevInfo.size() > 0) {
			profile.setHost(lpDevInfo.get(0).szOperationCode);
			profile.setLabel(lpDevInfo.get(0).szKey);
			profile.setPriority(lpDevInfo.get(0).enEncryptType);
			return true;
		}
		// An SDK success that returns an empty list also lands here, so CASClient's last error is
		// recorded.
		ErrorMessageResolver.getInstance().setDeviceErrorCode(CASClient.getInstance().getLastError());
		return false;
	}
	
	/**
	 * Guards run in order: main thread, missing provider, then null profile. A profile that is not
	 * connected passes without any hash check.
	 */
	@Override
	public boolean isChannelEnabled(ProfileInfo profile) {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			ErrorMessageResolver.getInstance().setErrorCode(5607);
			return false;
		}
		if (callback == null) {
			ErrorMessageResolver.getInstance().setErrorCode(5607);
			return false;
		}
		if (profile == null) {
			ErrorMessageResolver.getInstance().setErrorCode(5606);
			return false;
		}
		if (!profile.isConnected()) {
			return true;
		}
		synchronized (profile.getLock()) {
			if (profile.getAlias().equals(MD5Util.getMD5String(MD5Util.getMD5String(profile.getPassword())))) {
				return true;
			}
			// Less than 500 ms since the last activity fails without asking the provider; for
			// example, active at 10000 and now 10300 gives a gap of 300 and returns false.
			if (System.currentTimeMillis() - profile.getLastActiveTime() < 500) {
				return false;
			}
			String name = callback.provideName(profile);
			return profile.getAlias().equals(MD5Util.getMD5String(MD5Util.getMD5String(name)));
		}
	}
	
	/**
	 * Hidden becomes true only when the network type is 3, queryBasicInfo succeeds and the
	 * returned serial equals the profile's. Source type is then 0 when hidden, 1 for a timeout of
	 * 1, else 2; for example, network type 2 with timeout 1 gives source type 1.
	 */
	@Override
	public void selectChannel(ProfileInfo profile) {
		int mode = NetworkUtil.getNetworkType();
		if (mode == 3) {
			ST_SERVER_INFO incServerInfo = new ST_SERVER_INFO();
			ST_DEV_INFO incDeviceInfo = new ST_DEV_INFO();
			incDeviceInfo.enEncryptType = 1;
			incDeviceInfo.szDevSerial = profile.getDeviceSerial();
			incDeviceInfo.szOperationCode = profile.getHost();
			incDeviceInfo.szKey = profile.getLabel();
			ST_DEV_BASIC_INFO devBasicInfo = new ST_DEV_BASIC_INFO();
			incServerInfo.szServerIP = profile.getLastError();
			incServerInfo.nServerPort = profile.getErrorCode();
			if (CASClient.getInstance().queryBasicInfo(incServerInfo, incDeviceInfo, devBasicInfo)) {
				if (devBasicInfo.szDevSerial.equals(profile.getDeviceSerial())) {
					profile.setHidden(true);
				} else {
					profile.setHidden(false);
				}
			} else {
				profile.setHidden(false);
			}
		} else {
			profile.setHidden(false);
		}
		if (profile.isHidden()) {
			profile.setSourceType(0);
		} else if (profile.getTimeout() == 1) {
			profile.setSourceType(1);
		} else {
			profile.setSourceType(2);
		}
	}

	// Names the playback code calls these steps by.
	public boolean validate(ProfileInfo profile) { return isChannelEnabled(profile); }

	public boolean isDeviceAvailable(ProfileInfo profile) { return isChannelEnabled(profile); }

	public boolean prepare(ProfileInfo profile) { return isChannelSelected(profile); }

	public boolean addDevice(ProfileInfo profile) { return isChannelSelected(profile); }

	public void refresh(ProfileInfo profile) { selectChannel(profile); }

	public void updateDevice(ProfileInfo profile) { selectChannel(profile); }
}
