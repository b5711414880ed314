/*
 * Lists scan results, with a check box, a name and an address line on each row. Rows are inflated
 * from scan_result_item once, then recycled through a holder kept in the view tag. bindView writes
 * the name, builds address text from the result's type, address and port, and sets the check box
 * style from the selected flag. setAllSelected changes every item's flag and redraws the list.
 */
package app.device.ui.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.device.model.DeviceConstants;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.AlwaysMarqueeTextView;
import com.lorbeZo.iVMS.ui.component.ScanRusultCheckBox;
import com.lorbeZo.iVMS.ui.control.devices.ScanResultActivity;

import java.util.List;

public class ScanResultAdapter extends BaseAdapter {
    public ScanResultActivity activity;
    /**
     * Each item's selected flag is the state the check boxes display. Within this adapter, only
     * setAllSelected changes it.
     */
    public List<ScanResultActivity.ScanResult2> items;
    
    public ScanResultAdapter(ScanResultActivity activity, List<ScanResultActivity.ScanResult2> items) {
        this.activity = activity;
        this.items = items;
    }
    
    /**
     * Sets the same flag on every result, then notifies the list so visible rows are rebound and
     * their check boxes redrawn. An empty list only triggers the notification.
     */
    public void setAllSelected(boolean isSelect) {
        for (ScanResultActivity.ScanResult2 scanResult : items) {
            scanResult.setSelected(isSelect);
        }
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public ScanResultActivity.ScanResult2 getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return (long) position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScanResultViewHolder scanResultViewHolder;
        View view;
        
        if (convertView == null) {
            scanResultViewHolder = new ScanResultViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.scan_result_item, parent, false);
            scanResultViewHolder.checkBox = (ScanRusultCheckBox) view.findViewById(R.id.scan_result_state_imageview);
            scanResultViewHolder.name = (AlwaysMarqueeTextView) view.findViewById(R.id.scan_result_listitem_name);
            scanResultViewHolder.info = (TextView) view.findViewById(R.id.scan_result_listitem_dvinfo);
            view.setTag(scanResultViewHolder);
        } else {
            scanResultViewHolder = (ScanResultViewHolder) convertView.getTag();
            view = convertView;
        }
        
        bindView(scanResultViewHolder, getItem(position));
        return view;
    }
    
    public final void bindView(ScanResultViewHolder scanResultViewHolder, ScanResultActivity.ScanResult2 holder) {
        scanResultViewHolder.name.setText(holder.getName());
        
        // Type 0 uses the IP/domain label, 2 the IP server label and 3 the DDNS label, each
        // followed by ":address:port"; for example, host h on port 8000 gives label:h:8000. Type
        // 1, or any other value, leaves the text empty.
        String addressType = "";
        switch (holder.type) {
            case 0:
                addressType = DeviceConstants.AddressType.IP_DOMAIN.getLabel() + ":" + holder.getAddress() + ":" + String.valueOf(holder.getPort());
                break;
            case 2:
                addressType = DeviceConstants.AddressType.IPSERVER.getLabel() + ":" + holder.getAddress() + ":" + String.valueOf(holder.getPort());
                break;
            case 3:
                addressType = DeviceConstants.AddressType.DDNS.getLabel() + ":" + holder.getAddress() + ":" + String.valueOf(holder.getPort());
                break;
        }
        
        scanResultViewHolder.info.setText(addressType);
        
        // check box type 0 shows a selected item, 1 an unselected one
        if (holder.isSelected()) {
            scanResultViewHolder.checkBox.setCheckBoxType(0);
        } else {
            scanResultViewHolder.checkBox.setCheckBoxType(1);
        }
    }

    /**
     * Holds a row's check box, marquee name view and info text, so recycled rows skip the lookups.
     */
    class ScanResultViewHolder {
        public ScanRusultCheckBox checkBox;
        public TextView info;
        public AlwaysMarqueeTextView name;
    }
}
