// Stand-in for the vendor RTSP client (streams through the cloud relay), not the vendor library: no relay server exists, so starting a stream fails.
package com.hik.RtspClient;

import java.util.HashMap;
import java.util.Map;

public class RtspClient {

    public static final int RTSPCLIENT_PARAM_ERROR = 2;
    public static final int RTSPCLIENT_ENGINE_INVALID = 3;
    public static final int RTSPCLIENT_CONNECT_SERVER_FAIL = 7;

    private static final RtspClient instance = new RtspClient();

    private final Map<Integer, RtspClientCallback> engines = new HashMap<Integer, RtspClientCallback>();
    private int nextEngine = 0;
    private int lastError = 0;

    public static RtspClient getInstance() {
        return instance;
    }

    public synchronized int getLastError() {
        return lastError;
    }

    private synchronized boolean fail(int error) {
        lastError = error;
        return false;
    }

    /** Engines are local handles; they reach no server until a stream is started. */
    public synchronized int createRtspClientEngine(RtspClientCallback callback, int userData) {
        if (callback == null) {
            fail(RTSPCLIENT_PARAM_ERROR);
            return -1;
        }
        int handle = nextEngine++;
        engines.put(handle, callback);
        return handle;
    }

    public synchronized boolean releaseRtspClientEngineer(int engineHandle) {
        return engines.remove(engineHandle) != null ? true : fail(RTSPCLIENT_ENGINE_INVALID);
    }

    public synchronized boolean startRtspProc(int engineHandle, String url) {
        if (!engines.containsKey(engineHandle)) {
            return fail(RTSPCLIENT_ENGINE_INVALID);
        }
        if (url == null || !url.startsWith("rtsp://")) {
            return fail(RTSPCLIENT_PARAM_ERROR);
        }
        return fail(RTSPCLIENT_CONNECT_SERVER_FAIL);
    }

    public boolean playbackByTime(int engineHandle, String url, String user, String password, ABS_TIME start, ABS_TIME stop) {
        if (start == null || stop == null) {
            return fail(RTSPCLIENT_PARAM_ERROR);
        }
        return startRtspProc(engineHandle, url);
    }

    public synchronized boolean stopRtspProc(int engineHandle) {
        return engines.containsKey(engineHandle) ? true : fail(RTSPCLIENT_ENGINE_INVALID);
    }

    /** No engine ever streams here, so there is nothing to pause or resume. */
    public synchronized boolean pause(int engineHandle) {
        return fail(engines.containsKey(engineHandle) ? RTSPCLIENT_CONNECT_SERVER_FAIL : RTSPCLIENT_ENGINE_INVALID);
    }

    public boolean resume(int engineHandle) {
        return pause(engineHandle);
    }
}
