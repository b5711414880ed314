package app.ui.config.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.config.WiFiQRGenrateActivity;

public class WiFiQRRefreshListener implements View.OnClickListener {
    public final WiFiQRGenrateActivity activity;

    public WiFiQRRefreshListener(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    /**
     * Updates the encryption tags first, then reads the type text and applies it, in that order.
     */
    public void onClick(View paramView) {
        WiFiQRGenrateActivity.updateEncryptionTags(this.activity);
        WiFiQRGenrateActivity.setEncryptionType(this.activity, WiFiQRGenrateActivity.getEncryptionTypeText(this.activity));
    }
}
