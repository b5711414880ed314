/*
 * Builds a prompt that offers to activate a device, and opens the activation screen.
 * createActivateDialog wires Cancel to CancelClickListener and Confirm to ActivateConfirmListener.
 * That listener calls activateDevice, which leads to startActivateDeviceActivity.
 */
package app.device.ui.handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.devices.ActivateDeviceActivity;

/**
 * Activate Device Dialog
 */
public class ActivateDeviceDialog {

    public static void activateDevice(Activity activity) {
        startActivateDeviceActivity(activity);
    }

    public static Dialog createActivateDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.kPrompt);
        builder.setMessage(R.string.kNotActivateAndActivate);

        builder.setNegativeButton(R.string.kCancel, new CancelClickListener());

        builder.setPositiveButton(R.string.kConfirm, new ActivateConfirmListener(activity));

        // create dialog box
        Dialog dialog = builder.create();
        // Back and outside touches cannot close the dialog, so the user has to pick one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    public static void startActivateDeviceActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ActivateDeviceActivity.class);
        // The calling activity gets request code 1 back in onActivityResult.
        activity.startActivityForResult(intent, 1);
    }
}
