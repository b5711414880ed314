/*
 * Keeps the port field within 1 to 65535. beforeTextChanged saves the text before each edit.
 * afterTextChanged puts that saved text back when the new value is zero, above 65535, or a digit
 * string too long for an int. Empty text is left alone, since it fails to parse and is not all
 * digits.
 */
package app.devices.sadp.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.widget.ToastUtil;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * TextWatcher for port EditText
 * Validates port number on change
 */
public class PortTextWatcher implements TextWatcher {
    public final SADPDeviceInfoActivity activity;
    public String previousText;
    /**
     * True means the next change is checked. It is set false just before setText(previousText), so
     * the change that this restore fires is skipped instead of being checked again.
     */
    public boolean suppressNextChange;

    public PortTextWatcher(SADPDeviceInfoActivity activity) {
        this.activity = activity;
        this.suppressNextChange = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Skips exactly one pass after a restore and turns checking back on for the following
        // edit.
        if (!suppressNextChange) {
            suppressNextChange = true;
            return;
        }
        try {
            Integer portValue = Integer.valueOf(s.toString());
            // Example: typing a final 0 onto 7000 gives 70000, which is above 65535, so the toast
            // shows and 7000 comes back with the cursor at its end; "00" parses to 0 and is also
            // undone.
            if (portValue == 0 || portValue > 65535) {
                ToastUtil.showToast(activity, R.string.kErrorSADPDevicePortRange, 0);
                suppressNextChange = false;
                SADPDeviceInfoActivity.getPortEdit(activity).setText(previousText);
                SADPDeviceInfoActivity.getPortEdit(activity).setSelection(
                        SADPDeviceInfoActivity.getPortEdit(activity).length()
                );
            }
        } catch (Exception e) {
            // Digits that do not fit an int are out of range as well, so the previous text comes back.
            if (s.toString().matches("\\d+")) {
                suppressNextChange = false;
                SADPDeviceInfoActivity.getPortEdit(activity).setText(previousText);
                SADPDeviceInfoActivity.getPortEdit(activity).setSelection(
                        SADPDeviceInfoActivity.getPortEdit(activity).length()
                );
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No action needed
    }
}
