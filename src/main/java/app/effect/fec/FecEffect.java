/*
 * Wraps the PlayM4 player's fisheye display calls. Each apply method calls the shared Player
 * instance and returns its result. On failure it stores the player's last error for p in mode,
 * which getMode reads back.
 */
package app.effect.fec;

import app.effect.binding.params.FishEyeParams;

import org.MediaPlayer.PlayM4.Player;

public class FecEffect implements Effect
{
	public int mode = 0;
	public int getMode() {
		return mode;
	}

	public final void setMode(int param){
		mode = param;
	}

	/**
	 * Builds a new MPVR_FISH_PARAM and copies every value, mapping ptzX and ptzY to PTZX and PTZY.
	 */
	public final Player.MPVR_FISH_PARAM toFishParam(FishEyeParams param)
	{
		Player.MPVR_FISH_PARAM _param = new Player.MPVR_FISH_PARAM();
		_param.xLeft = param.getXLeft();
		_param.xRight = param.getXRight();
		_param.yBottom = param.getYBottom();
		_param.yTop = param.getYTop();
		_param.angle = param.getAngle();
		_param.zoom = param.getZoom();
		_param.PTZX = param.getPtzX();
		_param.PTZY  = param.getPtzY();
		return _param;
	}

	public boolean applyDisplayEffect(int p, int vid, int e) {
		boolean r = Player.getInstance().setFECDisplayEffect(p, vid, e);
		// On success mode keeps its old value, so it holds the error from the most recent failure,
		// not from the latest call.
		if (!r) setMode(Player.getInstance().getLastError(p));
		return r;
	}

	public boolean applyDisplayParam(int p, int vid, FishEyeParams param)
	{
		Player.MPVR_FISH_PARAM _param = toFishParam(param);
		boolean r = Player.getInstance().setFECDisplayParam(p, vid, _param);
		if (!r) setMode(Player.getInstance().getLastError(p));
		return r;
	}
}
