/*
 * Adapter-side ready listener; it posts the badge refresh through the adapter's unread view so the
 * badge updates on the UI thread.
 */
package app.ui.menu;

import app.device.api.ChannelList;

public class UnreadUpdateListener implements ChannelList.ReadyListener {
	public final MenuAdapter adapter;

	public UnreadUpdateListener(MenuAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onReady() {
		MenuAdapter.getUnreadView(this.adapter).post(new AdapterUnreadRefreshTask(this));
	}
}
