/*
 * Passes a tap on a group's checkbox area to the adapter's selection listener, along with true,
 * the group position and the checkbox's current type. If no listener is set, the tap does nothing.
 */
package app.channel.sync;

import android.view.View;

import com.lorbeZo.iVMS.ui.component.CheckBoxImageView;

public class CheckBoxClickListener implements View.OnClickListener {
	public final ChannelExpandableAdapter adapter;
	/**
	 * The group position is taken at bind time, and the adapter sets a new listener on each bind
	 * so it matches the row.
	 */
	public final int position;
	public final CheckBoxImageView checkBox;

	public CheckBoxClickListener(ChannelExpandableAdapter adapter, int position, CheckBoxImageView checkBox) {
		this.adapter = adapter;
		this.position = position;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		if (null != ChannelExpandableAdapter.getSelectionListener(adapter))	{
			ChannelExpandableAdapter.getSelectionListener(adapter).onStateChanged(true, position, checkBox.getCheckBoxType());
		}
	}
}
