/*
 * Click handler on the About screen that starts NewFeatureActivity, adding the boolean extra
 * IS_FROM_ABOUT set to true so the launch is marked as coming from About.
 */
package app.ui.config.listeners;

import android.content.Intent;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.config.AboutActivity;
import com.lorbeZo.iVMS.ui.control.loading.NewFeatureActivity;

public class AboutNewFeatureListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutNewFeatureListener(AboutActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        Intent intent = new Intent(this.activity, NewFeatureActivity.class);
        intent.putExtra("IS_FROM_ABOUT", true);
        activity.startActivity(intent);
    }
}
