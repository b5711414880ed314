/*
 * Builds the delete-confirmation dialog: a prompt title and a confirm message with a question mark
 * appended. The confirm button runs the given callback through DeleteConfirmListener, and the
 * cancel button's listener does nothing.
 */
package app.ui.images.listener;

import android.content.Context;

import app.ui.widget.CommonDialog;

import com.lorbeZo.iVMS.R;

public class DeleteDialogFactory {
    public static CommonDialog createDeleteDialog(Context context, ImagesViewCallback callback) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.kPrompt));
        builder.setMessage(context.getResources().getString(R.string.kConformDelete) + "?");
        builder.setPositiveButton(R.string.kConfirm, new DeleteConfirmListener(callback));
        builder.setNegativeButton(R.string.kCancel, new DismissDialogListener());
        return builder.create();
    }
}
