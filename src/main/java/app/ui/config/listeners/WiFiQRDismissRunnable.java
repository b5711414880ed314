/*
 * Dismisses the encryption popup of the activity held by the given security listener. That
 * listener posts this runnable through the activity's handler after a choice.
 */
package app.ui.config.listeners;

import com.lorbeZo.iVMS.ui.control.config.WiFiQRGenrateActivity;

public class WiFiQRDismissRunnable implements Runnable {
    public final WiFiSecurityClickListener listener;
    
    public WiFiQRDismissRunnable(WiFiSecurityClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        WiFiQRGenrateActivity.getEncryptionPopup(listener.activity).dismiss();
    }
}
