/*
 * Looks up and adds cloud devices by serial through Shipin7NetSDK, on a lazily created shared
 * instance. Both methods are synchronized, so only one of their SDK calls runs at a time on this
 * object. An SDK failure records its error code with ErrorMessageResolver, and the method then
 * returns null or false.
 */
package app.device.cloud;

import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.bean.req.SearchInfo;
import com.hikvision.shipin7sdk.bean.resp.AddData;
import com.hikvision.shipin7sdk.bean.resp.CameraItem;
import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;

import app.device.ProfileInfo;
import app.device.stream.ChannelParams;
import app.error.ErrorMessageResolver;
import app.push.channel.ChannelRegistry;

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

	/**
	 * addCamera runs first, so if it fails nothing reaches the registry. On success, a ProfileInfo
	 * built from the serial, the device name and the verify code is added as a group. Each
	 * returned camera then becomes one channel, which carries the device's id as read after
	 * addGroup.
	 */
	@Override
	public synchronized boolean verifyDevice(String serial, String pwd) {
		try {
			// Add device to user's device list
			AddData added = Shipin7NetSDK.getInstace().addCamera(serial, pwd);
			// The device joins the cloud devices with its verify code, and its cameras become its channels.
			ProfileInfo device = new ProfileInfo();
			device.setSerialNumber(serial);
			device.setTitle(added.getDeviceItem().getName());
			device.setPassword(pwd);
			ChannelRegistry.getInstance().addGroup(device);
			for (CameraItem camera : added.getCameraItems()) {
				ChannelParams channel = new ChannelParams();
				channel.setId(device.getId());
				// The channel name holds the device serial, while the camera name goes into the
				// title.
				channel.name = serial;
				channel.setTitle(camera.getCameraName());
				channel.setIndex(camera.getChannelNo());
				device.entries.add(channel);
			}
			return true;
		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
			ErrorMessageResolver.getInstance()
					.setErrorCode(e.getErrorCode());
		}
		return false;
	}

}
