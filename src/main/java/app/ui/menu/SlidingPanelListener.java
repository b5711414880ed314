/*
 * Enables the menu list only while the pane is open and tells the current state listener, the
 * shown fragment, whether the menu is visible.
 */
package app.ui.menu;

import android.view.View;

import com.lorbeZo.iVMS.ui.component.SlidingPaneLayout;

/** 菜单滑动时的回调类*/
public class SlidingPanelListener implements SlidingPaneLayout.PanelSlideListener {
	public final MenuControl menu;

	public SlidingPanelListener(MenuControl menu) {
		this.menu = menu;
	}

	@Override
	public void onPanelClosed(View view) {
		MenuControl.getMenuListView(this.menu).setEnabled(false);
		// The listener is checked on each call because it can still be unset.
		if (MenuControl.getStateListener(this.menu) != null) {
			MenuControl.getStateListener(this.menu).onMenuVisibilityChanged(false);
		}
	}


	@Override
	public void onPanelOpened(View view) {
		MenuControl.getMenuListView(this.menu).setEnabled(true);

		if (MenuControl.getStateListener(this.menu) != null) {
			MenuControl.getStateListener(this.menu).onMenuVisibilityChanged(true);
		}
	}



	/**
	 * Slide progress is not used; only the fully open and fully closed events matter.
	 */
	@Override
	public void onPanelSlide(View view, float v) {
	}
}
