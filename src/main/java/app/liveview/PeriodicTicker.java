/*
 * Calls every registered TickListener once per interval from one background thread. The thread
 * starts when a listener is added and no thread exists, and it is stopped and joined when the list
 * becomes empty. The instance is a lazily created singleton.
 */
package app.liveview;

import java.util.ArrayList;

public class PeriodicTicker implements Runnable {
    /**
     * Read on every loop round, so a change applies from the next sleep.
     */
    public static int intervalMillis = 1000;
    public static int frameRate = 30;

    private static PeriodicTicker instance;
    private Thread thread = null;
    private volatile boolean stopped = false;
    private final ArrayList<TickListener> listeners = new ArrayList<>();

    public static synchronized PeriodicTicker getInstance() {
        if (null == instance) {
            instance = new PeriodicTicker();
        }
        return instance;
    }

    public synchronized void addListener(TickListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        if (null == thread) {
            stopped = false;
            thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * The join waits for the thread to finish its current sleep and round, so removing the last
     * listener can block for up to intervalMillis.
     */
    public synchronized void removeListener(TickListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
        if (listeners.size()==0) {
            stopped = true;
            try {
                if (null != thread) {
                    thread.join();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            thread = null;
        }
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                // An interrupted sleep is only logged, and the listeners still run that round.
                Thread.sleep(intervalMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Listeners run while holding the list lock, so adds and removes from other threads
            // wait for the whole round.
            synchronized (listeners) {
                for (TickListener listener : listeners) {
                    listener.onTick();
                }
            }
        }
    }

    public interface TickListener {
        void onTick();
    }
}
