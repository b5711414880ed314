package app.ui.menu;

public class MenuRefreshTask implements Runnable {
	public final MenuUpdateListener listener;

	public MenuRefreshTask(MenuUpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Runs on the menu handler after a ready callback and updates the adapter's unread count.
		MenuControl.refreshUnreadIndicator(this.listener.menu);
	}
}
