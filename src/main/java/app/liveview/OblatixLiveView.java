/*
 * Plays a live stream that arrives through either a CAS session or an RTSP engine; both deliver
 * packets to feedData through the callback objects made in the constructor. start picks the
 * transport from the params' flags, waits for the first frame, and only then registers
 * retryListener with PeriodicTicker. Each tick raises retryCount and each packet clears it, so
 * when packets stop for frameRate ticks, restartPlay closes the transport and opens a new one.
 * startLock serializes start, stop and restart; lock guards only the counter.
 */
package app.liveview;

import android.text.TextUtils;

import app.effect.binding.ConfigBinding;
import app.effect.binding.ConfiguredBinding;
import app.effect.binding.SurfaceBinding;
import app.effect.binding.params.ChannelParams;
import app.effect.binding.params.DisplayParams;
import app.effect.binding.params.RangeParams;
import app.effect.binding.params.StreamInfo;
import app.sdk.util.AppLogger;
import app.token.TokenPool;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.CASClientCallback;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.CASClient.ST_STREAM_INFO;
import com.hik.RtspClient.RtspClient;
import com.hik.RtspClient.RtspClientCallback;
import com.hikvision.shipin7sdk.Shipin7NetSDK;

/**
 * Live view that receives a stream over a CAS session or over RTSP. streamHandle holds the active
 * handle, and streamType names which kind it is, so teardown calls the matching client. A tick
 * counter restarts the stream when data stops.
 */
public class OblatixLiveView extends StreamPlayer {
	public RtspClientCallback rtspCallback = null;
	public CASClientCallback casCallback = null;
	/**
	 * Registered with PeriodicTicker only after a successful start, and removed at the top of
	 * stop.
	 */
	public PeriodicTicker.TickListener retryListener = null;
	/**
	 * Guards retryCount; retryPlay holds it while calling restartPlay, which then takes startLock.
	 */
	public final Object lock = new Object();
	/**
	 * Ticks since the last packet; reset by feedData and by a successful restart.
	 */
	public int retryCount = 0;

	public OblatixLiveView(SurfaceBinding param) {
		super(param);
		initCallbacks4();
	}

	/**
	 * Static entry point used by RetryListenerAdapter on every tick.
	 */
	public static void onRetryTick(OblatixLiveView oblatix) {
		oblatix.retryPlay();
	}

	@Override
	public void feedData(int dataType, byte[] data, int size) {
		// A packet from either transport clears the stall counter before it is passed on for
		// decoding.
		resetRetry();
		super.feedData(dataType, data, size);
	}

	@Override
	public boolean controlPtzPreset(int command, int presetIndex) {
		// Commands without a name (17, 18, negatives, above 21) return null and fail with 5606.
		String cmd = toPtzCommand(command);
		if (cmd == null) {
			setErrorCode(5606);
			return false;
		}
		if (-1 == port || PlayState.STOP == playState
				|| PlayState.START == playState) {
			setErrorCode(5607);
			return false;
		}
		// The decoder receives the login and stream params, not streamHandle.
		final ConfiguredBinding configBinding = getConfig();
		ChannelParams loginBinding = configBinding.getParams();
		RangeParams streamBinding = configBinding.getRangeParams();
		boolean ret = decoder.presetAction(loginBinding, streamBinding,
				"START", cmd, presetIndex);
		if (!ret) {
			setErrorCode(decoder.getLastError2());
			return false;
		}
		return true;
	}

