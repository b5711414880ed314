/*
 * Click handler that closes the About screen by finishing the activity it was built with.
 */
package app.ui.config.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.config.AboutActivity;

public class AboutBackListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutBackListener(AboutActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        this.activity.finish();
    }
}
