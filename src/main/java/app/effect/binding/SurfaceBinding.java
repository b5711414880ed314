/*
 * Root binding holding a SurfaceHolder, generic params, stream info and an enabled flag;
 * subclasses narrow params and extra through casting getters, and EffectFactory dispatches on the
 * concrete subclass.
 */
package app.effect.binding;

import android.view.SurfaceHolder;

import app.effect.binding.params.BaseParams;
import app.effect.binding.params.StreamInfo;

public class SurfaceBinding
{
	public SurfaceHolder holder = null;

	public BaseParams params = null;
	public StreamInfo extra = null;
	/**
	 * Starts false and changes only through setEnabled; it is separate from the enabled flag
	 * inside BaseParams.
	 */
	public boolean enabled = false;

	public SurfaceBinding(SurfaceHolder surface, BaseParams params, StreamInfo extra)
	{
		this.holder = surface;
		this.params = params;
		this.extra = extra;
	}

	public StreamInfo getExtra() { return extra; }
	public void setEnabled(boolean status)
	{
		this.enabled = status;
	}

	public BaseParams getParams()
	{
		return params;
	}

	public SurfaceHolder getHolder() { return holder; }
	public boolean isEnabled() { return enabled;}
}
