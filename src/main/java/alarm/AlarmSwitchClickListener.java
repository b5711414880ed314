/*
 * Handles a tap on a row's alarm switch: it flips the image at once from the profile's current
 * alarm push flag, then starts an AlarmSwitchTask. The task receives this listener and reaches the
 * profile, the image and the adapter through its fields.
 */
package alarm;

import android.view.View;
import android.widget.ImageView;

import com.lorbeZo.iVMS.R;

import app.device.VpnProfile;

public class AlarmSwitchClickListener implements View.OnClickListener
{
    public final AlarmSettingAdapter adapter;
    public final VpnProfile channel;
    public final ImageView switchView;
    
    public AlarmSwitchClickListener(AlarmSettingAdapter anAdapter, VpnProfile aChannel, ImageView anSwitchView)
    {
    	adapter = anAdapter;
    	channel = aChannel;
    	switchView = anSwitchView;
    }
    
    @Override
    public void onClick(View v)
    {
        // Only the image changes here, and the flag itself is left alone; the task resets the
        // image from the flag if the request fails.
        if(0 == channel.getAlarmPushFlag())
        {
        	switchView.setImageResource(R.drawable.switch_on_btn);
        }
        else 
        {
        	switchView.setImageResource(R.drawable.switch_off_btn);
        }

        AlarmSwitchTask alarmSwTask = new AlarmSwitchTask(this);
        alarmSwTask.execute(null, null, null);
    }
}