	@Override
	public boolean controlPtzAction(boolean isPtzStop, int command, int speed) {
		String cmd = toPtzCommand(command);
		if (cmd == null) {
			setErrorCode(5606);
			return false;
		}
		if (-1 == port || PlayState.STOP == playState
				|| PlayState.START == playState) {
			setErrorCode(5607);
			return false;
		}
		final ConfiguredBinding configBinding = getConfig();
		ChannelParams loginBinding = configBinding.getParams();
		RangeParams streamBinding = configBinding.getRangeParams();
		// A start request sends STOP and then START for the command; a stop request sends only
		// STOP. Any decoder failure ends the call with the decoder's last error.
		if (!isPtzStop) {
			boolean ret = decoder.ptzAction(loginBinding, streamBinding,
					"STOP", cmd, speed);
			if (!ret) {
				setErrorCode(decoder.getLastError2());
				return false;
			}
			ret = decoder.ptzAction(loginBinding, streamBinding, "START",
					cmd, speed);
			if (!ret) {
				setErrorCode(decoder.getLastError2());
				return false;
			}
		} else {
			boolean ret = decoder.ptzAction(loginBinding, streamBinding,
					"STOP", cmd, speed);
			if (!ret) {
				setErrorCode(decoder.getLastError2());
				return false;
			}
		}
		return true;
	}

	/**
	 * Names player-neutral commands, for example 1 → "UP", 9 → "ZOOMIN" and 21 → "GOTO_PRESET".
	 */
	public final String toPtzCommand(int command) {
		String cmd = null;
		switch (command) {
		case 0:
			cmd = "AUTO";
			break;
		case 1:
			cmd = "UP";
			break;
		case 2:
			cmd = "DOWN";
			break;
		case 3:
			cmd = "LEFT";
			break;
		case 4:
			cmd = "RIGHT";
			break;
		case 5:
			cmd = "UPLEFT";
			break;
		case 6:
			cmd = "DOWNLEFT";
			break;
		case 7:
			cmd = "UPRIGHT";
			break;
		case 8:
			cmd = "DOWNRIGHT";
			break;
		case 9:
			cmd = "ZOOMIN";
			break;
		case 10:
			cmd = "ZOOMOUT";
			break;
		case 11:
			cmd = "FOCUSNER";
			break;
		case 12:
			cmd = "FOCUSFAR";
			break;
		case 13:
			cmd = "IRISSTARTUP";
			break;
		case 14:
			cmd = "IRISSTOPDOWN";
			break;
		case 15:
			cmd = "LIGHT";
			break;
		case 16:
			cmd = "WIPER";
			break;
		case 19:
			cmd = "SET_PRESET";
			break;
		case 20:
			cmd = "CLE_PRESET";
			break;
		case 21:
			cmd = "GOTO_PRESET";
			break;
		}
		return cmd;
	}

	@Override
	public ConfiguredBinding getConfig() {
		return (ConfiguredBinding) super.getConfig();
	}

	@Override
	public boolean start() {
		synchronized (startLock) {
			if (super.start()) {
				boolean created = false;
				final ConfigBinding configBinding = getConfig();
				AppLogger.log("LiveViewPCEZVIZ", "LiveViewPCEZVIZ  videoType: "+getConfig().getParams().getFlags());
				int type = getConfig().getParams().getFlags();
				// Flags 0 and 1 try CAS and fall back to RTSP, and 2 goes straight to RTSP. Any
				// other value leaves created false, so start returns false in STOP.
				switch (type) {
				case 0:
				case 1:
					created = startCas();
					if (!created) {
						created = startRtsp();
					}
					break;
				case 2:
					created = startRtsp();
					break;
				}
				if (!created) {
					playState = PlayState.STOP;
					return false;
				}
				// Without a first frame, the open transport is closed according to streamType and
				// resources are released; the result then comes from startIfEnabled, and the retry
				// listener is never registered on this path.
				boolean frame = waitForFrameTimeout();
				if (!frame) {
					if (streamType == StreamType.CAS)
						stopCas();
					else
						stopRtspPlay();
					release();

					return startIfEnabled(configBinding);
				}
				// Registering only here means ticks before the first frame never count toward a
				// restart.
				PeriodicTicker.getInstance().addListener(retryListener);
				playState = PlayState.PLAY;
				return true;
			}
		}
		return false;
	}

