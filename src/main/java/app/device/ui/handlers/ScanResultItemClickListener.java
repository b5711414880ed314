/*
 * Toggles the selection of a tapped scan result. It flips the item's selected flag and updates the
 * tapped row's check box at once. It then recounts selected items across the activity's full
 * result list, writes the count in parentheses to the number text, and asks the adapter to redraw.
 */
package app.device.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.ScanRusultCheckBox;
import com.lorbeZo.iVMS.ui.control.devices.ScanResultActivity;

import java.util.List;

public class ScanResultItemClickListener implements AdapterView.OnItemClickListener {
    public final ScanResultActivity activity;
    
    public ScanResultItemClickListener(ScanResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ScanResultActivity.ScanResult2 scanResult = ScanResultActivity.getScanResultAdapter(activity).getItem(position);
        
        if (scanResult != null) {
            ScanRusultCheckBox checkBox = (ScanRusultCheckBox) view.findViewById(R.id.scan_result_state_imageview);
            
            boolean selected = scanResult.isSelected();
            if (selected) {
                scanResult.setSelected(false);
                checkBox.setCheckBoxType(1);
            } else {
                scanResult.setSelected(true);
                checkBox.setCheckBoxType(0);
            }
            
            // The count is rebuilt from every result, so it stays consistent with flags changed by
            // select-all; three selected out of five shows "(3)".
            int count = 0;
            for (ScanResultActivity.ScanResult2 tempScanResult : (List<ScanResultActivity.ScanResult2>) ScanResultActivity.getScanResults(activity)) {
                if (tempScanResult.selected) {
                    count++;
                }
            }
            
            ScanResultActivity.getNumberText(activity).setText("(" + String.valueOf(count) + ")");
            ScanResultActivity.getScanResultAdapter(activity).notifyDataSetChanged();
        }
    }
}
