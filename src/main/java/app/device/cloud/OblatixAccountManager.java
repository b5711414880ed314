/*
 * Runs account operations against the cloud SDK from a lazily created shared instance:
 * registration, logout, user name and SMS code checks, password change and reset, and server info
 * lookup. Every SDK call here runs while holding lock, so none overlap on this object. A thrown
 * SDK error is printed and recorded with ErrorMessageResolver, except on logout, and the method
 * returns null or false. Login state lives in status and reaches listeners through updateStatus,
 * whose list is guarded by its own monitor.
 */
package app.device.cloud;

import app.error.ErrorMessageResolver;
import app.playback.memory.MemoryChannelManager;
import app.settings.SystemConfig;

import com.hikvision.shipin7sdk.SDKRegistInfo;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;

import java.util.ArrayList;

public class OblatixAccountManager implements app.api.OblatixAccountManager {

	public static OblatixAccountManager instance;
	/**
	 * Serializes every SDK call and the reads of the cached server fields.
	 */
	public final Object lock;
	public boolean loggedIn = false;
	public ServerHolder serverHolder = null;
	public LoginInfo loginInfo = null;
	public ServerInfoWrapper serverInfoWrapper = null;
	/**
	 * Guarded by synchronizing on the list itself, separately from lock.
	 */
	public final ArrayList<OblatixLoginListener> listeners;
	public OblatixLoginState status = OblatixLoginState.OBLATIX_LOGOUT;

	public static synchronized OblatixAccountManager getInstance() {
		if (instance == null) {
			instance = new OblatixAccountManager();
		}
		return instance;
	}

	public OblatixAccountManager() {
		lock = new Object();
		listeners = new ArrayList<OblatixLoginListener>();
	}

	@Override
	public OblatixLoginState getLoginState() {
		return status;
	}

	/**
	 * The password fills two slots. By phone, phoneNumber and smsCode fill their slots and the
	 * email slot stays empty. By email, emailCode takes the same code slot and email fills its
	 * own. Returns null when the SDK throws.
	 */
	@Override
	public RegisterRespInfo register(boolean byPhone, String userName,
	                                 String password, String phoneNumber,
	                                 String smsCode, String email,
	                                 String emailCode) {
		RegisterRespInfo registerRespInfo = null;
		synchronized (lock) {
			SDKRegistInfo registInfo = null;
			if (byPhone) {
				registInfo = new SDKRegistInfo(userName, password, password, 0,
						"", "", phoneNumber, smsCode, "", "", "",
						SystemConfig.getInstance().getHardwareCode(), userName);
			} else {
				registInfo = new SDKRegistInfo(userName, password, password, 0,
						"", "", "", emailCode, "", "", email,
						SystemConfig.getInstance().getHardwareCode(), userName);
			}
			try {
				registerRespInfo = Shipin7NetSDK.getInstace()
						.registUser(registInfo);
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				ErrorMessageResolver.getInstance().setErrorCode(
						e.getErrorCode());
			}
		}
		return registerRespInfo;
	}

	/**
	 * Listeners are notified from a copy taken under the list's monitor, so they run outside it
	 * and can add or remove listeners during the callback without disturbing the loop. status is
	 * set before any listener runs.
	 */
	public final void updateStatus(OblatixLoginState state) {
		status = state;
		ArrayList<OblatixLoginListener> copy;
		synchronized (listeners) {
			copy = new ArrayList<OblatixLoginListener>(listeners);
		}
		for (OblatixLoginListener listener : copy) {
			listener.onLoginStateChanged(state);
		}
	}

	@Override
	public void removeLoginListener(OblatixLoginListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * A failed SDK logout is only printed. The state still becomes logged out, and listeners are
	 * told while lock is held, before loginInfo is cleared. Cloud channels are deleted only when
	 * deleteCloudChannels is true.
	 */
	@Override
	public void logout(boolean deleteCloudChannels) {
		synchronized (lock) {
			try {
				Shipin7NetSDK.getInstace().logout();
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
			}
			updateStatus(OblatixLoginState.OBLATIX_LOGOUT);
			loginInfo = null;
			if (deleteCloudChannels) {
				MemoryChannelManager.getInstance().deleteCloudChannels();
			}
		}
	}

	@Override
	public boolean isUserNameAvailable(String userName) {
		synchronized (lock) {
			try {
				return Shipin7NetSDK.getInstace().verifyUserName(userName);
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				ErrorMessageResolver.getInstance().setErrorCode(
						e.getErrorCode());
			}
			return false;
		}
	}

	@Override
	public boolean changePassword(String oldPassword, String newPassword) {
		synchronized (lock) {
			try {
				return Shipin7NetSDK.getInstace().modifyPassword(oldPassword,
						newPassword);
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				ErrorMessageResolver.getInstance().setErrorCode(
						e.getErrorCode());
			}
			return false;
		}
	}

	/**
	 * No result of the SDK call is used here, so success means only that it did not throw.
	 */
	@Override
	public boolean resetPassword(String account, String newPassword, String code) {
		synchronized (lock) {
			try {
				Shipin7NetSDK.getInstace().resetPassword(account, newPassword,
						code);
				return true;
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				ErrorMessageResolver.getInstance().setErrorCode(
						e.getErrorCode());
			}
			return false;
		}
	}

	/**
	 * Fetches when nothing is cached or when forceUpdate is set, and a null answer keeps the old
	 * wrapper. For example, with a cache and forceUpdate false, no SDK call is made; if a forced
	 * fetch throws, the previous wrapper, possibly null, is returned.
	 */
	@Override
	public ServerInfoWrapper getRegionInfo(boolean forceUpdate) {
		synchronized (lock) {
			try {
				if (serverInfoWrapper == null) {
					ServerInfo serverInfo = Shipin7NetSDK.getInstace()
							.getServerInfo();
					if (serverInfo != null) {
						serverInfoWrapper = new ServerInfoWrapper(serverInfo);
					}
				} else if (forceUpdate) {
					ServerInfo serverInfo = Shipin7NetSDK.getInstace()
							.getServerInfo();
					if (serverInfo != null) {
						serverInfoWrapper = new ServerInfoWrapper(serverInfo);
					}
				}
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				ErrorMessageResolver.getInstance().setErrorCode(
						e.getErrorCode());
			}
			return serverInfoWrapper;
		}
	}

	public ServerInfoWrapper getServerInfo(boolean forceUpdate) {
		return getRegionInfo(forceUpdate);
	}

	@Override
	public ServerHolder getUserInfo() {
		synchronized (lock) {
			return serverHolder;
		}
	}

	@Override
	public void addLoginListener(OblatixLoginListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	@Override
	public boolean verifySmsCode(String account, String code) {
		synchronized (lock) {
			try {
				return Shipin7NetSDK.getInstace().verifySmsCode(account,
						code);
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				ErrorMessageResolver.getInstance().setErrorCode(
						e.getErrorCode());
			}
			return false;
		}
	}

	@Override
	public boolean requestSmsCode(String account, String password) {
		synchronized (lock) {
			try {
				return Shipin7NetSDK.getInstace().getSMSCodeForBind(account,
						password);
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				ErrorMessageResolver.getInstance().setErrorCode(
						e.getErrorCode());
			}
			return false;
		}
	}
}
