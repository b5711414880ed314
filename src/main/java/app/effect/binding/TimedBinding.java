/*
 * PlaneBinding for a time range that EffectFactory maps to HcPlayback; it also carries an active
 * flag and bitrate info, which configure sets together.
 */
package app.effect.binding;

import android.view.SurfaceHolder;

import app.effect.binding.params.FlaggedParams;
import app.effect.binding.params.IndexedParams;
import app.playback.quality.model.Bitrate2;

import java.util.Calendar;

public class TimedBinding extends PlaneBinding
{
	public final Calendar start = Calendar.getInstance();
	public final Calendar end = Calendar.getInstance();

	/**
	 * Stays false, with info null, until configure is called.
	 */
	public boolean active = false;
	public Bitrate2 info = null;

	public TimedBinding(SurfaceHolder h, FlaggedParams flag, IndexedParams extra, Calendar s, Calendar e)
	{
		super(h, flag, extra);
		// Copies only the instants, so the binding keeps calendars independent of the ones the
		// caller passed.
		start.setTimeInMillis(s.getTimeInMillis());
		end.setTimeInMillis(e.getTimeInMillis());
	}

	public void configure(boolean status, Bitrate2 bitrate)
	{
		this.active = status;
		this.info = bitrate;
	}

	public Bitrate2 getInfo()
	{
		return info;
	}

	public Calendar getEnd()
	{
		// Returns a copy; changing it leaves the stored end untouched.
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

	public boolean isActive()
	{
		return active;
	}
}
