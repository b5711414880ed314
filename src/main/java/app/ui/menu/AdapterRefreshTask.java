package app.ui.menu;

public class AdapterRefreshTask implements Runnable {
	public final LoginStatusListener listener;

	public AdapterRefreshTask(LoginStatusListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Runs on the menu's handler so the adapter redraws the cloud icon that
		// LoginStatusListener changed.
		MenuControl.getMenuAdapter(this.listener.menu).notifyDataSetChanged();
	}
}
