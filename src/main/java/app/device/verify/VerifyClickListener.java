/*
 * Confirm-button handler of the verify dialog. It hides the keyboard, trims the typed code and
 * compares MD5 of MD5 of it with the device's alias. On a match it stores the plain code as the
 * password, adds the device to ChannelRegistry and calls onVerified. Otherwise it shows the retry
 * prompt and does not call the listener, so the waiting thread stays blocked until a later attempt
 * ends.
 */
package app.device.verify;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import app.device.ProfileInfo;
import app.push.channel.ChannelRegistry;

import com.hikvision.shipin7sdk.utils.MD5Util;

public final class VerifyClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final EditText input;
    public final ProfileInfo device;
    public final VerifyDialogs.VerifyListener listener;

    public VerifyClickListener(Activity activity,EditText input,ProfileInfo device,VerifyDialogs.VerifyListener listener){
        this.activity = activity;
        this.input = input;
        this.device = device;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VerifyDialogs.closeInput(activity, input);
        String nCode = input.getText().toString().trim();
        String md5StrSecond = MD5Util.getMD5String(MD5Util.getMD5String(nCode));
        // String.equals is exact, so the alias must match MD5Util's output character for
        // character, including letter case.
        if (device.getAlias().equals(md5StrSecond)) {
            device.setPassword(nCode);
            ChannelRegistry.getInstance().addGroup(device);
            listener.onVerified(device);
        } else {
            // Input that is empty after trimming, such as spaces only, gets the not-null message;
            // any other mismatch gets the error message.
            VerifyDialogs.showRetryDialog(activity, new RetryVerifyCallback(this),TextUtils.isEmpty(nCode)).show();
        }
    }
}
