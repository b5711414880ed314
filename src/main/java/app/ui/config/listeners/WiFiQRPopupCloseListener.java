/*
 * Click handler that dismisses the encryption popup held by the WiFi QR screen, fetched through
 * the activity's static accessor.
 */
package app.ui.config.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.config.WiFiQRGenrateActivity;

public class WiFiQRPopupCloseListener implements View.OnClickListener {
    public final WiFiQRGenrateActivity activity;

    public WiFiQRPopupCloseListener(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        WiFiQRGenrateActivity.getEncryptionPopup(this.activity).dismiss();
    }
}
