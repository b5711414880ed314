/*
 * Closes the open side menu when the mask is touched, with the same steps as the close path of the
 * toggle button.
 */
package app.ui.menu;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lorbeZo.iVMS.R;

public class MenuTouchListener implements View.OnTouchListener {
	public final MenuControl menu;

	public MenuTouchListener(MenuControl menu) {
		this.menu = menu;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (MenuControl.getSlidingPane(this.menu).isOpen()) {
			MenuControl.getSlidingPane(this.menu).closePane();
			MenuControl.maskLayout.setVisibility(FrameLayout.GONE);
			MenuControl.getSlidingLeftButton(this.menu).setImageResource(R.drawable.menu_selector);
		}
		// Consumes every touch on the mask, so nothing beneath it receives the event.
		return true;
	}
}
