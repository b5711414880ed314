/*
 * Supplies the rows of the add-device menu list from a list of DeviceItem entries. getView reuses
 * a recycled row through the holder kept in its tag, or inflates scan_method_item and caches a new
 * holder. bindView then sets the label, picks an icon by comparing the item name with localized
 * menu strings, and hides the divider on the final row. Item ids are the row positions.
 */
package app.device.ui.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceListFragment;

import java.util.List;

public class DeviceMenuAdapter extends BaseAdapter {
    public Context context;
    /**
     * Read on every getCount, getItem and last-row check, so a change to it reaches the list only
     * after notifyDataSetChanged.
     */
    public List<LocalDeviceListFragment.DeviceItem> items;
    
    public DeviceMenuAdapter(Context context, List<LocalDeviceListFragment.DeviceItem> items) {
        this.context = context;
        this.items = items;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public LocalDeviceListFragment.DeviceItem getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return (long) position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceMenuViewHolder deviceMenuViewHolder;
        View view;
        
        // With no row to recycle, the layout is inflated and its three child views are looked up
        // once, then stored in the tag for later reuse.
        if (convertView == null) {
            deviceMenuViewHolder = new DeviceMenuViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.scan_method_item, parent, false);
            deviceMenuViewHolder.icon = (ImageView) view.findViewById(R.id.iv_scan_selector);
            deviceMenuViewHolder.label = (TextView) view.findViewById(R.id.tv_scan_selector);
            deviceMenuViewHolder.divider = (ImageView) view.findViewById(R.id.line);
            view.setTag(deviceMenuViewHolder);
        } else {
            deviceMenuViewHolder = (DeviceMenuViewHolder) convertView.getTag();
            view = convertView;
        }
        
        bindView(deviceMenuViewHolder, getItem(position), position);
        return view;
    }
    
    public final void bindView(DeviceMenuViewHolder deviceMenuViewHolder, LocalDeviceListFragment.DeviceItem holder, int position) {
        deviceMenuViewHolder.label.setText(holder.getName());
        
        // The icon is chosen by displayed name, so it follows the current locale's strings. The
        // online-device and TUTK login entries share the network icon. A name that matches none of
        // these keeps whatever icon the recycled row showed last.
        if (holder.getName().equals(context.getResources().getString(R.string.kManuallyAdd))) {
            deviceMenuViewHolder.icon.setImageResource(R.drawable.add_manual_icon);
        } else if (holder.getName().equals(context.getResources().getString(R.string.kSweep))) {
            deviceMenuViewHolder.icon.setImageResource(R.drawable.add_scan_icon);
        } else if (holder.getName().equals(context.getResources().getString(R.string.kWifiAdd))) {
            deviceMenuViewHolder.icon.setImageResource(R.drawable.add_wifi_icon);
        } else if (holder.getName().equals(context.getResources().getString(R.string.kOnlineDevice)) ||
                   holder.getName().equals(context.getResources().getString(R.string.kLoginTUTK))) {
            deviceMenuViewHolder.icon.setImageResource(R.drawable.add_network_icon);
        }
        
        // the last item has no divider line
        if (items.size() - 1 == position) {
            deviceMenuViewHolder.divider.setVisibility(View.GONE);
        } else {
            deviceMenuViewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches a row's child views so binding avoids repeated findViewById lookups.
     */
    class DeviceMenuViewHolder {
        public ImageView divider;
        public ImageView icon;
        public TextView label;
    }
}
