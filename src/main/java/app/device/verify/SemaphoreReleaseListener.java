/*
 * Ends a VerifyTask's wait. Either outcome releases one permit on the waiter's semaphore, which
 * wakes the thread blocked in VerifyCodeProvider.provideName.
 */
package app.device.verify;

import app.device.ProfileInfo;

import java.util.concurrent.Semaphore;

public class SemaphoreReleaseListener implements VerifyDialogs.VerifyListener {
    public final VerifyTask task;

    public SemaphoreReleaseListener(VerifyTask task){
        this.task = task;
    }

    @Override
    public void onVerified(ProfileInfo device) {
        Semaphore semaphore = VerifyWaiter.getSemaphore(task.provider.waiter);
        semaphore.release();
    }

    @Override
    public void onCancelled(ProfileInfo device) {
            // Only the cancel path refreshes the device's active time before the release.
            device.refreshActiveTime();
            VerifyWaiter.getSemaphore(task.provider.waiter).release();
    }

}
