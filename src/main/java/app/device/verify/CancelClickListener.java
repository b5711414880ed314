/*
 * Cancel-button handler of the verify-code dialog: hides the soft keyboard for the input field,
 * then passes the device to the listener's onCancelled.
 */
package app.device.verify;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import app.device.ProfileInfo;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final EditText input;
    public final VerifyDialogs.VerifyListener listener;
    public final ProfileInfo device;

    public CancelClickListener(Activity activity, EditText input,VerifyDialogs.VerifyListener listener,ProfileInfo device){
        this.activity = activity;
        this.input = input;
        this.listener = listener;
        this.device = device;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        VerifyDialogs.closeInput(activity, input);
        // The device goes back without a password being stored on it.
        listener.onCancelled(device);
    }
}
