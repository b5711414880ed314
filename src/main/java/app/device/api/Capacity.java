package app.device.api;

/**
 * The pool of notification ids (implemented by MessageIdPool).
 */
public interface Capacity {

    int acquireId();

    void releaseId(int id);
}
