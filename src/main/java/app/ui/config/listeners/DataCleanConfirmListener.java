/*
 * Confirm handler for the clear-traffic dialog: it resets the TrafficCounter singleton, then
 * refreshes the owning listener's statistics activity.
 */
package app.ui.config.listeners;

import android.content.DialogInterface;

import c.b.a.c.usage.TrafficCounter;

import com.lorbeZo.iVMS.ui.control.config.DataStatisticsActivity;

public class DataCleanConfirmListener implements DialogInterface.OnClickListener {
    public final DataCleanClickListener owner;

    public DataCleanConfirmListener(DataCleanClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // The reset must come first so that the refresh reads the cleared counts.
        TrafficCounter.getInstance().reset();
        DataStatisticsActivity.refreshFrom(this.owner.activity);
    }
}
