/*
 * Toggle callback for the alarm output list. It asks AlarmOutputManager to apply the
 * already-flipped endpoint state for the activity's device. On success it redraws the list; on
 * failure it reverts the flag and shows a toast with the resolver's current error message.
 */
package app.ui.liveview.alarm;

import android.widget.Toast;

import app.device.VpnProfile.ProxyEndpoint;
import app.device.config.AlarmOutputManager;
import app.error.ErrorMessageResolver;
import app.ui.widget.ToastUtil;

import com.lorbeZo.iVMS.ui.control.liveview.alarmOutput.AlarmOutputActivity;

public class AlarmOutputToggleListener implements AlarmOutputAdapter.OnToggleListener {

    public final AlarmOutputActivity activity;

    public AlarmOutputToggleListener(AlarmOutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(ProxyEndpoint o) {
        // Holds the state requested by the click, since AlarmItemClickListener flipped the flag
        // before this call.
        boolean requested = o.isSecure();
        if (AlarmOutputManager.getInstance().checkPermission(AlarmOutputActivity.getDevice(activity), o)) {
            // The list is redrawn only on success, so bindItem shows the new switch icon.
            AlarmOutputActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            // the change was rejected: flip the state back
            for (ProxyEndpoint p : AlarmOutputActivity.getAlarmOutputs(activity)) {
                // Whenever the activity's list holds an endpoint with the same port, o's flag is
                // set back to the value before the click.
                if (p.getPort() == o.getPort()) {
                    o.setSecure(!requested);
                }
            }
            // The message text is looked up from the resolver's most recent error code.
            ToastUtil.showToast(activity, ErrorMessageResolver.getInstance().getErrorMessage(ErrorMessageResolver.getInstance().getErrorCode()),
                    Toast.LENGTH_SHORT);
        }
    }
}
