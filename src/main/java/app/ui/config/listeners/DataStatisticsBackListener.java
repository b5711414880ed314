/*
 * Click handler that closes the data statistics screen by finishing the activity given at
 * construction.
 */
package app.ui.config.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.config.DataStatisticsActivity;

public class DataStatisticsBackListener implements View.OnClickListener {
    public final DataStatisticsActivity activity;

    public DataStatisticsBackListener(DataStatisticsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        this.activity.finish();
    }
}
