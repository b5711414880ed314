/*
 * Applies a rotatable bitmap to a touch image view when run, passing the fit flag; the view,
 * bitmap and flag are fixed at construction, so the runnable can be posted and run later.
 */
package app.ui.images.listener;

import com.lorbeZo.iVMS.ui.control.images.ImageViewTouch;

public class TouchImageRunnable implements Runnable {
    public final ImageViewTouch touchView;
    public final RotatableBitmap bitmap;
    public final boolean fit;

    public TouchImageRunnable(ImageViewTouch touchView, RotatableBitmap bitmapInternal, boolean fitInternal) {
        this.touchView = touchView;
        this.bitmap = bitmapInternal;
        this.fit = fitInternal;
    }

    @Override
    public void run() {
        ImageViewTouch.applyRotatableBitmap(touchView, bitmap, fit);
    }
}
