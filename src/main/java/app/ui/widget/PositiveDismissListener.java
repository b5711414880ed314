/*
 * Handles the positive button when it has text but no listener. A click only cancels the dialog.
 */
package app.ui.widget;

import android.view.View;

public class PositiveDismissListener implements View.OnClickListener {
    private final CommonDialog.Builder builder;
    private final CommonDialog dialog;

    public PositiveDismissListener(CommonDialog.Builder builder, CommonDialog dialog) {
        super();
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
