/*
 * Popup dismiss listener that sets the WiFi QR screen's mask view to GONE, undoing the VISIBLE
 * state set by WiFiQRPopupShowRunnable.
 */
package app.ui.config.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.lorbeZo.iVMS.ui.control.config.WiFiQRGenrateActivity;

public class WiFiQRPopupDismissListener implements PopupWindow.OnDismissListener {
    public final WiFiQRGenrateActivity activity;

    public WiFiQRPopupDismissListener(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        WiFiQRGenrateActivity.getMaskView(this.activity).setVisibility(View.GONE);
    }
}
