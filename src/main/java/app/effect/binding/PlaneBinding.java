/*
 * Base binding whose getters cast the stored params to FlaggedParams and the stored extra to
 * IndexedParams.
 */
package app.effect.binding;

import android.view.SurfaceHolder;

import app.effect.binding.params.BaseParams;
import app.effect.binding.params.FlaggedParams;
import app.effect.binding.params.IndexedParams;
import app.effect.binding.params.StreamInfo;

public class PlaneBinding extends SurfaceBinding
{

	public PlaneBinding(SurfaceHolder surface, BaseParams params, StreamInfo extra)
	{
		super(surface, params, extra);
	}

	/**
	 * The constructor accepts any StreamInfo, so this cast holds only when the subclass passes
	 * IndexedParams.
	 */
	public IndexedParams getIndexedParams() { return (IndexedParams)this.getExtra(); }

	@Override
	public FlaggedParams getParams()
	{
		return (FlaggedParams)super.getParams();
	}

}
