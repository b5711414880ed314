/*
 * Implements PTZ control over two transports. The sdk* methods call the HCNetSDK singleton with a
 * login handle. ptzAction and presetAction build server, device and PTZ structures from the
 * parameter objects and send them through CASClient in sendCasCommand. Each path returns false on
 * failure and stores a code in errorCode, which getLastError2 reads back. Nothing resets errorCode
 * on success.
 */
package app.ptz;

import app.effect.binding.params.RangeParams;
import app.effect.binding.params.ChannelParams;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_PTZ_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.shipin7sdk.Shipin7NetSDK;

public class PtzController implements PtzControl {
	public int errorCode;

	public PtzController() {
		this.errorCode = 0;
	}

	@Override
	public int getLastError2() {
		return errorCode;
	}

	public final void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public boolean sdkPresetCtrl(int loginId, int dwPTZPresetCmd,
			int dwPresetIndex) {
		if (!HCNetSDK.getInstance().NET_DVR_PTZPreset(loginId, dwPTZPresetCmd,
				dwPresetIndex)) {
			setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
			return false;
		}
		return true;
	}

	@Override
	public boolean sdkPtzCtrl(int loginId, boolean startOrStop,
			int isLightOrAuto, int speed) {
		// The boolean is sent as 1 or 0 in the SDK's third argument, and isLightOrAuto goes second
		// as the command, so the argument order differs from this signature.
		if (!HCNetSDK.getInstance().NET_DVR_PTZControlWithSpeed(loginId,
				isLightOrAuto, startOrStop ? 1 : 0, speed)) {
			setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
			return false;
		}
		return true;
	}

	@Override
	public boolean ptzAction(ChannelParams channelParam,
			RangeParams rangeParam, String address, String key, int recordType) {
		return sendCasCommand(false, channelParam, rangeParam, address, key,
				recordType, -1);
	}

	public final boolean sendCasCommand(boolean isPreset,
			ChannelParams channelParam, RangeParams rangeParam, String szAction,
			String szCommand, int iSpeed, int iPresetIndex) {
		String sessionId = Shipin7NetSDK.getSessionId();
		ST_SERVER_INFO server = new ST_SERVER_INFO();
		// Fields are copied by position, not by name: user becomes the server IP, query the device
		// serial, path the operation code, address the key, and channel the encryption type.
		server.szServerIP = channelParam.getUser();
		server.nServerPort = channelParam.getPort();
		ST_DEV_INFO device = new ST_DEV_INFO();
		device.szDevSerial = channelParam.getQuery();
		device.szOperationCode = channelParam.getPath();
		device.szKey = channelParam.getAddress();
		device.enEncryptType = channelParam.getChannel();
		ST_PTZ_INFO ptz = new ST_PTZ_INFO();
		ptz.iChannel = rangeParam.getChannel();
		ptz.iSpeed = iSpeed;
		ptz.iPresetIndex = iPresetIndex;
		ptz.szAction = szAction;
		ptz.szCommand = szCommand;
		// isPreset selects ptzPresetCtrl over ptzCtrl; both get the same structures and true as
		// the last argument.
		if (isPreset) {
			if (!CASClient.getInstance().ptzPresetCtrl(sessionId, server, device,
					ptz, true)) {
				convertCasError(CASClient.getInstance().getLastError());
				return false;
			}
			return true;
		}
		if (!CASClient.getInstance().ptzCtrl(sessionId, server, device, ptz,
				true)) {
			convertCasError(CASClient.getInstance().getLastError());
			return false;
		}
		return true;
	}

	public final void convertCasError(int casErrorCode) {
		// Offsets CAS codes by 380000 to set them apart from HCNetSDK codes, which are stored as
		// is; for example, CAS error 12 is stored as 380012.
		this.errorCode = 380000 + casErrorCode;
	}

	@Override
	public boolean presetAction(ChannelParams channelParam,
			RangeParams rangeParam, String address, String key, int presetNum) {
		// Uses a fixed speed of 4 and the caller's preset number, whereas ptzAction passes
		// recordType as the speed and -1 as the preset index.
		return sendCasCommand(true, channelParam, rangeParam, address, key, 4,
				presetNum);
	}

}
