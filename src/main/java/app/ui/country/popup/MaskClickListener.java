/*
 * Tapping the mask view added by show2 dismisses the popup, and DismissListener then removes that
 * mask.
 */
package app.ui.country.popup;

import android.view.View;

public class MaskClickListener implements View.OnClickListener {
    public final CountrySelectPopup popup;

    public MaskClickListener(CountrySelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.window.dismiss();
    }
}
