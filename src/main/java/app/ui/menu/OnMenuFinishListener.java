package app.ui.menu;

/**
 * Callback that lets fragments ask the menu's host to finish; MenuControl implements it.
 */
public interface OnMenuFinishListener {
	public void onFinish();
}
