/*
 * OK button of the retry prompt; each click calls the callback's onRetry, which reopens the verify
 * dialog when the callback is a RetryVerifyCallback.
 */
package app.device.verify;

import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final VerifyDialogs.RetryCallback callback;

    public RetryClickListener(VerifyDialogs.RetryCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onRetry();
    }
}
