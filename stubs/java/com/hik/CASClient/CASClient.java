// Stand-in for the vendor cloud streaming client (device relay/cloud sessions), not the vendor library: no relay server exists, so every server request fails.
package com.hik.CASClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one shared instance whose sessions are only integer handles mapped to callbacks, and no
 * callback is ever called. Each failing call stores its code in lastError through fail, and
 * getLastError reads it back. Argument checks come first: an unknown handle gives
 * CASCLIENT_SESSION_INVALID, and a null or empty server address or a null parameter gives
 * CASCLIENT_PARAM_ERROR. Past these checks, every connect or request ends in
 * CASCLIENT_CONNECT_SERVER_FAIL.
 */
public class CASClient {

    public static final int CASCLIENT_PARAM_ERROR = 2;
    public static final int CASCLIENT_SESSION_INVALID = 3;
    public static final int CASCLIENT_CONNECT_SERVER_FAIL = 7;

    private static final CASClient instance = new CASClient();

    private final Map<Integer, CASClientCallback> sessions = new HashMap<Integer, CASClientCallback>();
    private int nextSession = 0;
    private int lastError = 0;

    public static CASClient getInstance() {
        return instance;
    }

    public synchronized int getLastError() {
        return lastError;
    }

    private synchronized boolean fail(int error) {
        lastError = error;
        return false;
    }

    /** Sessions are local handles; they reach no server until started. */
    public synchronized int createSession(CASClientCallback callback) {
        if (callback == null) {
            fail(CASCLIENT_PARAM_ERROR);
            return -1;
        }
        int handle = nextSession++;
        sessions.put(handle, callback);
        return handle;
    }

    public synchronized boolean destroySession(int sessionHandle) {
        return sessions.remove(sessionHandle) != null ? true : fail(CASCLIENT_SESSION_INVALID);
    }

    private synchronized boolean connect(int sessionHandle, ST_STREAM_INFO info) {
        if (!sessions.containsKey(sessionHandle)) {
            return fail(CASCLIENT_SESSION_INVALID);
        }
        if (info == null || info.szServerIP == null || info.szServerIP.isEmpty()) {
            return fail(CASCLIENT_PARAM_ERROR);
        }
        return fail(CASCLIENT_CONNECT_SERVER_FAIL);
    }

    public boolean start(int sessionHandle, ST_STREAM_INFO info, int streamMode) {
        return connect(sessionHandle, info);
    }

    public boolean playbackStart(int sessionHandle, ST_STREAM_INFO info, String startTime, String stopTime) {
        if (startTime == null || stopTime == null) {
            return fail(CASCLIENT_PARAM_ERROR);
        }
        return connect(sessionHandle, info);
    }

    public synchronized boolean stop(int sessionHandle) {
        return sessions.containsKey(sessionHandle) ? true : fail(CASCLIENT_SESSION_INVALID);
    }

    public boolean playbackStop(int sessionHandle) {
        return stop(sessionHandle);
    }

    /** No session ever streams here, so there is nothing to pause or resume. */
    public synchronized boolean playbackPause(int sessionHandle) {
        return fail(sessions.containsKey(sessionHandle) ? CASCLIENT_CONNECT_SERVER_FAIL : CASCLIENT_SESSION_INVALID);
    }

    public boolean playbackResume(int sessionHandle) {
        return playbackPause(sessionHandle);
    }

    private boolean request(ST_SERVER_INFO server, Object... params) {
        if (server == null || server.szServerIP == null || server.szServerIP.isEmpty()) {
            return fail(CASCLIENT_PARAM_ERROR);
        }
        for (Object param : params) {
            if (param == null) {
                return fail(CASCLIENT_PARAM_ERROR);
            }
        }
        return fail(CASCLIENT_CONNECT_SERVER_FAIL);
    }

    public boolean ptzCtrl(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO device, ST_PTZ_INFO ptz, boolean encrypt) {
        return request(server, sessionId, device, ptz);
    }

    public boolean ptzPresetCtrl(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO device, ST_PTZ_INFO ptz, boolean encrypt) {
        return request(server, sessionId, device, ptz);
    }

    public boolean getDevOperationCodeEx(ST_SERVER_INFO server, String sessionId, String hardwareCode, String[] serials, int count, List<ST_DEV_INFO> devices) {
        if (serials == null || count <= 0 || count > serials.length) {
            return fail(CASCLIENT_PARAM_ERROR);
        }
        return request(server, sessionId, hardwareCode, devices);
    }

    public boolean queryBasicInfo(ST_SERVER_INFO server, ST_DEV_INFO device, ST_DEV_BASIC_INFO basicInfo) {
        return request(server, device, basicInfo);
    }

    /** Returns 1 for the last page, 0 when more follow, -1 on failure. */
    public int serchRecordFileEx(ST_SERVER_INFO server, String sessionId, ST_DEV_INFO device, ST_SEARCH_RECORD_INFO search, int maxCount, List<ST_FINDFILE_V17> files, boolean encrypt) {
        if (maxCount <= 0) {
            fail(CASCLIENT_PARAM_ERROR);
            return -1;
        }
        // request never returns true here, so every call gets -1, never 1 or 0.
        return request(server, sessionId, device, search, files) ? 1 : -1;
    }
}
