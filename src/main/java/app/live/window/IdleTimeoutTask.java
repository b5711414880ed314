/*
 * Background task that ticks about every 500 ms and, on the UI thread, calls the listener's
 * onIdleTimeout once more than 8000 ms have passed since doInBackground began.
 */
package app.live.window;

import android.os.AsyncTask;

import java.util.Calendar;

public class IdleTimeoutTask extends AsyncTask<Object, Object, Object> {
    public IdleTimeoutListener listener;
    public long startTime = 0;

    public IdleTimeoutTask(IdleTimeoutListener listener) {
        this.listener = listener;
    }

    public void recordStartTime() {
        startTime = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public Object doInBackground(Object... objects) {
        recordStartTime();

        while (true) {
            if (isCancelled()) {
                break;
            }

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (isCancelled()) {
                break;
            }

            publishProgress();
        }

        return null;
    }

    @Override
    public void onProgressUpdate(Object... values) {
        long stopTime = Calendar.getInstance().getTimeInMillis();

        // startTime is set only when the task starts, unless recordStartTime is called again.
        // After the first 8 s, every later tick fires the timeout until the task is cancelled.
        if ((stopTime - startTime) > 8000) {
            if (listener != null) {
                listener.onIdleTimeout();
            }
        }
    }

    public interface IdleTimeoutListener {
        void onIdleTimeout();
    }
}
