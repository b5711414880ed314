/*
 * StreamInfo plus an index; w and h are forwarded to StreamInfo's constructor.
 */
package app.effect.binding.params;

public class IndexedParams extends StreamInfo
{
	public int index = -1;
	public IndexedParams(int index, int w, int h)
	{
		super(w, h);
		this.index = index;
	}

	public int getIndex() { return index; }
}
