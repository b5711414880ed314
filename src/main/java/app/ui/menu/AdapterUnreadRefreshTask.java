package app.ui.menu;

public class AdapterUnreadRefreshTask implements Runnable {
	public final UnreadUpdateListener adapter;

	public AdapterUnreadRefreshTask(UnreadUpdateListener adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		// Refreshes the adapter's unread badge; it runs on the UI thread because it is posted
		// through a view.
		MenuAdapter.refreshUnreadBadge(this.adapter.adapter);
	}
}
