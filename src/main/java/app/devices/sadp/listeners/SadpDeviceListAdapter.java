/*
 * Adapter that shows device settings one row each, with the device ID, a type line and an
 * activated or non-activated label. Rows are recycled through ViewHolder: getView inflates a row
 * and caches its three text views only when no old row is passed in. bindDevice then fills those
 * views for the current position.
 */
package app.devices.sadp.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.device.DeviceSettings;

import com.lorbeZo.iVMS.R;

import java.util.List;

/**
 * Adapter for device list
 */
public class SadpDeviceListAdapter extends BaseAdapter {
    public Context context;
    /**
     * Stored as given, so getCount and getItem always read the list's current contents.
     */
    public List<DeviceSettings> devices;

    public SadpDeviceListAdapter(Context context, List<DeviceSettings> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public DeviceSettings getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so an item's ID changes when entries are added or removed
        // before it.
        return position;
    }

    class ViewHolder {
        public TextView ipText;
        public TextView typeText;
        public TextView stateText;

        public ViewHolder() {}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context)
                    .inflate(R.layout.sadp_device_list_item, parent, false);

            holder.ipText = (TextView) view.findViewById(R.id.devicemanager_device_ip);
            holder.typeText = (TextView) view.findViewById(R.id.devicemanager_device_type);
            holder.stateText = (TextView) view.findViewById(R.id.devicemanager_activate_state);

            // The holder is stored in the tag so that a recycled row can skip findViewById.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        DeviceSettings device = getItem(position);
        bindDevice(holder, device);

        return view;
    }

    public final void bindDevice(ViewHolder holder, DeviceSettings device) {
        holder.ipText.setText(device.getDeviceId());
        holder.typeText.setText(context.getResources().getString(R.string.kDeviceType) + ": " +
                device.getUsername());

        // isSsl picks the state label: true shows the activated text and color, false shows the
        // non-activated ones.
        if (device.isSsl()) {
            holder.stateText.setText(context.getResources().getString(R.string.kActivated));
            holder.stateText.setTextColor(context.getResources().getColor(R.color.acivated_text_color));
        } else {
            holder.stateText.setText(context.getResources().getString(R.string.kNonactivated));
            holder.stateText.setTextColor(context.getResources().getColor(R.color.nonacivate_text_color));
        }
    }
}
