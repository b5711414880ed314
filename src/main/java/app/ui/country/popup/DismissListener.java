/*
 * Removes the mask added by show2 and reports selectedIndex when a listener is set and the id is
 * above zero, so a cancel still reports the id show2 preset.
 */
package app.ui.country.popup;

import android.widget.PopupWindow;

public class DismissListener implements PopupWindow.OnDismissListener {
    public final CountrySelectPopup popup;

    public DismissListener(CountrySelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.parent.removeView(popup.mask);
        if (popup.listener != null && popup.selectedIndex > 0) {
            popup.listener.onCountrySelected(popup.selectedIndex);
        }
    }
}
