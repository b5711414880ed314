/*
 * Picks a player for a surface binding by testing the binding's runtime class against five binding
 * subclasses, then passes the binding to the matching player's constructor.
 */
package app.effect;

import app.effect.binding.ConfiguredBinding;
import app.effect.binding.NamedBinding;
import app.effect.binding.ScheduledBinding;
import app.effect.binding.SimpleBinding;
import app.effect.binding.SurfaceBinding;
import app.effect.binding.TimedBinding;
import app.liveview.CasRtspPlayback;
import app.liveview.OblatixLiveView;
import app.liveview.HcPlayback;
import app.liveview.HikRealPlayLiveView;
import app.liveview.PlayM4LiveView;
import app.liveview.PlayerControl;

public class EffectFactory
{
	public EffectFactory()
	{

	}

	public static PlayerControl create(SurfaceBinding binding)
	{
		if (binding instanceof SimpleBinding)
		{
			return new HikRealPlayLiveView(binding);
		}
		if (binding instanceof TimedBinding)
		{
			return new HcPlayback(binding);
		}

		if (binding instanceof NamedBinding)
		{
			return new PlayM4LiveView(binding);
		}

		if (binding instanceof ConfiguredBinding)
		{
			return new OblatixLiveView(binding);
		}

		if (binding instanceof ScheduledBinding)
		{
			return new CasRtspPlayback(binding);
		}
		// Reached for any other type, such as a plain SurfaceBinding, PlaneBinding, ConfigBinding
		// or null, since instanceof is false for null, so callers must handle a null result.
		return null;
	}

}
