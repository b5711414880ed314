/*
 * Holds a task kind, a background flag, a delay and a callback that does the work; execute
 * forwards to the callback and returns its result.
 */
package app.invoke;

public class InvokeTask {

    public boolean background  = false;
    public TaskType type       = TaskType.CAPTURE;
    public TaskCallback callback;
    /**
     * Milliseconds, read through getDelay; the constructor leaves it at zero, so it must be set
     * directly.
     */
    public long delayMillis    = 0;

    public static enum TaskType {
        CAPTURE, PTZ, UPDATE_CLOUD_MSG, CHANNEL_ENABLE_CHANGE
    }

    public InvokeTask(TaskType type, boolean background, TaskCallback callback) {
        this.type = type;
        this.background = background;
        this.callback = callback;
    }

    public boolean execute() {
        return callback.execute();
    }

    public long getDelay() {
        return delayMillis;
    }

    public TaskType getType() {
        return type;
    }

    public boolean isBackground() {
        return background;
    }

}
