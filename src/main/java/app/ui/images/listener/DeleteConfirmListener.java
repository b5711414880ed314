/*
 * Runs the supplied callback's onAction when the dialog button it is attached to is clicked; the
 * dialog and button index are ignored.
 */
package app.ui.images.listener;

import android.content.DialogInterface;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ImagesViewCallback callback;

    public DeleteConfirmListener(ImagesViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onAction();
    }
}
