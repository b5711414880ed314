/*
 * Registered with CloudMessageManager by MenuControl; each ready callback posts a MenuRefreshTask
 * to the menu's handler.
 */
package app.ui.menu;

import app.device.api.ChannelList;

public class MenuUpdateListener implements ChannelList.ReadyListener {
	public final MenuControl menu;

	public MenuUpdateListener(MenuControl menu) {
		this.menu = menu;
	}

	@Override
	public void onReady() {
		MenuControl.getHandler(this.menu).post(new MenuRefreshTask(this));
	}
}
