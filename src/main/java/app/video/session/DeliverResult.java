/*
 * Runnable that SessionListener posts to the session's Handler. It carries a start result so that
 * SurfaceSession.dispatchResult, and the callback behind it, run on that Handler's thread instead
 * of on StartThread.
 */
package app.video.session;

import app.playback.PlayerBase;

public class DeliverResult implements Runnable {
    public final SessionListener listener;
    public final boolean status;
    public final int error;
    public final PlayerBase controller;

    public DeliverResult(SessionListener listener, boolean status, int error, PlayerBase controller) {
        this.listener = listener;
        this.status = status;
        this.error = error;
        this.controller = controller;
    }

    @Override
    public void run() {
        SurfaceSession.dispatchResultOf(this.listener.surfaceSession, this.status, this.error, this.controller);
    }
}
