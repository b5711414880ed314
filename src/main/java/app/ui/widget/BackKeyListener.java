/*
 * Dialog key listener that returns true only for the back key, which marks that event as handled;
 * every other key returns false and gets default handling.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lorbeZo.iVMS.ui.component.PermissionActivity;

public class BackKeyListener implements DialogInterface.OnKeyListener {

    public final PermissionActivity activity;

    public BackKeyListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return KeyEvent.KEYCODE_BACK == keyCode;
    }
}
