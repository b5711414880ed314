/*
 * Zoom listener that EnlargeController installs on entering enlarge mode; each change passes the
 * old and new rectangles to SessionManager.setRegion with true, where exitEnlarge passes false and
 * nulls.
 */
package app.live.window;

import app.video.layout.FloatRect;
import app.video.session.SessionManager;
import com.lorbeZo.iVMS.ui.component.CustomSurfaceView;

public class SurfaceZoomListener implements CustomSurfaceView.OnZoomListener {
    public final EnlargeController controller;

    public SurfaceZoomListener(EnlargeController controller) {
        this.controller = controller;
    }

    @Override
    public void onZoomChanged(FloatRect oldRect, FloatRect newRect) {
        // The surface view is read from the controller on each call and skipped when null, as it
        // is after setPlayer gets a window that is not playing.
        if (EnlargeController.getSurfaceView(this.controller) != null) {
            SessionManager.getInstance().setRegion(EnlargeController.getSurfaceView(this.controller), true, oldRect, newRect);
        }
    }
}
