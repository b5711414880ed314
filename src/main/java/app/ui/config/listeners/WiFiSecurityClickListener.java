/*
 * Handles a choice in the Wi-Fi encryption popup. The clicked view is compared by identity with
 * the WEP, WPA and none layouts. The matching tag is marked selected, the other two are cleared,
 * and the chosen security type is stored in the activity. It then updates the encryption fields
 * and posts the popup dismissal.
 */
package app.ui.config.listeners;

import android.view.View;

import app.device.model.WifiConstants.WifiSecurity;

import com.lorbeZo.iVMS.ui.control.config.WiFiQRGenrateActivity;

public class WiFiSecurityClickListener implements View.OnClickListener {
    public final WiFiQRGenrateActivity activity;
    
    public WiFiSecurityClickListener(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // A view matching none of the three layouts changes no selection, but the fields are still
        // updated and the popup is still dismissed.
        if (v == WiFiQRGenrateActivity.getWepLayout(activity)) {
            WiFiQRGenrateActivity.getWepTag(activity).setSelected(true);
            WiFiQRGenrateActivity.getWpaTag(activity).setSelected(false);
            WiFiQRGenrateActivity.getNoneTag(activity).setSelected(false);
            WiFiQRGenrateActivity.setEncryptionType(activity, WifiSecurity.WEP);
        } else if (v == WiFiQRGenrateActivity.getWpaLayout(activity)) {
            WiFiQRGenrateActivity.getWepTag(activity).setSelected(false);
            WiFiQRGenrateActivity.getWpaTag(activity).setSelected(true);
            WiFiQRGenrateActivity.getNoneTag(activity).setSelected(false);
            WiFiQRGenrateActivity.setEncryptionType(activity, WifiSecurity.WPA);
        } else if (v == WiFiQRGenrateActivity.getNoneLayout(activity)) {
            WiFiQRGenrateActivity.getWepTag(activity).setSelected(false);
            WiFiQRGenrateActivity.getWpaTag(activity).setSelected(false);
            WiFiQRGenrateActivity.getNoneTag(activity).setSelected(true);
            WiFiQRGenrateActivity.setEncryptionType(activity, WifiSecurity.NONE);
        }
        
        WiFiQRGenrateActivity.updateEncryptionFields(activity);
        // Dismissal is posted rather than run here, so it happens after this click handling
        // returns.
        WiFiQRGenrateActivity.getHandler(activity).post(new WiFiQRDismissRunnable(this));
    }
}
