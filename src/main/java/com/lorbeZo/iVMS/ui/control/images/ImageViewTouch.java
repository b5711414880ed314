package com.lorbeZo.iVMS.ui.control.images;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui.images.listener.RotatableBitmap;

/**
 * Image view with pinch / double-tap zoom and panning. The shown matrix is the base matrix, which
 * fits the (rotated) bitmap into the view, followed by the user's zoom and pan; a scale of 1 is
 * the fitted picture.
 */
public class ImageViewTouch extends ImageView implements ValueAnimator.AnimatorUpdateListener {
    public static final long ZOOM_DURATION = 300L;

    /** Fit scale of the bitmap: view pixels per bitmap pixel. */
    public float initialScale = 1.0F;
    public float minZoom = 1.0F;
    public float maxZoom = 4.0F;
    public final ImageViewTouch imageView = this;

    public RotatableBitmap rotatable = new RotatableBitmap(null);
    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    public final Matrix displayMatrix = new Matrix();
    public final float[] values = new float[9];
    public ValueAnimator animator;
    public float animFactor = 1.0F;
    public float animCenterX;
    public float animCenterY;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public static void applyRotatableBitmap(ImageViewTouch view, RotatableBitmap bitmap, boolean fit) {
        view.rotatable = bitmap;
        view.fit(bitmap.getBitmap(), fit);
    }

    public Bitmap getImage() {
        return rotatable.getBitmap();
    }

    public void showBitmap(Bitmap bitmap, boolean fit) {
        rotatable = new RotatableBitmap(bitmap);
        fit(bitmap, fit);
    }

    /** Shows the bitmap fitted into the view; with reset the user's zoom and pan are dropped. */
    public void fit(Bitmap bitmap, boolean reset) {
        rotatable.setBitmap(bitmap);
        setImageBitmap(bitmap);
        baseMatrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            baseMatrix.set(rotatable.getTransformMatrix());
            RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            baseMatrix.mapRect(bounds);
            initialScale = Math.min(getWidth() / bounds.width(), getHeight() / bounds.height());
            baseMatrix.postScale(initialScale, initialScale);
            baseMatrix.postTranslate((getWidth() - bounds.width() * initialScale) / 2F,
                    (getHeight() - bounds.height() * initialScale) / 2F);
        }
        if (reset) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(getImage(), true);
    }

    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Sets the zoom to scale around (cx, cy) at once. */
    public void scaleAt(float scale, float cx, float cy) {
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, cx, cy);
        setImageMatrix(getImageViewMatrix());
    }

    public void zoomTo(float scale, float cx, float cy) {
        scaleAt(scale, cx, cy);
        center(true, true);
    }

    public void zoomToScale(float scale) {
        zoomTo(scale, getWidth() / 2F, getHeight() / 2F);
    }

    /** Animates the zoom from the current scale to scale around (x, y). */
    public void zoomAt(float scale, float x, float y) {
        zoomBy(getScale(), scale, x, y);
    }

    /**
     * Animates the zoom by a factor going from "from" to "to", taken on the scale the view has
     * when the factor is "from": at 6 with (1.5, 1.0) it goes to 4.
     */
    public void zoomBy(float from, float to, float cx, float cy) {
        if (animator != null) {
            animator.cancel();
        }
        animFactor = getScale() / from;
        animCenterX = cx;
        animCenterY = cy;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(ZOOM_DURATION);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        zoomTo(animFactor * (Float) animation.getAnimatedValue(), animCenterX, animCenterY);
    }

    public void scrollBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    /** Centres a side smaller than the view and closes any gap at the edges of a larger one. */
    public void center(boolean horizontal, boolean vertical) {
        if (getImage() == null) {
            return;
        }
        RectF rect = new RectF(0, 0, getImage().getWidth(), getImage().getHeight());
        getImageViewMatrix().mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (horizontal) {
            dx = offset(rect.left, rect.right, getWidth());
        }
        if (vertical) {
            dy = offset(rect.top, rect.bottom, getHeight());
        }
        scrollBy(dx, dy);
    }

    public final float offset(float start, float end, int size) {
        if (end - start < size) {
            return (size - (end - start)) / 2F - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
