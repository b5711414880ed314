/*
 * Shared parameter holder with an enabled flag and a label, both set by the constructor and
 * changeable later.
 */
package app.effect.binding.params;

public class BaseParams
{
	public boolean enabled = false;
	public String label = null;

	public BaseParams(boolean enabled, String label)
	{
		this.enabled = enabled;
		this.label = label;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setEnabled(boolean status)
	{
		this.enabled = status;
	}

	public boolean isEnabled()
	{
		return enabled;
	}
}
