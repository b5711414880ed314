/*
 * Holds the fisheye region bounds, angle, zoom and PTZ point that FecEffect.toFishParam copies one
 * by one into the player's MPVR_FISH_PARAM.
 */
package app.effect.binding.params;

public class FishEyeParams
{
	/**
	 * These initializers never survive construction, because the only constructor assigns all
	 * eight fields.
	 */
	public float xLeft = 0.0f;
	public float yTop = 0.0f;
	public float xRight = 1.0f;
	public float yBottom = 1.0f;
	public float angle = 0.0f;
	public float zoom = 0.005f;
	public float ptzX = 0.6f;
	public float ptzY = 0.5f;

	public FishEyeParams(float xLeft, float yTop, float xRight, float yBottom, float angle, float zoom, float ptzX, float ptzY)
	{
		this.xLeft = xLeft;
		this.yTop = yTop;
		this.xRight = xRight;
		this.yBottom = yBottom;
		this.angle = angle;
		this.zoom = zoom;
		this.ptzX = ptzX;
		this.ptzY = ptzY;
	}


	public float getAngle() {
		return angle;
	}

	public float getYBottom() {
		return yBottom;
	}

	public float getXLeft() {
		return xLeft;
	}

	public float getPtzX() {
		return ptzX;
	}

	public float getPtzY() {
		return ptzY;
	}

	public float getXRight() {
		return xRight;
	}

	public float getYTop() {
		return yTop;
	}

	public float getZoom() {
		return zoom;
	}
}
