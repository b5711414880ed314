/*
 * Select-all toggle for scan results. It flips the activity's running flag and uses the new value
 * to select or clear every result through the adapter. It then recounts selected items into the
 * number text, for example "(0)" after clearing.
 */
package app.device.ui.handlers;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.ScanResultActivity;

import java.util.List;

public class ScanResultSelectAllClickListener implements View.OnClickListener {
    public final ScanResultActivity activity;
    
    public ScanResultSelectAllClickListener(ScanResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // This flag acts as the select-all state, so the first click selects everything only if
        // the flag starts out false.
        ScanResultActivity.setRunning(activity, !ScanResultActivity.isRunning(activity));
        ScanResultActivity.getScanResultAdapter(activity).setAllSelected(ScanResultActivity.isRunning(activity));
        
        int count = 0;
        for (ScanResultActivity.ScanResult2 scanResult : (List<ScanResultActivity.ScanResult2>) ScanResultActivity.getScanResults(activity)) {
            if (scanResult.selected) {
                count++;
            }
        }
        
        ScanResultActivity.getNumberText(activity).setText("(" + String.valueOf(count) + ")");
    }
}
