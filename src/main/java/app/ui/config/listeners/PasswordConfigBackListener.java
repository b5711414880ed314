/*
 * Click handler that leaves the password settings screen by finishing the activity it holds.
 */
package app.ui.config.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.config.PasswordConfigActivity;

public class PasswordConfigBackListener implements View.OnClickListener {
    public final PasswordConfigActivity activity;

    public PasswordConfigBackListener(PasswordConfigActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        this.activity.finish();
    }
}
