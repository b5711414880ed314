/*
 * Handles negative button clicks when the Builder holds a listener. It passes BUTTON_NEGATIVE to
 * the listener it reads from the Builder at click time, then always cancels the dialog.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.view.View;

public class NegativeClickListener implements View.OnClickListener {
    private final CommonDialog.Builder builder;
    private final CommonDialog dialog;

    public NegativeClickListener(CommonDialog.Builder builder, CommonDialog dialog) {
        super();
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CommonDialog.Builder.getNegativeListener(builder).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        dialog.cancel();
    }
}
