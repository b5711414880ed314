/*
 * Prepared-event relay set on playback controllers. It reports the event as onFinish to the
 * manager's PreviewListener, read at call time, and drops it when none is set.
 */
package app.video.session;

import app.playback.PlayerBase;

public class ForwardDisposed implements PlayerBase.PreparedListener {
    public final SessionManager manager;

    public ForwardDisposed(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPrepared(PlayerBase controller) {
        if (SessionManager.getPlayerListener(manager) != null) {
            SessionManager.getPlayerListener(manager).onFinish(controller);
        }
    }
}
