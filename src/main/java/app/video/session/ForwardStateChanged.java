/*
 * Completion relay set on playback controllers. It passes completion to the manager's
 * PreviewListener as onStop, read at call time, and drops it when none is set.
 */
package app.video.session;

import app.playback.PlayerBase;

public class ForwardStateChanged implements PlayerBase.CompletionListener {
    public final SessionManager manager;

    public ForwardStateChanged(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompleted(PlayerBase controller) {
        if (SessionManager.getPlayerListener(manager) != null) {
            SessionManager.getPlayerListener(manager).onStop(controller);
        }
    }
}
