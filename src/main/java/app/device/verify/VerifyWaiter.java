/*
 * Sets up verification. It creates a semaphore, a Handler on the main looper and a
 * VerifyCodeProvider, then registers the provider with CasDeviceManager. Tasks that the provider
 * posts run on the main thread, and the semaphore carries their results back to the waiting
 * thread.
 */
package app.device.verify;

import android.os.Handler;
import android.os.Looper;

import app.api.ChannelSelector;
import app.device.cloud.CasDeviceManager;

import java.util.concurrent.Semaphore;

/**
 * Wait for verify dialog to finish
 */
public class VerifyWaiter {

    public Semaphore semaphore;

    public Handler handler = null;

    public ChannelSelector.ChannelNameProvider provider = null;

    public VerifyWaiter(){
        init();
    }

    public void init(){
        // Zero permits, so each acquire in provideName blocks until a dialog outcome releases one.
        semaphore = new Semaphore(0);
        handler = new Handler(Looper.getMainLooper());
        provider = new VerifyCodeProvider(this);
        CasDeviceManager.getInstance().setNameProvider(provider);
    }

    public static Semaphore getSemaphore(VerifyWaiter owner) {
        return owner.semaphore;
    }

    public static Handler getHandler(VerifyWaiter owner) {
        return owner.handler;
    }

}
