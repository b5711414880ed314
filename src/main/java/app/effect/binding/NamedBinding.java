/*
 * Binding that identifies a camera by name alone, giving the base class null params and extra.
 */
package app.effect.binding;

import android.view.SurfaceHolder;

public class NamedBinding extends SurfaceBinding
{
	public String name = null;
	public NamedBinding(SurfaceHolder holder, String camera)
	{
		super(holder, null, null);
		this.name = camera;
	}

	public String getName() { return name; }

}