	@Override
	public void stop() {
		// Removing the listener before taking startLock stops new ticks. A restart already waiting
		// on startLock then finds STOP and returns false.
		PeriodicTicker.getInstance().removeListener(retryListener);
		synchronized (startLock) {
			playState = PlayState.STOP;
			if(statusTracker.isRecording())
            	statusTracker.stopRecord();
			// streamType tells which client owns streamHandle; any value other than CAS is treated
			// as RTSP.
			if (streamType == StreamType.CAS)
				stopCas();
			else
				stopRtspPlay();
			release();
			super.stop();
		}
	}

	/**
	 * Example: with frameRate at 25, the 25th tick with no packet in between calls restartPlay.
	 * Success clears the count. Failure leaves it at the limit or above, so each later tick tries
	 * again until one succeeds, a packet arrives or stop removes the listener.
	 */
	public final void retryPlay() {
		synchronized (lock) {
			++retryCount;
			if (retryCount >= PeriodicTicker.frameRate) {
				if (restartPlay()) {
					retryCount = 0;
				}
			}
		}
	}

	public void initCallbacks4() {
		casCallback = new CasDataCallback(this);
		rtspCallback = new RtspDataCallback(this);
		retryListener = new RetryListenerAdapter(this);
	}

	/**
	 * Returns false once stopped. Otherwise it closes whichever transport streamType names and
	 * opens a new one, always CAS first and then RTSP. It does not wait for a frame or change
	 * playState.
	 */
	public final boolean restartPlay() {
		synchronized (startLock) {
			if (playState == PlayState.STOP)
				return false;
			if (streamType == StreamType.CAS)
				stopCas();
			else
				stopRtspPlay();
			boolean created = startCas();
			if (!created) {
				created = startRtsp();
			}
			return created;
		}
	}

	public final void resetRetry() {
		synchronized (lock) {
			retryCount = 0;
		}
	}

	public final boolean startCas() {
		// streamType is set before the session exists so teardown picks CAS. Either failure leaves
		// streamHandle at -1.
		streamType = StreamType.CAS;
		final ConfigBinding configBinding = getConfig();
		ChannelParams loginBinding = configBinding.getParams();
		StreamInfo streamBinding = configBinding.getRangeParams();
		ST_STREAM_INFO stStreamInfo = new ST_STREAM_INFO();
		stStreamInfo.iChannel = streamBinding.getChannel();
		stStreamInfo.iStreamType = streamBinding.getStreamType();
		stStreamInfo.szClientSession = Shipin7NetSDK
				.getSessionId();
		// Flags 1 takes the device address and both ports from getPassword, getRetries and
		// getBufferSize; other values use getToken, getWidth and getHeight.
		if (1 == loginBinding.getFlags()) {
			stStreamInfo.szDevIP = loginBinding
					.getPassword();
			stStreamInfo.iDevCmdPort = loginBinding.getRetries();
			stStreamInfo.iDevStreamPort = loginBinding
					.getBufferSize();
		} else {
			stStreamInfo.szDevIP = loginBinding
					.getToken();
			stStreamInfo.iDevCmdPort = loginBinding.getWidth();
			stStreamInfo.iDevStreamPort = loginBinding
					.getHeight();
		}
		stStreamInfo.szDevSerial = loginBinding.getQuery();
		stStreamInfo.szPermanetkey = loginBinding.getLabel();
		stStreamInfo.szKey = loginBinding.getAddress();
		stStreamInfo.szOperationCode = loginBinding.getPath();
		stStreamInfo.enEncryptType = 1;
		stStreamInfo.szServerIP = loginBinding.getUser();
		stStreamInfo.iServerPort = loginBinding.getPort();
		streamHandle = CASClient.getInstance().createSession(casCallback);
		if (-1 == streamHandle) {
			setNetworkError(CASClient.getInstance().getLastError());
			return false;
		}
		// A session that fails to start is destroyed here, so the caller cleans up only after
		// success.
		boolean started = CASClient.getInstance().start(streamHandle,
				stStreamInfo, 1);
		if (!started) {
			setNetworkError(CASClient.getInstance().getLastError());
			CASClient.getInstance().destroySession(streamHandle);
			streamHandle = -1;
			return false;
		}
		return true;
	}

