/*
 * Defines the store of cloud alarm messages as ServerItem entries, with add, remove, clear, a
 * LinkedList view and an unread count. It also defines two callback kinds, StateListener and
 * ReadyListener, that callers register and remove.
 */
package app.device.api;

import app.device.ServerItem;

import java.util.LinkedList;

/**
 * The cloud alarm messages (implemented by CloudMessageManager).
 */
public interface ChannelList {

    void clear();

    void addStateListener(StateListener listener);

    void addCallback(ReadyListener listener);

    void removeStateListener(StateListener listener);

    void removeCallback(ReadyListener listener);

    void removeByName(String name);

    boolean removeMessage(ServerItem item);

    /** Registers a ReadyListener, like addCallback. */
    default void addReadyListener(ReadyListener listener) {
        addCallback(listener);
    }

    LinkedList<ServerItem> getMessages();

    boolean addMessage(ServerItem item);

    int getUnreadCount();

    /**
     * Each nested listener has one method with no arguments, so it can be given as a lambda.
     */
    interface StateListener {
        void onStateChange();
    }

    interface ReadyListener {
        void onReady();
    }
}
