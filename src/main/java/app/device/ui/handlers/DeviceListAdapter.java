/*
 * List adapter that shows one row per VpnProfile: an icon, the title, and a line with the address
 * and channel count. getView reuses recycled rows through a ViewHolder kept in the row's tag, then
 * lets bindItem fill the row. The list passed in is kept, not copied, and getCount and getItem
 * read it directly.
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

import java.util.List;

import app.device.VpnProfile;
import app.device.model.DeviceConstants;

public class DeviceListAdapter extends BaseAdapter {

    public Context context;
    public List<VpnProfile> devices;

    public DeviceListAdapter(Context context, List<VpnProfile> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Override
    public VpnProfile getItem(int position) {
        return this.devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id moves to another device when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and has its three views looked up; a recycled row gets them
        // back from its tag.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.localdevice_listview_item, parent, false);
            viewHolder.icon = (ImageView)convertView.findViewById(R.id.devicemanager_device_icon);
            viewHolder.name = (TextView)convertView.findViewById(R.id.devicemanager_device_name);
            viewHolder.info = (TextView)convertView.findViewById(R.id.devicemanager_device_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        VpnProfile device = this.getItem(position);
        this.bindItem(viewHolder, device);
        return convertView;
    }

    /**
     * Picks one of eight icons from three tests: whether there is more than one active route,
     * whether the device is enabled, and whether the address type is UID.
     */
    public final void bindItem(ViewHolder holder, VpnProfile device) {
        holder.name.setText(device.getTitle());
        // Example: an enabled UID device with two active routes gets list_network_equipment; with
        // one route or none it gets list_network_equipment_channel.
        if(device.getActiveRoutes().size() > 1) {
            if(device.isEnabled()) {
                if(device.getAddressType() == DeviceConstants.AddressType.UID) {
                    holder.icon.setImageResource(R.drawable.list_network_equipment);
                } else {
                    holder.icon.setImageResource(R.drawable.list_equipment);
                }
            } else if(device.getAddressType() == DeviceConstants.AddressType.UID) {
                holder.icon.setImageResource(R.drawable.list_network_equipment_dis);
            } else {
                holder.icon.setImageResource(R.drawable.list_equipment_dis);
            }
        } else if(device.isEnabled()) {
            if(device.getAddressType() == DeviceConstants.AddressType.UID) {
                holder.icon.setImageResource(R.drawable.list_network_equipment_channel);
            } else {
                holder.icon.setImageResource(R.drawable.list_equipment_channel);
            }
        } else if(device.getAddressType() == DeviceConstants.AddressType.UID) {
            holder.icon.setImageResource(R.drawable.list_network_equipment_channel_dis);
        } else {
            holder.icon.setImageResource(R.drawable.list_equipment_channel_dis);
        }

        StringBuilder addressBuilder = new StringBuilder();
        // UID devices are labelled with the MAC-address string; every other type uses its own
        // label.
        addressBuilder.append(device.getAddressType() == DeviceConstants.AddressType.UID?this.context.getString(R.string.kMACAddress):device.getAddressType().getLabel());
        addressBuilder.append(": ");
        switch(device.getAddressType()) {
            case DDNS:
                addressBuilder.append(device.getDeviceMarker());
                break;
            case IPSERVER:
                addressBuilder.append(device.getResolveServerAddress());
                addressBuilder.append("(");
                addressBuilder.append(device.getDeviceMarker());
                addressBuilder.append(")");
                break;
            case IP_DOMAIN:
                addressBuilder.append(device.getServerAddress());
                addressBuilder.append(":");
                addressBuilder.append(device.getPort());
                break;
            case UID:
                addressBuilder.append(device.getMacAddress());
                break;
            // Any other type leaves only the label and separator before the channel part.
            default:
                break;
        }

        addressBuilder.append(", ");
        addressBuilder.append(this.context.getString(R.string.kChannelNum));
        addressBuilder.append(":");
        // The channel count is the size of the pending routes list, not the active routes list
        // used to pick the icon.
        addressBuilder.append(device.getPendingRoutes().size());
        holder.info.setText(addressBuilder.toString());
    }

    /**
     * Holds a row's three views so bindItem does not have to look them up again on each bind.
     */
    class ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView info;

        public ViewHolder() {
        }
    }
}
