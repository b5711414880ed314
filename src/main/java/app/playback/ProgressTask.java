/*
 * Runs on the handler's thread and calls the progress listener with the base player.
 * ProgressCallback already stored the position on the channel.
 */
package app.playback;

public class ProgressTask implements Runnable {
    public final ProgressCallback callback;

    public ProgressTask(ProgressCallback progressCallback) {
        this.callback = progressCallback;
    }

    @Override
    public void run() {
        PlayerBase.getProgressListener(this.callback.base).onProgress(this.callback.base);
    }
}
