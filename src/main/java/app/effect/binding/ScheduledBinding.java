/*
 * ConfigBinding that also carries a start and end time; EffectFactory maps this type to
 * CasRtspPlayback.
 */
package app.effect.binding;

import android.view.SurfaceHolder;

import app.effect.binding.params.ChannelParams;
import app.effect.binding.params.DisplayParams;
import app.effect.binding.params.RangeParams;

import java.util.Calendar;

public class ScheduledBinding extends ConfigBinding
{
	public final Calendar start = Calendar.getInstance();
	public final Calendar end = Calendar.getInstance();

	public ScheduledBinding(SurfaceHolder h, ChannelParams p, RangeParams r, DisplayParams d, Calendar s, Calendar e)
	{
		super(h, p, r, d);
		// Only the millisecond instants are copied, so later changes to the caller's calendars
		// leave this binding's times unchanged.
		start.setTimeInMillis(s.getTimeInMillis());
		end.setTimeInMillis(e.getTimeInMillis());
	}

	public Calendar getEnd()
	{
		// Returns a new calendar each call, so changing the result does not move the stored end.
		Calendar e = Calendar.getInstance();
		e.setTimeInMillis(end.getTimeInMillis());
		return e;
	}

	public Calendar getStart()
	{
		Calendar e = Calendar.getInstance();
		e.setTimeInMillis(start.getTimeInMillis());
		return e;
	}

}
