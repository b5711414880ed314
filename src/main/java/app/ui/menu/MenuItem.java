/*
 * Plain holder for one side-menu row, holding its title, icon resource and selected flag; it is
 * passed to MenuAdapter and changed by MenuControl and LoginStatusListener.
 */
package app.ui.menu;

public class MenuItem {
    public String title;
    public int iconRes;
    public boolean selected = false;
    public String badgeText = "0";

    public MenuItem() {

    }

    public MenuItem(String title, int iconRes, boolean selected) {
        this.title = title;
        this.iconRes = iconRes;
        this.selected = selected;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isSelected() {
        return this.selected;
    }



    /**
     * Changing the icon does not redraw anything; callers then notify the adapter.
     */
    public void setIconRes(int res) {
        iconRes = res;
    }
}
