/*
 * Supplies the work of an InvokeTask; execute returns its boolean result.
 */
package app.invoke;

public abstract class TaskCallback {
    public abstract boolean execute();
}
