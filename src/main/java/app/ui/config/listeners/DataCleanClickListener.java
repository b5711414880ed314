/*
 * Click handler that asks for confirmation before clearing the traffic statistics. It shows a
 * prompt dialog whose confirm button hands off to DataCleanConfirmListener, while the cancel
 * button has no listener of its own.
 */
package app.ui.config.listeners;

import android.view.View;

import app.ui.widget.CommonDialog;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.config.DataStatisticsActivity;

public class DataCleanClickListener implements View.OnClickListener {
    public final DataStatisticsActivity activity;

    public DataCleanClickListener(DataStatisticsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this.activity);
        builder.setTitle(this.activity.getResources().getString(R.string.kPrompt));
        builder.setMessage(this.activity.getResources().getString(R.string.kCleanTrafficData) + "?");
        // The confirm listener receives this instance and reaches the activity through its public
        // field.
        builder.setPositiveButton(R.string.kConfirm, new DataCleanConfirmListener(this));
        builder.setNegativeButton(R.string.kCancel, null);
        builder.create();
        builder.show();
    }
}
