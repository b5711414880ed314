/*
 * Closes the password edit screen without reading or saving any of its fields.
 */
package app.ui.config.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.config.PasswordEditActivity;

public class PasswordCancelClickListener implements View.OnClickListener {
    public final PasswordEditActivity activity;
    
    public PasswordCancelClickListener(PasswordEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
