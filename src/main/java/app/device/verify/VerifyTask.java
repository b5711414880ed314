/*
 * Runnable posted to the main looper. It shows the verify dialog on the activity that
 * ActivityLifecycleHub reports as current, with a SemaphoreReleaseListener so that the dialog's
 * outcome frees the waiting provider.
 */
package app.device.verify;

import app.device.ProfileInfo;
import app.lifecycle.ActivityLifecycleHub;

/**
 * task of show verify code dialog
 */
public class VerifyTask implements Runnable {

    public final VerifyCodeProvider provider;
    public final ProfileInfo device;

    public VerifyTask(VerifyCodeProvider provider, ProfileInfo device){
        this.provider = provider;
        this.device = device;
    }

    @Override
    public void run() {
        VerifyDialogs.createVerifyDialog(ActivityLifecycleHub.getInstance().getCurrentActivity(), new SemaphoreReleaseListener(this), device).show();
    }
}
