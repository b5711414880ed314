/*
 * Runs registered tasks repeatedly on one background thread, from a lazily created shared
 * instance. addTask starts the thread when none exists, and removeTask sets stopped and joins the
 * thread once the list empties.
 */
package app.sdk.util;

import java.util.LinkedList;

public class TaskRunner implements Runnable {

	public interface Task {
		public void execute();
	}
	
	public Thread thread;
	public LinkedList<Task> tasks;
	public static TaskRunner instance;
	public volatile boolean stopped;
	public static TaskRunner getInstance() {
		if (instance == null) {
			instance = new TaskRunner();
		}
		return instance;
	}
	public TaskRunner() {
		thread = null;
		tasks = new LinkedList<Task>();
		stopped = false;
	}
	
	public  synchronized void addTask(Task task) {
		synchronized (tasks) {
			tasks.add(task);
		}
		if (thread == null) {
			stopped = false;
			thread = new Thread(this);
			thread.start();
		}
	}
	public  synchronized void removeTask(Task task) {
		synchronized (tasks) {
			tasks.remove(task);
		}
		if (tasks.isEmpty()) {
			stopped = true;
			try {
				thread.join();
			} catch (Exception e) {
				e.printStackTrace();
			}
			thread = null;
		}
	}
	
	@Override
	public void run() {
		// Each pass sleeps 300 ms, then runs every task under the list's monitor, so addTask and
		// removeTask wait for the pass to finish.
		while (!stopped) {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			synchronized (tasks) {
				for (Task task : tasks) {
					task.execute();
				}
			}
		}
	}
}
