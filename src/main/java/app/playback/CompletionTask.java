/*
 * Runs on the handler's thread and calls the completion listener, read at run time, with the base
 * player.
 */
package app.playback;

public class CompletionTask implements Runnable {
    public final CompletionCallback callback;

    public CompletionTask(CompletionCallback completionCallback) {
        this.callback = completionCallback;
    }

    @Override
    public void run() {
        PlayerBase.getCompletionListener(this.callback.base).onCompleted(this.callback.base);
    }
}
