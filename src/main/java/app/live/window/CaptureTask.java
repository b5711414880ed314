package app.live.window;

import app.error.ErrorMessageResolver;
import app.video.session.SessionManager;

/**
 * Captures from the player's surface at the given view coordinates.
 */
public class CaptureTask implements Runnable {
    public final PtzController player;
    public final int viewX;
    public final int viewY;

    public CaptureTask(PtzController player, int viewX, int viewY) {
        this.player = player;
        this.viewX = viewX;
        this.viewY = viewY;
    }

    @Override
    public void run() {
        if (!SessionManager.getInstance().setZoom(PtzController.getPlayer(this.player).getContainer().getSurfaceView(), this.viewX, this.viewY)) {
            // On failure, the resolver's last error code is reported through the controller.
            PtzController.postFrameActionFor(this.player, ErrorMessageResolver.getInstance().getErrorCode());
        }
    }
}
