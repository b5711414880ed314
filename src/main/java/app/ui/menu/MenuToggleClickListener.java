/*
 * Toggles the side menu from the left button. Closing restores the menu icon and hides the mask.
 * Opening hides the soft keyboard, shows the open-state icon and lays the transparent mask over
 * the content.
 */
package app.ui.menu;

import android.view.View;
import android.widget.FrameLayout;

import com.lorbeZo.iVMS.R;

public class MenuToggleClickListener implements View.OnClickListener {
	public final MenuControl menu;

	public MenuToggleClickListener(MenuControl menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {

		if (MenuControl.getSlidingPane(this.menu).isOpen()) {
			MenuControl.getSlidingLeftButton(this.menu).setImageResource(R.drawable.menu_selector);
			MenuControl.getSlidingPane(this.menu).closePane();
			MenuControl.maskLayout.setVisibility(FrameLayout.GONE);
		} else {
			MenuControl.getInputMethod(this.menu).hideSoftInputFromWindow(v.getWindowToken(), 0);
			MenuControl.getSlidingLeftButton(this.menu).setImageResource(R.drawable.liveview_menu_btn_stay);
			MenuControl.getSlidingPane(this.menu).openPane();
			MenuControl.maskLayout.setBackgroundColor(MenuControl.getHost(this.menu).getContext().getResources().getColor(R.color.transparent));
			// While the menu is open, the visible mask catches touches on the content, and
			// MenuTouchListener uses them to close the pane.
			MenuControl.maskLayout.setVisibility(FrameLayout.VISIBLE);
		}

	}
}
