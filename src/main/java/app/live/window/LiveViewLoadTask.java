/*
 * Background task that shuts live view down: it clears memorized channels if the fragment is fully
 * stopped, waits for all players to go idle, then starts a LiveViewStopRunnable thread and waits
 * for its stopped flag before calling the fragment's finish listener on the UI thread.
 */
package app.live.window;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

import app.playback.memory.MemoryChannelManager;

public class LiveViewLoadTask extends AsyncTask<Object, Object, Object> {
	public final LiveViewFragment fragment;
	
	//任务是否已停止
	public boolean stopped = false;
	
	public LiveViewLoadTask(final LiveViewFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Static setter used by LiveViewStopRunnable to end the second wait loop; it returns the value
	 * it stored.
	 */
	public static boolean setStopped(final LiveViewLoadTask task, final boolean stopped) {
		task.stopped = stopped;
		return stopped;
	}

	@Override
	public Object doInBackground(Object... params) {

		int tryTimes = 0;

		if (LiveViewFragment.isFragmentAllStopped(fragment)) {
			MemoryChannelManager.getInstance().clearMemoryChannels();
		}

		// Checks up to 60 times, 200 ms apart, which is about 12 seconds, and moves on even if the
		// players never go idle.
		while (true) {
			if (tryTimes >= 60)
				break;

			tryTimes++;
			boolean isAllIdle = LiveViewFragment.getPlayerController(fragment).isAllIdle();

			if (isAllIdle)
				break;
			else {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		new Thread(new LiveViewStopRunnable(this)).start();
		tryTimes = 0;

		// Waits at most 10 × 500 ms, about 5 seconds, for the cleanup thread; a timeout still
		// returns normally.
		while (true) {
			if (stopped || tryTimes >= 10)
				break;

			tryTimes += 1;
			SystemClock.sleep(500);
		}

		return null;
	}

	@Override
	public void onPostExecute(Object result) {
        LiveViewFragment.getFinishListener(fragment).onFinish();
  }
}
