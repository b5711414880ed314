/*
 * Dismisses the country popup from its cancel button, which runs DismissListener to remove the
 * mask and report the selection.
 */
package app.ui.country.popup;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final CountrySelectPopup popup;

    public CancelClickListener(CountrySelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.window.dismiss();
    }
}
