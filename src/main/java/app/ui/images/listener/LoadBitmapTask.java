/*
 * Runs on the loader's worker pool. It decodes one file, stores the result in the loader's cache,
 * and posts a BitmapSetRunnable to the loader's Handler so the callback receives the bitmap and
 * view.
 */
package app.ui.images.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class LoadBitmapTask implements Runnable {
    public final BitmapLoader loader;
    public final String path;
    public final BitmapLoader.BitmapCallback callback;
    public final ImageView view;

    public LoadBitmapTask(BitmapLoader loader, String pathInternal, BitmapLoader.BitmapCallback callbackInternal, ImageView viewInternal) {
        this.loader = loader;
        this.path = pathInternal;
        this.callback = callbackInternal;
        this.view = viewInternal;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapLoader.decodeBitmapOf(loader, path);

        // A failed decode caches nothing and never calls the callback.
        if (bitmap != null) {
            // Locks the same map object that getFromCache and display lock, so puts and lookups
            // from different threads do not interleave.
            synchronized (BitmapLoader.getCache(loader)) {
                BitmapLoader.getCache(loader).put(path, new SoftReference<>(bitmap));
            }
            BitmapLoader.getHandler(loader).post(new BitmapSetRunnable(LoadBitmapTask.this, bitmap));
        }
    }
}
