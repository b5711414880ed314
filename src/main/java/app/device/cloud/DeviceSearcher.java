package app.device.cloud;

import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.bean.req.SearchInfo;
import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;

import app.error.ErrorMessageResolver;

public class DeviceSearcher implements app.api.DeviceSearcher {

	public static DeviceSearcher instance;

	public static app.api.DeviceSearcher getInstance() {
		if (instance == null) {
			instance = new DeviceSearcher();
		}
		return instance;
	}

	public DeviceSearcher() {

	}

	@Override
	public synchronized SearchDevice searchDevice(String deviceSerial) {
		SearchInfo searchInfo = new SearchInfo();
		searchInfo.setDeviceSerial(deviceSerial);
		try {
			return Shipin7NetSDK.getInstace().searchBySerial(searchInfo);
		} catch (VideoGoNetSDKException e) {
			ErrorMessageResolver.getInstance()
					.setErrorCode(e.getErrorCode());
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public synchronized boolean verifyDevice(String serial, String pwd) {
		try {
			// Add device to user's device list
			Shipin7NetSDK.getInstace().addCamera(serial, pwd);
			return true;
		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
			ErrorMessageResolver.getInstance()
					.setErrorCode(e.getErrorCode());
		}
		return false;
	}

}
