/*
 * Delivers posted events to the subscribers registered with a lazily created singleton. register
 * and unregister change the list under the instance lock, and post hands each event to a copy of
 * that list.
 */
package app.filter;

import java.util.ArrayList;

/**
 * Hands posted events (such as a new MediaItem) to the registered subscribers.
 */
public class EventBus {

    public interface Subscriber {
        void onEvent(Object event);
    }

    public static EventBus instance;

    public final ArrayList<Subscriber> subscribers = new ArrayList<>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public synchronized void register(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    public synchronized void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * Subscribers run on the posting thread, one after another, in registration order.
     */
    public void post(Object event) {
        ArrayList<Subscriber> copy;
        synchronized (this) {
            // Working from a snapshot lets a subscriber register or unregister during onEvent
            // without breaking the loop. It also keeps the lock free while subscribers run.
            copy = new ArrayList<>(subscribers);
        }
        for (Subscriber subscriber : copy) {
            subscriber.onEvent(event);
        }
    }
}
