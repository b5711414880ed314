/*
 * Posted by show2 with a 150 ms delay, it makes the mask visible after the popup window has begun
 * showing.
 */
package app.ui.country.popup;

import android.view.View;

public class ShowPopupRunnable implements Runnable {
    public final CountrySelectPopup popup;

    public ShowPopupRunnable(CountrySelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.mask.setVisibility(View.VISIBLE);
    }
}
