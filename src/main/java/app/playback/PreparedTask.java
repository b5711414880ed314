/*
 * Runs on the handler's thread and calls the prepared listener, read at run time, with the base
 * player.
 */
package app.playback;

public class PreparedTask implements Runnable {
    public final PreparedCallback callback;

    public PreparedTask(PreparedCallback preparedCallback) {
        this.callback = preparedCallback;
    }

    @Override
    public void run() {
        PlayerBase.getPreparedListener(this.callback.base).onPrepared(this.callback.base);
    }
}
