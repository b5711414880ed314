/*
 * Shows a list of VpnProfile entries as alarm-setting rows, each with a title, a type icon and an
 * on/off switch image. getView reuses or inflates a row, keeps its views in a ViewHolder stored as
 * the row's tag, then bindView fills them from the item at that position. Every bind attaches a
 * new AlarmSwitchClickListener to the switch image. That listener flips the image on tap and
 * starts AlarmSwitchTask, which reaches this adapter's context through the static getContext.
 */
package alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeZo.iVMS.R;

import java.util.ArrayList;

import app.device.VpnProfile;

public class AlarmSettingAdapter extends BaseAdapter
{
    public Context context;
    /**
     * The list reference is kept as passed, and getCount and getItem read it directly, so changes
     * to it appear once the list view redraws.
     */
    public ArrayList<VpnProfile> channels;

    public AlarmSettingAdapter(Context context, ArrayList<VpnProfile> channelList)
    {
        this.context = context;
        this.channels = channelList;
    }

    @Override
    public int getCount()
    {
        return channels.size();
    }

    @Override
    public VpnProfile getItem(int position)
    {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is just the position, so ids move when items are inserted or removed.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View rowView = convertView;
        ViewHolder holder;

        // A null convertView means no recycled row is available; the holder made here is stored
        // with setTag so later reuses of this row skip the findViewById lookups.
        if(rowView == null)
        {
        	holder = new ViewHolder();
        	
            LayoutInflater mInflater = LayoutInflater.from(context);
            // The row is inflated with a null parent, so the item layout's root layout params are
            // not resolved against the list.
            rowView = mInflater.inflate(R.layout.alarm_setting_list_item, null);
            
            holder.nameText = (TextView)rowView.findViewById(R.id.alarm_setting_device_name_textview);
            holder.typeIcon = (ImageView)rowView.findViewById(R.id.alarm_setting_device_imageview);
            holder.switchIcon = (ImageView)rowView.findViewById(R.id.alarm_setting_imageview);
            
            rowView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)rowView.getTag();
        }

        VpnProfile channel = getItem(position);
        bindView(holder, channel);

        return rowView;
    }

    public final void bindView(ViewHolder holder, VpnProfile channel)
    {
        holder.nameText.setText(channel.getTitle());
        // More than one route picks the multi-channel equipment icon, and one or zero routes pick
        // the single-channel icon; each has a disabled variant. For example, countRoutes 3 on a
        // disabled profile gives list_equipment_dis.
        if (channel.countRoutes() > 1)
        {
            if (channel.isEnabled())
            {
                holder.typeIcon.setImageResource(R.drawable.list_equipment);
            }
            else
            {
                holder.typeIcon.setImageResource(R.drawable.list_equipment_dis);
            }
        }
        else
        {
            if (channel.isEnabled())
            {
                holder.typeIcon.setImageResource(R.drawable.list_equipment_channel);
            }
            else
            {
                holder.typeIcon.setImageResource(R.drawable.list_equipment_channel_dis);
            }
        }
        
        // Alarm push flag 0 shows the switch off and any other value shows it on, the same split
        // AlarmSwitchTask uses to decide the action.
        if(0 == channel.getAlarmPushFlag())
        {
        	holder.switchIcon.setImageResource(R.drawable.switch_off_btn);
        }
        else 
        {
        	holder.switchIcon.setImageResource(R.drawable.switch_on_btn);
        }
        // The listener is replaced on every bind, so a recycled row's switch acts on the profile
        // it now shows, not the one it showed before.
        bindSwitchListener(holder.switchIcon, channel);
    }
    
    public final void bindSwitchListener(ImageView imageView, VpnProfile channel) {
    	AlarmSwitchClickListener listener = new AlarmSwitchClickListener(this, channel, imageView);
        imageView.setOnClickListener(listener);
    }
    
    /**
     * Static accessor that AlarmSwitchTask uses for its wait dialog and its error toast.
     */
    public static Context getContext(AlarmSettingAdapter adapter)
    {
        return adapter.context;
    }
    
    /**
     * Holds a row's three views so a reused row does not look them up again.
     */
    class ViewHolder
    {
    	public TextView nameText;
        public ImageView typeIcon;
        public ImageView switchIcon;

        public ViewHolder() {}
    }
}
