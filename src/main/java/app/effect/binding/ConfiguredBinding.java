/*
 * ConfigBinding with no added state; its distinct type is what EffectFactory tests to choose
 * OblatixLiveView.
 */
package app.effect.binding;

import android.view.SurfaceHolder;

import app.effect.binding.params.ChannelParams;
import app.effect.binding.params.DisplayParams;
import app.effect.binding.params.RangeParams;

public class ConfiguredBinding extends ConfigBinding
{

	public ConfiguredBinding(SurfaceHolder holder, ChannelParams params, RangeParams extra, DisplayParams display)
	{
		super(holder, params, extra, display);
	}

}
