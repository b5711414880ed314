/*
 * Negative button of the change-country confirm dialog: it only closes the dialog, so no
 * ChangeCountryTask starts and the stored country stays as it was.
 */
package app.ui.country.popup;

import android.content.DialogInterface;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final CountrySelectPopup popup;

    public CancelDialogClickListener(CountrySelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
