package app.device.ui.handlers;

import android.os.AsyncTask;

import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceListFragment;

import app.device.VpnProfile;
import app.device.config.LocalDeviceBusiness;
import app.error.ErrorMessageResolver;
import app.ui.util.DialogUtils;
import app.ui.widget.ToastUtil;

/**
 * Deletes a device (from the DDNS server and locally) in the background while a wait dialog is
 * showing. On success the device is dropped from the list.
 */
public class DeviceLoginTask extends AsyncTask<Object, Object, Boolean> {

    public final DeviceActionListener owner;
    public final VpnProfile device;
    /**
     * Stays 0 unless the delete fails.
     */
    public int errorCode = 0;

    public DeviceLoginTask(DeviceActionListener deviceActionListener, VpnProfile device) {
        this.owner=deviceActionListener;
        this.device=device;
    }
    @Override
    public void onPostExecute(Boolean result)
    {
        // The wait dialog created in onPreExecute is closed on both paths.
        LocalDeviceListFragment.getDialog(owner.fragment).dismiss();
        if (!result) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            ToastUtil.createToast(owner.fragment.getActivity(), ErrorMessageResolver.getInstance().getErrorMessage(errorCode), 0).show();
            return;

        }
        // The device is matched by its time value, not by its position.
        LocalDeviceListFragment.removeDeviceById(owner.fragment,device.getTimeMillis());
    }

    @Override
    public Boolean doInBackground(Object... params)
    {
        if (LocalDeviceBusiness.getInstance().deleteDevice(device)) {
            return true;
        }
        // The error code is read right after the failure, on the background thread.
        errorCode = ErrorMessageResolver.getInstance().getErrorCode();
        return false;
    }

    @Override
    public void onPreExecute()
    {
        LocalDeviceListFragment.setDialog(owner.fragment,DialogUtils.createWaitDialog(owner.fragment.getActivity(), false, false));
    }

}
