/*
 * Keeps the Wi-Fi info activity's next button enabled only while the watched text is non-empty,
 * rechecking on every change.
 */
package app.wifi.setup.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiInfoActivity;

public class WiFiInfoTextWatcher implements TextWatcher {
    public final WiFiInfoActivity activity;

    public WiFiInfoTextWatcher(WiFiInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the changed text s directly with no trimming, so an input of one space already
        // enables the button.
        if (TextUtils.isEmpty(s)) {
            WiFiInfoActivity.getNextButton(activity).setEnabled(false);
        } else {
            WiFiInfoActivity.getNextButton(activity).setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
