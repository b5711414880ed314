/*
 * Supplies a verify code by blocking the calling thread. It posts a VerifyTask to the main-thread
 * handler, waits for a permit that the dialog releases on a correct code or on cancel, then
 * returns device.getPath(). Calling it on the main thread would wait forever, because the posted
 * task could never run.
 */
package app.device.verify;

import android.os.Handler;

import app.api.ChannelSelector;
import app.device.ProfileInfo;

import java.util.concurrent.Semaphore;

public class VerifyCodeProvider implements ChannelSelector.ChannelNameProvider{
    public final  VerifyWaiter waiter;

    public VerifyCodeProvider(VerifyWaiter owner){
        this.waiter = owner;
    }

    /**
     * Synchronized, so only one dialog per provider is in progress; a second caller waits until
     * the first returns.
     */
    @Override
    public synchronized String provideName(ProfileInfo device){
        //start task
        Handler handler = VerifyWaiter.getHandler(waiter);
        Runnable task = new VerifyTask(this, device);
        handler.post(task);

        //wait task finish
        Semaphore semaphore = VerifyWaiter.getSemaphore(waiter);

        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String path = device.getPath();
        return path;
    }
}
