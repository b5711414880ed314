package app.device.ui.handlers;

import android.app.Activity;
import android.widget.Toast;

import app.error.ErrorMessageResolver;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.devices.ScanResultActivity;

/**
 * Runs after the last add task: it closes the progress dialog, reports success when any added
 * device logged in (otherwise the last task's login error) and leaves the screen.
 */
public class ScanResultAddSucceedRunnable implements Runnable {
    public final ScanResultActivity.AddDeviceTask task;
    
    public ScanResultAddSucceedRunnable(ScanResultActivity.AddDeviceTask task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        // The dialog is dismissed before finish, so it is not left attached to a finishing
        // activity.
        ScanResultActivity.getProgressDialog(task.activity).dismiss();
        Activity activity = task.activity;
        String text = task.activity.anyLoggedIn ? activity.getResources().getString(R.string.kAddSucceed)
                : ErrorMessageResolver.getInstance().getErrorMessage(task.errorCode);
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        toast.setGravity(17, 0, 0);
        toast.show();
        task.activity.finish();
    }
}
