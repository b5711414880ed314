package app.ui.config.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.config.WiFiQRGenrateActivity;

public class WiFiQRRefreshListener implements View.OnClickListener {
    public final WiFiQRGenrateActivity activity;

    public WiFiQRRefreshListener(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    /**
     * Updates the encryption tags first, then opens the encryption popup under the type text.
     */
    public void onClick(View paramView) {
        WiFiQRGenrateActivity.updateEncryptionTags(this.activity);
        WiFiQRGenrateActivity.callShowEncryptionPopup(this.activity, WiFiQRGenrateActivity.getEncryptionTypeText(this.activity));
    }
}
