/*
 * Dialog button listener that finishes the held activity when any button it is attached to is
 * clicked, whichever button it was.
 */
package app.ui.widget;

import android.content.DialogInterface;

import com.lorbeZo.iVMS.ui.component.PermissionActivity;

public class ExitClickListener implements DialogInterface.OnClickListener {

    public final PermissionActivity activity;

    public ExitClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
