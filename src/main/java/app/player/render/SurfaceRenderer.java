/*
 * A TaskCallback that, when executed, stops the preview on its SurfaceView. It uses the primary or
 * the secondary SessionManager instance, as chosen by useSecondary, and passes false as the second
 * argument.
 */
package app.player.render;

import android.view.SurfaceView;

import app.api.PreviewControl;
import app.invoke.TaskCallback;
import app.video.session.SessionManager;

public class SurfaceRenderer extends TaskCallback {

	public SurfaceView surface;
	public boolean useSecondary = false;

	public SurfaceRenderer(SurfaceView surface, boolean useSecondary) {
		this.surface = surface;
		this.useSecondary = useSecondary;
	}

	@Override
	public boolean execute() {
		PreviewControl session = useSecondary ? SessionManager.getSecondaryInstance() : SessionManager.getInstance();
		session.stopPreview(surface, false);
		return false;
	}

}
