/*
 * Contract for pan-tilt-zoom control. Two calls are driven by channel and range parameter objects,
 * two lower-level SDK calls take raw integer handles, and a getter returns the last recorded error
 * code.
 */
package app.ptz;

import app.effect.binding.params.RangeParams;
import app.effect.binding.params.ChannelParams;

public abstract interface PtzControl {
	public abstract boolean ptzAction(ChannelParams channelParam,
			RangeParams rangeParam, String address, String key, int recordType);

	public abstract boolean presetAction(ChannelParams channelParam,
			RangeParams rangeParam, String address, String key, int presetNum);

	public abstract boolean sdkPtzCtrl(int paramInt1, boolean paramBoolean,
			int paramInt2, int paramInt3);

	public abstract boolean sdkPresetCtrl(int paramInt1, int paramInt2,
			int paramInt3);

	public abstract int getLastError2();
}
