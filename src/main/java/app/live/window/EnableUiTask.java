/*
 * Runnable that selects the PtzController's auto button and marks auto mode as running.
 */
package app.live.window;

public class EnableUiTask implements Runnable {
    public final PtzController player;

    public EnableUiTask(PtzController player) {
        this.player = player;
    }

    @Override
    public void run() {
        this.player.setAutoButtonSelected(true);
        this.player.setAutoRunning(true);
    }
}
