/*
 * BaseParams with an added index; PlaneBinding.getParams returns its params narrowed to this type.
 */
package app.effect.binding.params;

public class FlaggedParams extends BaseParams
{
	public int index = -1;
	public FlaggedParams(int index,boolean enabled, String label)
	{
		super(enabled, label);
		this.index = index;
	}

	public int getIndex() { return index; }
}
