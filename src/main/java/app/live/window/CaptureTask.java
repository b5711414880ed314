/*
 * Runnable that asks SessionManager to run a PTZ preset command with its preset index on the
 * surface view of the window held by the PtzController.
 */
package app.live.window;

import app.error.ErrorMessageResolver;
import app.video.session.SessionManager;

/**
 * Sends a PTZ preset command with its preset index for the player's surface.
 */
public class CaptureTask implements Runnable {
    public final PtzController player;
    public final int command;
    public final int presetIndex;

    public CaptureTask(PtzController player, int command, int presetIndex) {
        this.player = player;
        this.command = command;
        this.presetIndex = presetIndex;
    }

    @Override
    public void run() {
        // Only a false result is handled: the error code read from ErrorMessageResolver is then
        // passed to postErrorInfoFor.
        if (!SessionManager.getInstance().controlPtzPreset(PtzController.getPlayer(this.player).getContainer().getSurfaceView(), this.command, this.presetIndex)) {
            PtzController.postErrorInfoFor(this.player, ErrorMessageResolver.getInstance().getErrorCode());
        }
    }
}
