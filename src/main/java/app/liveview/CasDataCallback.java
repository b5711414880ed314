/*
 * Bridges a CAS session to its OblatixLiveView: each data packet's type is logged and its bytes
 * are passed to feedData, which also clears the stall counter; message and P2P status events are
 * ignored.
 */
package app.liveview;

import app.sdk.util.AppLogger;
import com.hik.CASClient.CASClientCallback;

public class CasDataCallback implements CASClientCallback {
	public final OblatixLiveView owner;

	public CasDataCallback(OblatixLiveView oblatix) {
		this.owner = oblatix;
	}

	@Override
	public void onDataCallBack(int reserved, int code, int dataType,
			byte[] data, int size) {
		AppLogger.log("LiveViewPCEZVIZ", "LiveViewPCEZVIZ cas datatype: "
						+ dataType);
		owner.feedData(dataType, data, size);
	}

	@Override
	public void onMessageCallBack(int reserved, int code, int error, int info,
			int extra, int detail) {
	}

	@Override
	public void onP2PStatus(int reserved, int status) {
	}
}
