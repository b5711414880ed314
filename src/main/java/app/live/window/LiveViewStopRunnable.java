/*
 * Runnable for a background thread that runs application cleanup and then sets the load task's
 * stopped flag, which ends that task's wait loop.
 */
package app.live.window;

import com.lorbeZo.iVMS.app.CustomApplication;

public class LiveViewStopRunnable implements Runnable {
    public final LiveViewLoadTask task;

    public LiveViewStopRunnable(final LiveViewLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        CustomApplication.getInstance().cleanup();
        LiveViewLoadTask.setStopped(task, true);
    }
}
