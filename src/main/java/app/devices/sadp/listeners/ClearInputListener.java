/*
 * Dialog button handler that hides the soft keyboard for its input field and then empties that
 * field, so no typed text remains in it after the button is pressed.
 */
package app.devices.sadp.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Listener to clear input field
 */
public class ClearInputListener implements DialogInterface.OnClickListener {
    public final SADPDeviceInfoActivity activity;
    public final EditText inputText;

    public ClearInputListener(SADPDeviceInfoActivity activity, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SADPDeviceInfoActivity.hideKeyboard(activity, inputText);
        inputText.setText("");
    }
}
