/*
 * Holds a rectangle as four float edges and derives its position and size from them.
 */
package app.effect.binding.params;

/**
 * A rectangle on the window, given by its edges.
 */
public class RegionParams
{
	public float left;
	public float right;
	public float top;
	public float bottom;

	public RegionParams(float left, float right, float top, float bottom)
	{
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	public float getX() { return left; }

	public float getY() { return top; }

	/**
	 * Size is the difference of the edges. For example, left 10 and right 110 give a width of 100;
	 * the value goes negative if right is below left.
	 */
	public float getWidth() { return right - left; }

	public float getHeight() { return bottom - top; }
}
