package app.video.session;

import app.playback.PlayerBase;

/**
 * Relays channel errors to the listener given to setErrorListener. They are dropped when none is
 * set.
 */
public class ForwardPlayStarted implements PlayerBase.ErrorListener {
    public final SessionManager manager;

    public ForwardPlayStarted(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(PlayerBase controller) {
        if (SessionManager.getErrorListener(manager) != null) {
            SessionManager.getErrorListener(manager).onError(controller);
        }
    }
}
