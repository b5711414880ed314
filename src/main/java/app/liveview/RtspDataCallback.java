/*
 * Receives RTSP client callbacks for an OblatixLiveView: each data packet's type is logged and its
 * bytes go to feedData, which also clears the stall counter; messages are ignored.
 */
package app.liveview;

import app.sdk.util.AppLogger;
import com.hik.RtspClient.RtspClientCallback;

public class RtspDataCallback implements RtspClientCallback {
	public final OblatixLiveView owner;

	public RtspDataCallback(OblatixLiveView oblatix) {
		this.owner = oblatix;
	}

	@Override
	public void onDataCallBack(int reserved1, int dataType, byte[] buff,
			int size, int info, int extra, int detail) {
		AppLogger.log("LiveViewPCEZVIZ", "LiveViewPCEZVIZ rtsp datatype: "
				+ dataType);
		owner.feedData(dataType, buff, size);
	}

	@Override
	public void onMessageCallBack(int reserved1, int code, int error, int info,
			int extra) {
	}
}
