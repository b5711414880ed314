/*
 * Pairs a bitmap with a rotation in degrees and derives, for that rotation, the on-screen size and
 * the matrix used to draw it.
 */
package app.ui.images.listener;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatableBitmap {
    public int rotation;
    public Bitmap bitmap;

    public RotatableBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        rotation = 0;
    }

    public void setRotation(final int degree) {
        rotation = degree;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * At 90 or 270 degrees width and height swap: a 200 by 100 bitmap displays as 100 by 200.
     */
    public int getDisplayWidth() {
        if (isRotated90()) {
            return bitmap.getHeight();
        } else return bitmap.getWidth();
    }

    public int getDisplayHeight() {
        if (isRotated90()) {
            return bitmap.getWidth();
        } else return bitmap.getHeight();
    }

    public Matrix getTransformMatrix() {
        Matrix transform = new Matrix();
        if (rotation != 0) {
            // Moves the bitmap's centre to the origin, rotates there, then moves it to the centre
            // of the display box. For 200 by 100 at 90 degrees, that is a shift by (-100, -50), a
            // rotation, then a shift by (50, 100). Halves use integer division, so odd sizes lose
            // half a pixel.
            float px = (float) -(bitmap.getWidth() / 2);
            float py = (float) -(bitmap.getHeight() / 2);
            transform.preTranslate(px, py);
            transform.postRotate(rotation);
            transform.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
        }
        // At rotation 0 the identity matrix is returned.
        return transform;
    }

    public boolean isRotated90() {
        // True for odd multiples of 90: 90 and 270 give true, 180 gives false, and 45 divides to 0
        // and so gives false.
        return (rotation / 90) % 2 != 0;
    }

    public int getRotation() {
        return rotation;
    }
}
