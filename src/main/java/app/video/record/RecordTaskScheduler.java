/*
 * Runs every registered task on one background thread roughly once a second. The thread starts
 * with the first addTask, and it is stopped and joined when removeTask empties the list. Locking
 * on tasks keeps list changes from interleaving with a pass over the list.
 */
package app.video.record;

import java.util.Iterator;
import java.util.LinkedList;

public class RecordTaskScheduler implements Runnable {
    public static RecordTaskScheduler instance;
    public Thread thread = null;
    public volatile boolean stopped = false;
    public LinkedList<RecordTask> tasks = new LinkedList<RecordTask>();

    public interface RecordTask {
        void execute();
    }

    public static synchronized RecordTaskScheduler getInstance() {
        RecordTaskScheduler recordTaskScheduler;
        // Takes the same class lock that the static synchronized method already holds.
        synchronized (RecordTaskScheduler.class) {
            if (instance == null) {
                instance = new RecordTaskScheduler();
            }
            recordTaskScheduler = instance;
        }
        return recordTaskScheduler;
    }

    public synchronized void addTask(RecordTask task) {
        synchronized (this.tasks) {
            this.tasks.add(task);
        }
        if (this.thread == null) {
            this.stopped = false;
            this.thread = new Thread(this);
            this.thread.start();
        }
    }

    public synchronized void removeTask(RecordTask task) {
        synchronized (this.tasks) {
            this.tasks.remove(task);
        }
        // Joining can wait until the current sleep and task pass finish, and a later addTask
        // starts a fresh thread.
        if (this.tasks.isEmpty()) {
            this.stopped = true;
            try {
                this.thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.thread = null;
        }
    }

    public void run() {
        while (!this.stopped) {
            try {
                // The sleep comes before each pass, so a newly added task first runs about a
                // second later.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            synchronized (this.tasks) {
                Iterator it = this.tasks.iterator();
                while (it.hasNext()) {
                    ((RecordTask) it.next()).execute();
                }
            }
        }
    }
}
