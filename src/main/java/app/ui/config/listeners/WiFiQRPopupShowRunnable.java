/*
 * Runnable that makes the WiFi QR screen's mask view visible; WiFiQRPopupDismissListener sets it
 * back to GONE.
 */
package app.ui.config.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.config.WiFiQRGenrateActivity;

public class WiFiQRPopupShowRunnable implements Runnable {
    public final WiFiQRGenrateActivity activity;

    public WiFiQRPopupShowRunnable(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    public void run() {
        WiFiQRGenrateActivity.getMaskView(this.activity).setVisibility(View.VISIBLE);
    }
}
