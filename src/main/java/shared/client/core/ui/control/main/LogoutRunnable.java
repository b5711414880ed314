package shared.client.core.ui.control.main;

import android.os.Process;

import app.lifecycle.ActivityLifecycleHub;

import com.lorbeZo.iVMS.ui.control.main.RootActivity;

/**
 * Runs after RootActivity finished on logout: closes what is left of the app and ends the process.
 */
public class LogoutRunnable implements Runnable {
    public final RootActivity activity;

    public LogoutRunnable(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityLifecycleHub.getInstance().finishAll();
        Process.killProcess(Process.myPid());
    }
}
