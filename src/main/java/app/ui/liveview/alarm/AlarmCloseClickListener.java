/*
 * Click handler for the alarm output screen's close control; like the back handler, it ignores the
 * view and simply calls finish on its activity.
 */
package app.ui.liveview.alarm;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.liveview.alarmOutput.AlarmOutputActivity;

public class AlarmCloseClickListener implements View.OnClickListener {

    public final AlarmOutputActivity activity;

    public AlarmCloseClickListener(AlarmOutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
