package com.lorbeZo.iVMS;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.ImageReader;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part for a SurfaceView, as Android does it: while the view is shown with a size, its holder has a
 * valid Surface and tells its callbacks surfaceCreated and surfaceChanged; when it is hidden, its window goes
 * or it is detached, surfaceDestroyed, and the Surface is released. What is drawn through lockCanvas and
 * unlockCanvasAndPost is what the screen would show ({@link #shownFrame}).
 */
@Implements(SurfaceView.class)
public class ShadowShownSurfaceView extends ShadowSurfaceView {

    @RealObject
    private SurfaceView view;

    private final Holder holder = new Holder();
    private boolean listening;

    private final ViewTreeObserver.OnPreDrawListener drawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            update();
            return true;
        }
    };

    /** The last frame posted onto this view's surface, or null. */
    public static Bitmap shownFrame(SurfaceView view) {
        return ((ShadowShownSurfaceView) Shadow.extract(view)).holder.shown();
    }

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        if (!listening) {
            listening = true;
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.getViewTreeObserver().addOnPreDrawListener(drawListener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.getViewTreeObserver().removeOnPreDrawListener(drawListener);
                    holder.destroy();
                }
            });
            view.getViewTreeObserver().addOnPreDrawListener(drawListener);
        }
    }

    private void update() {
        // isShown covers the view, its parents and the window's decor, which Android hides while the activity
        // is stopped.
        boolean shown = view.isAttachedToWindow() && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
        if (shown) {
            holder.show(view.getWidth(), view.getHeight());
        } else {
            holder.destroy();
        }
    }

    private static final class Holder implements SurfaceHolder {
        private final List<Callback> callbacks = new ArrayList<>();
        private ImageReader reader;
        private Surface surface;
        private final Surface none = released();
        private int format = PixelFormat.OPAQUE;
        private int width;
        private int height;
        private Bitmap buffer;
        private Bitmap shown;
        private boolean creating;

        void show(int w, int h) {
            synchronized (this) {
                // The surface's buffer is made here, on the main thread, as Android allocates it with the
                // surface (so no drawing thread is the first to use the graphics runtime).
                if (buffer == null || w != width || h != height) {
                    buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                }
            }
            if (surface == null) {
                reader = ImageReader.newInstance(w, h, PixelFormat.RGBA_8888, 2);
                surface = reader.getSurface();
                width = w;
                height = h;
                creating = true;
                for (Callback callback : copy()) {
                    callback.surfaceCreated(this);
                }
                changed();
                creating = false;
            } else if (w != width || h != height) {
                width = w;
                height = h;
                changed();
            }
        }

        private void changed() {
            for (Callback callback : copy()) {
                callback.surfaceChanged(this, format, width, height);
            }
        }

        void destroy() {
            if (surface == null) {
                return;
            }
            for (Callback callback : copy()) {
                callback.surfaceDestroyed(this);
            }
            synchronized (this) {
                surface.release();
                reader.close();
                surface = null;
                reader = null;
            }
        }

        /** Android's holder always has a Surface object; it is valid only while the view is shown. */
        private static Surface released() {
            Surface s = new Surface();
            s.release();
            return s;
        }

        private synchronized List<Callback> copy() {
            return new ArrayList<>(callbacks);
        }

        synchronized Bitmap shown() {
            return shown == null ? null : shown.copy(Bitmap.Config.ARGB_8888, false);
        }

        @Override
        public synchronized void addCallback(Callback callback) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        @Override
        public synchronized void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public boolean isCreating() {
            return creating;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
            this.format = format;
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        @Override
        public Canvas lockCanvas() {
            return lockCanvas(null);
        }

        /** A canvas onto the surface's buffer; null while there is no valid surface, as on Android. */
        @Override
        public synchronized Canvas lockCanvas(Rect dirty) {
            if (surface == null || !surface.isValid()) {
                return null;
            }
            return new Canvas(buffer);
        }

        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas) {
            if (buffer != null) {
                shown = buffer.copy(Bitmap.Config.ARGB_8888, false);
            }
        }

        @Override
        public synchronized Rect getSurfaceFrame() {
            return new Rect(0, 0, width, height);
        }

        @Override
        public synchronized Surface getSurface() {
            return surface == null ? none : surface;
        }
    }
}
