/*
 * Runnable posted by SessionListener once a stop completes. On the Handler's thread it calls
 * releaseSession, which drops the stopped player and starts any waiting one.
 */
package app.video.session;

import app.playback.PlayerBase;

public class DeliverSession implements Runnable {
    public final SessionListener listener;
    public final PlayerBase controller;

    public DeliverSession(SessionListener listener, PlayerBase controller) {
        this.listener = listener;
        this.controller = controller;
    }

    @Override
    public void run() {
        SurfaceSession.releaseSessionOf(this.listener.surfaceSession, this.controller);
    }
}
