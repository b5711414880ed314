/*
 * Click listener for the cancel button that performs no action of its own.
 */
package app.ui.images.listener;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 放弃
    }
}
