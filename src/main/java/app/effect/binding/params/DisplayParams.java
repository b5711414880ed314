/*
 * Display settings object created empty and filled through setters. Integer fields default to -1
 * except speed, and string fields default to null.
 */
package app.effect.binding.params;

public class DisplayParams
{
	public String preset = null;
	public String caption = null;
	public int cursor = -1;
	public int depth = -1;
	public String theme = null;
	public int scale = -1;
	public String tint = null;
	public int offset = -1;
	public String source = null;
	public int rate = -1;
	public String filter = null;
	/**
	 * Starts at 1 rather than -1, so a speed that was never set reads as 1.
	 */
	public int speed = 1;

	public DisplayParams()
	{

	}

	/**
	 * The only getter here; every other field is read directly through its public field.
	 */
	public String getPreset()
	{
		return preset;
	}

	public void setCursor(int cur)
	{
		this.cursor = cur;
	}

	public void setPreset(String preset)
	{
		this.preset = preset;
	}

	public void setDepth(int depth)
	{
		this.depth = depth;
	}

	public void setCaption(String caption)
	{
		this.caption = caption;
	}

	public void setScale(int scale)
	{
		this.scale = scale;
	}

	public void setTheme(String theme)
	{
		this.theme = theme;
	}

	public void setOffset(int offset)
	{
		this.offset = offset;
	}

	public void setTint(String tint)
	{
		this.tint = tint;
	}

	public void setRate(int rate)
	{
		this.rate = rate;
	}

	public void setSource(String source) { this.source = source; }

	public void setSpeed(int speed)
	{
		this.speed = speed;
	}

	public void setFilter(String filter)
	{
		this.filter = filter;
	}
}
