/*
 * Handles the verification-code dialog's submit button. It stores the trimmed code on the
 * activity, then either prompts about an empty code or starts adding the device.
 */
package app.oblatix.login;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXAddDeviceActivity;

public class AddDeviceSubmitClickListener implements DialogInterface.OnClickListener {

    public final OBLATIXAddDeviceActivity activity;

	public AddDeviceSubmitClickListener(OBLATIXAddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		OBLATIXAddDeviceActivity.setVerifyCode(activity, OBLATIXAddDeviceActivity.getVerifyCodeEdit(activity).getText().toString().trim());

		// A code of only spaces trims to "" and is treated as missing.
		if (TextUtils.isEmpty(OBLATIXAddDeviceActivity.getVerifyCode(activity))) {
			String message = activity.getString(R.string.kVerifyCodeError);
			OBLATIXAddDeviceActivity.createPromptDialogFor(activity, message).show();
		} else {
			OBLATIXAddDeviceActivity.runAddDevice(activity);
		}
	}

}
