package alarm;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lorbeZo.iVMS.R;

import app.cloud.device.DeviceManager;
import app.error.ErrorMessageResolver;
import app.ui.util.DialogUtils;
import app.ui.widget.ToastUtil;

/**
 * Toggles a device's alarm push off the UI thread. Alarm push flag 0 is turned on and any other
 * value is turned off, which matches how the switch image reads the flag.
 */
public class AlarmSwitchTask extends AsyncTask<Object, Object, Boolean>
{
    /**
     * Set only when the switch call fails. onPostExecute then reads it on the UI thread to pick
     * the toast text.
     */
    public int errorCode = 0;
    public Dialog mWaitDialog;
    public final AlarmSwitchClickListener listener;

    public AlarmSwitchTask(AlarmSwitchClickListener aListener)
    {
    	listener = aListener;
    }

    @Override
    public Boolean doInBackground(Object... params)
    {
        boolean result = false;
        if (0 == listener.channel.getAlarmPushFlag())
        {
            if(!(result = DeviceManager.getInstance().addDevice(listener.channel)))
            {
                errorCode = ErrorMessageResolver.getInstance().getErrorCode();
            }
        }
        else
        {
            if(!(result = DeviceManager.getInstance().removeDevice(listener.channel)))
            {
                errorCode = ErrorMessageResolver.getInstance().getErrorCode();
            }
        }

        return result;
    }

    @Override
    public void onPostExecute(Boolean result)
    {
        // mWaitDialog is created in onPreExecute, which always runs before this.
        mWaitDialog.dismiss();
        if(!result)
        {
            String errorMessage = ErrorMessageResolver.getInstance().getErrorMessage(errorCode);
        	
            // The call failed and the alarm push flag is unchanged, so put the image back to match
            // it, undoing the flip made on click.
            if(0 == listener.channel.getAlarmPushFlag()) {
            	listener.switchView.setImageResource(R.drawable.switch_off_btn);
            } else  {
            	listener.switchView.setImageResource(R.drawable.switch_on_btn);
            }
            
            Toast t = ToastUtil.createToast(AlarmSettingAdapter.getContext(listener.adapter), errorMessage,
                    Toast.LENGTH_SHORT);
            t.show();
        }
    }

    @Override
    public void onPreExecute()
    {
        mWaitDialog = DialogUtils.createWaitDialog(AlarmSettingAdapter.getContext(listener.adapter),
                false, false);
    }
}
