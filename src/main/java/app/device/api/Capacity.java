package app.device.api;

/**
 * The pool of notification ids (implemented by MessageIdPool).
 */
public interface Capacity {

    int getCapacity();

    void setCapacity(int id);
}
