/*
 * Turns a tap on a menu row into MenuControl.selectMenuItem, using the row's list position
 * directly as the page type.
 */
package app.ui.menu;

import android.view.View;
import android.widget.AdapterView;

public class MenuItemClickListener implements AdapterView.OnItemClickListener {

	public final MenuControl menu;

	public MenuItemClickListener(MenuControl menu) {
		this.menu = menu;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.menu.selectMenuItem(position);
	}
}
