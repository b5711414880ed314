/*
 * Delivers a bitmap decoded by a LoadBitmapTask to that task's callback and view; it is posted
 * through the loader's Handler, so delivery runs on the handler's thread.
 */
package app.ui.images.listener;

import android.graphics.Bitmap;

public class BitmapSetRunnable implements Runnable {
    public final LoadBitmapTask parent;
    public final Bitmap bitmap;

    public BitmapSetRunnable(LoadBitmapTask parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        parent.callback.onBitmapLoaded(bitmap, parent.view);
    }
}
