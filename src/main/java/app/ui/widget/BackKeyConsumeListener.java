/*
 * Dialog key listener that returns true only for the back key, so a dialog using it treats back
 * presses as handled and does not pass them on.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lorbeZo.iVMS.ui.component.PermissionActivity;

public class BackKeyConsumeListener implements DialogInterface.OnKeyListener {

    public final PermissionActivity activity;

    public BackKeyConsumeListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return KeyEvent.KEYCODE_BACK == keyCode;
    }
}
