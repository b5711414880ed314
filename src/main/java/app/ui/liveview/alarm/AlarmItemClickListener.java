/*
 * Click handler attached to one row's switch icon. It flips that endpoint's secure flag in place,
 * then reports the endpoint to the adapter's toggle listener.
 */
package app.ui.liveview.alarm;

import android.view.View;

import app.device.VpnProfile.ProxyEndpoint;

public class AlarmItemClickListener implements View.OnClickListener {

    public final AlarmOutputAdapter adapter;
    public final ProxyEndpoint item;

    public AlarmItemClickListener(AlarmOutputAdapter adapter, ProxyEndpoint o) {
        this.adapter = adapter;
        this.item = o;
    }

    @Override
    public void onClick(View view) {
        // The flag is changed before the listener runs, so the listener sees the requested new
        // state and must revert it itself if the change is refused.
        item.setSecure(!item.isSecure());
        AlarmOutputAdapter.getListener(adapter).onToggle(item);
    }
}
