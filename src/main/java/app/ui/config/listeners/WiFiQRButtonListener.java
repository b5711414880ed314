/*
 * Click handler whose only step is asking the WiFi QR activity's static helper to generate the QR
 * code.
 */
package app.ui.config.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.config.WiFiQRGenrateActivity;

public class WiFiQRButtonListener implements View.OnClickListener {
    public final WiFiQRGenrateActivity activity;

    public WiFiQRButtonListener(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        WiFiQRGenrateActivity.generateQrCode(this.activity);
    }
}
