/*
 * Zoom listener that EnlargeFeature attaches to a surface view while the video is enlarged. Each
 * zoom change passes the old and new rectangles to the secondary SessionManager's setRegion with
 * true. On exit, EnlargeFeature clears the region with false and null rectangles.
 */
package app.playback.controls;

import app.video.layout.FloatRect;
import app.video.session.SessionManager;

import com.lorbeZo.iVMS.ui.component.CustomSurfaceView;

public class ZoomChangeListener implements CustomSurfaceView.OnZoomListener {
    public final EnlargeFeature owner;
    public final CustomSurfaceView surfaceView;

    public ZoomChangeListener(EnlargeFeature owner, CustomSurfaceView surfaceView) {
        this.owner = owner;
        this.surfaceView = surfaceView;
    }

    @Override
    public void onZoomChanged(FloatRect oldRect, FloatRect newRect) {
        // With a null surface view the callback does nothing.
        if (this.surfaceView != null) {
            SessionManager.getSecondaryInstance().setRegion(
                    this.surfaceView
                    , true
                    , oldRect
                    , newRect
            );
        }
    }
}
