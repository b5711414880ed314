/*
 * Binding that pairs a surface with channel params, a RangeParams extra and display params, and
 * whose getters narrow the inherited base fields to those types.
 */
package app.effect.binding;

import android.view.SurfaceHolder;

import app.effect.binding.params.ChannelParams;
import app.effect.binding.params.DisplayParams;
import app.effect.binding.params.RangeParams;

public class ConfigBinding extends SurfaceBinding
{
	public DisplayParams display = null;

	public ConfigBinding(SurfaceHolder h, ChannelParams params, RangeParams extra, DisplayParams display)
	{
		super(h, params, extra);
		this.display = display;
	}

	/**
	 * The constructor only accepts RangeParams, so this cast fails only if the public extra field
	 * is later reassigned to another StreamInfo.
	 */
	public RangeParams getRangeParams() { return (RangeParams)this.getExtra(); }

	@Override
	public ChannelParams getParams()
	{
		return (ChannelParams)super.getParams();
	}

	public DisplayParams getDisplay()
	{
		return display;
	}
}
