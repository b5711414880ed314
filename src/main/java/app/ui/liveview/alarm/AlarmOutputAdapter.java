/*
 * List adapter that shows alarm output endpoints as rows with a label, an on/off switch icon and a
 * divider. getView reuses recycled rows through a ViewHolder stored as the view tag. bindItem
 * fills each row and attaches a fresh AlarmItemClickListener to the switch. That listener reaches
 * back through getListener to the OnToggleListener given at construction, so toggles flow row,
 * then adapter, then caller.
 */
package app.ui.liveview.alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.VpnProfile.ProxyEndpoint;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.component.AlwaysMarqueeTextView;

import java.util.List;

public class AlarmOutputAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public OnToggleListener listener;
    public List<ProxyEndpoint> items;

    public AlarmOutputAdapter(Context context, List<ProxyEndpoint> items, OnToggleListener listener) {
        this.listener = listener;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Static accessor used by AlarmItemClickListener to reach the toggle callback passed to the
     * constructor.
     */
    public static OnToggleListener getListener(AlarmOutputAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ProxyEndpoint getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;

        if (convertView == null) {
            // Inflated with no parent, so the row is not attached here; the list adds it after
            // getView returns.
            v = inflater.inflate(R.layout.alarm_output_item, null);

            holder = new ViewHolder();
            holder.label = (AlwaysMarqueeTextView) v.findViewById(R.id.alarm_output_textview);
            holder.switchIcon = (ImageView) v.findViewById(R.id.alarm_output_switch);
            holder.divider = (TextView) v.findViewById(R.id.alarm_output_list_group_divider);
            v.setTag(holder);
        }

        else {
            v = convertView;
            // A recycled view already carries the holder set when it was first inflated, so no
            // lookups are repeated.
            holder = (ViewHolder) v.getTag();
        }
        bindItem(holder, getItem(position));

        // Only the last row hides its divider. It becomes INVISIBLE, keeping its space. The else
        // branch restores visibility, since a recycled view may come from a former last row.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        }

        else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return v;
    }

    /**
     * Builds the row label from the host name. When the host is null or empty, it uses the
     * localized alarm output string plus the port shown as a 1-based, two-digit index.
     */
    public final void bindItem(ViewHolder holder, ProxyEndpoint o) {
        StringBuffer buffer = new StringBuffer();
        String localName = o.getHost();

        if (localName == null || "".equals(localName)) {
            buffer.append(CustomApplication.getInstance().getString(R.string.kAlarmOutput));
            buffer.append(" ");
            // Example: port 0 gives index 1, shown as "01"; port 9 gives 10, shown as "10".
            int index = o.getPort() + 1;

            if (index >= 10) {
                buffer.append(index);
            }

            else {
                buffer.append("0" + index);
            }
        }

        else {
            buffer.append(localName);
        }
        holder.label.setText(buffer.toString());

        // The icon reflects the endpoint's current secure flag, so notifyDataSetChanged after a
        // toggle redraws it.
        if (o.isSecure()) {
            holder.switchIcon.setImageResource(R.drawable.switch_on_btn);
        }

        else {
            holder.switchIcon.setImageResource(R.drawable.switch_off_btn);
        }
        // A new listener is set on every bind, so a recycled row's switch always acts on the item
        // now shown, not a previous one.
        holder.switchIcon.setOnClickListener(new AlarmItemClickListener(this, o));
    }

    public static interface OnToggleListener {

        public void onToggle(ProxyEndpoint o);
    }

    class ViewHolder {

        public AlwaysMarqueeTextView label;
        public ImageView switchIcon;
        public TextView divider;
    }
}
