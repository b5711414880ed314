/*
 * Runs on the handler's thread and calls the error listener, read at run time, with the base
 * player.
 */
package app.playback;

public class ErrorTask implements Runnable {
    public final ErrorCallback callback;

    public ErrorTask(ErrorCallback errorCallback) {
        this.callback = errorCallback;
    }

    @Override
    public void run() {
        PlayerBase.getErrorListener(this.callback.base).onError(this.callback.base);
    }
}
