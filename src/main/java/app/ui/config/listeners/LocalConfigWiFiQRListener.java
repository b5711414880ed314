/*
 * Click handler that opens WiFiQRGenrateActivity, the screen that generates a WiFi QR code; the
 * explicit intent uses the fragment's root activity and is started through the fragment.
 */
package app.ui.config.listeners;

import android.content.Intent;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.config.LocalConfigFragment;
import com.lorbeZo.iVMS.ui.control.config.WiFiQRGenrateActivity;

public class LocalConfigWiFiQRListener implements View.OnClickListener {
    public final LocalConfigFragment fragment;

    public LocalConfigWiFiQRListener(LocalConfigFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View paramView) {
        Intent intent = new Intent();
        intent.setClass(fragment.getRootActivity(), WiFiQRGenrateActivity.class);
        this.fragment.startActivity(intent);
    }
}
