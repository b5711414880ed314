/*
 * Callback interface that reports a single boolean state change to its implementer.
 */
package app.ui.widget;

public interface StateChangeListener {

    void onStateChanged(boolean isChecked);
}
