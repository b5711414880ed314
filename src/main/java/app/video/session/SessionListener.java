/*
 * Player2 listener that SurfaceSession gives to each added player. Both callbacks arrive on
 * StartThread or StopThread and are reposted to the session's Handler, so session bookkeeping and
 * outward callbacks run on that Handler's thread.
 */
package app.video.session;

import app.playback.PlayerBase;
import app.video.playback.Player2;

public class SessionListener implements Player2.Listener {
    public final SurfaceSession surfaceSession;

    public SessionListener(SurfaceSession surfaceSession) {
        this.surfaceSession = surfaceSession;
    }

    @Override
    public void onSessionChanged(PlayerBase controller) {
        SurfaceSession.getHandler(this.surfaceSession).post(new DeliverSession(this, controller));
    }

    @Override
    public void onSessionResult(boolean status, int error, PlayerBase controller) {
        SurfaceSession.getHandler(this.surfaceSession).post(new DeliverResult(this, status, error, controller));
    }
}
