package app.device.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceInfoActivity;

/**
 * Restores the previous text when the entered port is outside 1..65535.
 */
public class PortTextWatcher implements TextWatcher {

    /**
     * Text from before the latest edit, captured in beforeTextChanged; it is written back when the
     * new value is rejected.
     */
    public String previousText;
    public final LocalDeviceInfoActivity activity;
    /**
     * Despite the name, true means the change gets checked. It is set to false just before the
     * watcher writes previousText back, so that programmatic edit is skipped once, and then it
     * returns to true.
     */
    public boolean ignoreChange;

    public PortTextWatcher(LocalDeviceInfoActivity localDeviceInfoActivity) {
        activity=localDeviceInfoActivity;
        ignoreChange = true;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        if(!this.ignoreChange) {
            this.ignoreChange = true;
            return;
        }

        try {
            // Example: 70000 is rejected, and the previous text, say 7000, comes back with the
            // cursor at its end. 0 and -5 are rejected too. Empty text throws, fails the digit
            // test and is kept.
            int value = Integer.valueOf(editable.toString()).intValue();
            if(value < 1 || value > 65535) {
                this.ignoreChange = false;
                LocalDeviceInfoActivity.getPortEdit(activity).setText(this.previousText);
                LocalDeviceInfoActivity.getPortEdit(activity).setSelection(LocalDeviceInfoActivity.getPortEdit(activity).length());
            }
        } catch (Exception e) {
            // Digits that do not fit an int are out of range as well, so the previous text comes back.
            if(editable.toString().matches("\\d+")) {
                this.ignoreChange = false;
                LocalDeviceInfoActivity.getPortEdit(activity).setText(this.previousText);
                LocalDeviceInfoActivity.getPortEdit(activity).setSelection(LocalDeviceInfoActivity.getPortEdit(activity).length());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.previousText = charSequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
