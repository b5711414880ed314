/*
 * Wraps an SDK ServerInfo and forwards its auth, push, STUN, TTS and VTM addresses and ports.
 * getRegionInfo only builds one from a non-null ServerInfo.
 */
package app.device.cloud;

import com.hikvision.shipin7sdk.bean.resp.ServerInfo;

public class ServerInfoWrapper {

	/**
	 * Public and replaceable, so each getter reads whatever it holds at the time of the call.
	 */
	public ServerInfo serverInfo = null;

	public ServerInfoWrapper(ServerInfo serverInfo) {
		this.serverInfo = serverInfo;
	}

	public String getAuthAddr() {
		return serverInfo.getAuthAddr();
	}

	public String getPushAddr() {
		return serverInfo.getPushAddr();
	}

	public int getPushHttpPort() {
		return serverInfo.getPushHttpPort();
	}

	public int getPushHttpsPort() {
		return serverInfo.getPushHttpsPort();
	}

	public String getStun1Addr() {
		return serverInfo.getStun1Addr();
	}

	public int getStun1Port() {
		return serverInfo.getStun1Port();
	}

	public String getStun2Addr() {
		return serverInfo.getStun2Addr();
	}

	public int getStun2Port() {
		return serverInfo.getStun2Port();
	}

	public String getTtsAddr() {
		return serverInfo.getTtsAddr();
	}

	public int getTtsPort() {
		return serverInfo.getTtsPort();
	}

	public String getVtmAddr() {
		return serverInfo.getVtmAddr();
	}

	public int getVtmPort() {
		return serverInfo.getVtmPort();
	}
}
