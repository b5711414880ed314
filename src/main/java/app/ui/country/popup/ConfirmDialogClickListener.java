/*
 * Positive button of the change-country confirm dialog: it closes the dialog and starts a
 * ChangeCountryTask with the two indexes captured when the dialog was built.
 */
package app.ui.country.popup;

import android.content.DialogInterface;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final CountrySelectPopup popup;
    public final int groupIndex;
    public final int childIndex;

    public ConfirmDialogClickListener(CountrySelectPopup popup, int groupIndex, int childIndex) {
        this.popup = popup;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The first stored index becomes the task's current code and the second its new code,
        // following the constructor's parameter order.
        popup.new ChangeCountryTask(groupIndex, childIndex).execute(null, null, null);
    }
}
