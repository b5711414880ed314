/*
 * Runnable that deselects the PtzController's auto button and marks auto mode as not running.
 */
package app.live.window;

public class DisableUiTask implements Runnable {
    public final PtzController player;

    public DisableUiTask(PtzController player) {
        this.player = player;
    }

    @Override
    public void run() {
        this.player.setAutoButtonSelected(false);
        this.player.setAutoRunning(false);
    }
}
