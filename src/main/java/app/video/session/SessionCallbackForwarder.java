/*
 * Maps a SurfaceSession's callbacks onto the manager's PreviewListener. A session change becomes
 * onStart, a start result becomes onStatus, and a removal becomes onError. Each reads the listener
 * at call time and skips the call when it is null.
 */
package app.video.session;

import app.playback.PlayerBase;

public class SessionCallbackForwarder implements SurfaceSession.SessionCallback {
    public final SessionManager manager;

    public SessionCallbackForwarder(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSessionChanged(PlayerBase controller) {
        if (SessionManager.getPlayerListener(manager) != null) {
            SessionManager.getPlayerListener(manager).onStart(controller);
        }
    }

    @Override
    public void onSessionResult(boolean status, int error, PlayerBase controller) {
        if (SessionManager.getPlayerListener(manager) != null) {
            SessionManager.getPlayerListener(manager).onStatus(status, error, controller);
        }
    }

    @Override
    public void onSessionRemoved(PlayerBase controller) {
        // The controller's getVideoSurfaceView() is the SurfaceView the session was keyed by. The
        // session is unregistered only once it holds no players.
        SurfaceSession surfaceSession = SessionManager.findSessionOf(manager, controller.getVideoSurfaceView());
        // 移除
        if (null != surfaceSession && surfaceSession.size() == 0) {
            // The removal runs under the manager's list lock. onSessionRemoved itself is called
            // from releaseSession while the session's players lock is held.
            synchronized (SessionManager.getSessions(manager)) {
                SessionManager.getSessions(manager).remove(surfaceSession);
            }
        }
        if (SessionManager.getPlayerListener(manager) != null) {
            SessionManager.getPlayerListener(manager).onError(controller);
        }
    }
}
