/*
 * Handles the positive button when a listener is set. It calls that listener with BUTTON_POSITIVE,
 * then cancels the dialog unless the Builder's autoDismiss is true, in which case the dialog stays
 * open.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.view.View;

public class PositiveClickListener implements View.OnClickListener {
    private final CommonDialog.Builder builder;
    private final CommonDialog dialog;

    public PositiveClickListener(CommonDialog.Builder builder, CommonDialog dialog) {
        super();
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CommonDialog.Builder.getPositiveListener(builder).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        if (!CommonDialog.Builder.isAutoDismiss(builder)) {
            dialog.cancel();
        }
    }
}
