/*
 * Click handler for the alarm output screen's back control: any click ends the activity it was
 * constructed with by calling finish, ignoring which view fired.
 */
package app.ui.liveview.alarm;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.liveview.alarmOutput.AlarmOutputActivity;

public class AlarmBackClickListener implements View.OnClickListener {

    public final AlarmOutputActivity activity;

    public AlarmBackClickListener(AlarmOutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
