/*
 * Opens a new verify dialog with the same activity, listener and device as the VerifyClickListener
 * whose check failed.
 */
package app.device.verify;

public class RetryVerifyCallback implements VerifyDialogs.RetryCallback {
    public final VerifyClickListener owner;

    public RetryVerifyCallback(VerifyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        VerifyDialogs.createVerifyDialog(owner.activity,owner.listener,owner.device).show();
    }
}
