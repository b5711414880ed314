package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;

import app.video.layout.FloatRect;

/**
 * Video surface. While a zoom listener is set, pinch zooms (1x to 4x) and one finger pans; each
 * change reports the visible part of the view and the full view rect.
 */
public class CustomSurfaceView extends SurfaceView {
    public static final float MAX_SCALE = 4f;
    public OnZoomListener zoomListener;
    public GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public float scale = 1f;
    public float offsetX;
    public float offsetY;
    public float lastX;
    public float lastY;
    public boolean hasLast;

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** A new listener (or null) starts from the unzoomed view. */
    public void setOnZoomListener(OnZoomListener listener) {
        zoomListener = listener;
        scale = 1f;
        offsetX = 0;
        offsetY = 0;
    }

    public boolean isZoomed() {
        return scale > 1f;
    }

    public void setGestureDetector(GestureDetector detector) {
        gestureDetector = detector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureDetector == null && zoomListener == null) {
            return super.onTouchEvent(ev);
        }
        boolean handled = gestureDetector != null && gestureDetector.onTouchEvent(ev);
        if (zoomListener != null) {
            scaleDetector.onTouchEvent(ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE && hasLast && ev.getPointerCount() == 1 && !scaleDetector.isInProgress() && isZoomed()) {
                pan(lastX - ev.getX(), lastY - ev.getY());
            }
            lastX = ev.getX();
            lastY = ev.getY();
            hasLast = action != MotionEvent.ACTION_POINTER_UP && action != MotionEvent.ACTION_UP;
        }
        // Unzoomed, what the detector leaves goes on to the views below (the fisheye view drags and pinches).
        return handled || zoomListener != null;
    }

    public void zoom(float factor, float focusX, float focusY) {
        float newScale = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
        // the content point under the focus stays under it
        offsetX += focusX / scale - focusX / newScale;
        offsetY += focusY / scale - focusY / newScale;
        scale = newScale;
        pan(0, 0);
    }

    public void pan(float dx, float dy) {
        offsetX = Math.max(0, Math.min(offsetX + dx / scale, getWidth() - getWidth() / scale));
        offsetY = Math.max(0, Math.min(offsetY + dy / scale, getHeight() - getHeight() / scale));
        FloatRect full = new FloatRect();
        full.setBounds(0, 0, getWidth(), getHeight());
        FloatRect visible = new FloatRect();
        visible.setBounds(offsetX, offsetY, offsetX + getWidth() / scale, offsetY + getHeight() / scale);
        zoomListener.onZoomChanged(visible, full);
    }

    public interface OnZoomListener {
        void onZoomChanged(FloatRect visible, FloatRect full);
    }
}
