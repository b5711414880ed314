/*
 * Closes the Wi-Fi QR code screen on click; nothing on the screen is read or saved first.
 */
package app.ui.config.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.config.WiFiQRGenrateActivity;

public class WiFiQRCloseClickListener implements View.OnClickListener {
    public final WiFiQRGenrateActivity activity;
    
    public WiFiQRCloseClickListener(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