	/**
	 * Sets streamType before anything can fail, so teardown calls the RTSP client even when this
	 * method returns early.
	 */
	public final boolean startRtsp() {
		streamType = StreamType.RTSP;
		final ConfigBinding configBinding = getConfig();
		ChannelParams loginBinding = configBinding.getParams();
		StreamInfo streamBinding = configBinding.getRangeParams();
		DisplayParams displayBinding = configBinding
				.getDisplay();
		StringBuffer url = new StringBuffer();
		ST_SERVER_INFO stServerInfo = new ST_SERVER_INFO();
		stServerInfo.szServerIP = loginBinding.getUser();
		stServerInfo.nServerPort = loginBinding.getPort();
		String sessionId = Shipin7NetSDK
				.getSessionId();
		new StringBuilder("").append(displayBinding.getPreset())
				.append("/vtdutoken").append("?").append("ssid").append("=")
				.append(sessionId).append("&").append("sn").append("=")
				.append(loginBinding.getQuery()).append("&").append("cno")
				.append("=").append(streamBinding.getChannel()).append("&")
				.append("key").append("=").append(loginBinding.getPath())
				.append("_").append(1).append("_")
				.append(loginBinding.getAddress());
		// An empty or null token aborts with error 99991 before the RTSP client is called.
		String token = TokenPool.getInstance().takeToken();
		if (TextUtils.isEmpty(token)) {
			AppLogger.logException(new Throwable("获取token失败"));
			setErrorCode(99991);
			return false;
		}
		// The URL nests a second scheme after the path. It joins the device serial, channel,
		// stream type, two fixed 1s, server address and port with colons, and puts the session id,
		// token and 0 after the "?".
		url.append("rtsp").append("://").append(loginBinding.getTitle())
				.append(":").append(loginBinding.getLevel()).append("/")
				.append("hcnp").append("://").append(loginBinding.getQuery())
				.append(":").append(streamBinding.getChannel()).append(":")
				.append(streamBinding.getStreamType()).append(":").append(1)
				.append(":").append(1).append(":")
				.append(loginBinding.getUser()).append(":")
				.append(loginBinding.getPort()).append("?").append(sessionId)
				.append(":").append(token).append(":").append(0);
		streamHandle = RtspClient.getInstance().createRtspClientEngine(
				rtspCallback, 0);
		// On failure streamHandle is -1, and after a failed startRtspProc the engine is released
		// before returning.
		if (-1 == streamHandle) {
			setStreamError(RtspClient.getInstance().getLastError());
			return false;
		}
		boolean started = RtspClient.getInstance().startRtspProc(streamHandle,
				url.toString());
		if (!started) {
			setStreamError(RtspClient.getInstance().getLastError());
			RtspClient.getInstance().releaseRtspClientEngineer(streamHandle);
			streamHandle = -1;
			return false;
		}
		return true;
	}

	public final void stopRtspPlay() {
		// Both stop methods do nothing when streamHandle is -1, so a repeated call or a call after
		// a failed start makes no client calls.
		if (streamHandle != -1) {
			RtspClient.getInstance().stopRtspProc(streamHandle);
			RtspClient.getInstance().releaseRtspClientEngineer(streamHandle);
			streamHandle = -1;
		}
	}

	/**
	 * Stops the session before destroySession frees it, the reverse of create-then-start in
	 * startCas.
	 */
	public final void stopCas() {
		if (streamHandle != -1) {
			CASClient.getInstance().stop(streamHandle);
			CASClient.getInstance().destroySession(streamHandle);
			streamHandle = -1;
		}
	}

}
