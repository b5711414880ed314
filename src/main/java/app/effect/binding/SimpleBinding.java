/*
 * PlaneBinding fixed to FlaggedParams and IndexedParams; EffectFactory maps this type to
 * HikRealPlayLiveView.
 */
package app.effect.binding;

import android.view.SurfaceHolder;

import app.effect.binding.params.FlaggedParams;
import app.effect.binding.params.IndexedParams;

public class SimpleBinding extends PlaneBinding
{


	public SimpleBinding(SurfaceHolder h, FlaggedParams p, IndexedParams extra)
	{
		super(h, p, extra);
	}
}
