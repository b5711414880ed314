package app.video.session;

import app.playback.PlayerBase;

/**
 * Relays progress to the manager's progressListener, not to the PreviewListener. It is dropped when
 * none is set.
 */
public class ForwardPrepared implements PlayerBase.ProgressListener {
    public final SessionManager manager;

    public ForwardPrepared(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onProgress(PlayerBase controller) {
        if (SessionManager.getProgressListener(manager) != null) {
            SessionManager.getProgressListener(manager).onProgress(controller);
        }
    }
}
