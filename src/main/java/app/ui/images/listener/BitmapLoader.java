/*
 * Loads bitmaps from file paths and hands each one, with its target ImageView, to a
 * BitmapCallback. display checks a map of soft references first. On a miss it either decodes on
 * the calling thread or queues a LoadBitmapTask on a pool that is built when first needed. That
 * task decodes the file, stores the result in the same map and posts delivery back through the
 * loader's Handler. Both the loader and the task guard the map by synchronizing on the map object
 * itself.
 */
package app.ui.images.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapLoader {

    /**
     * Shared loader returned by getInstance; it is created on the first call.
     */
    public static BitmapLoader instance = null;

    /**
     * Maps a path to a soft reference. An entry whose bitmap the garbage collector has reclaimed
     * reads as a miss, and the file is decoded again.
     */
    public Map<String, SoftReference<Bitmap>> cache = null;

    /**
     * Built by the no-argument Handler constructor, so it posts to the Looper of the thread that
     * constructs the loader; asynchronous results are delivered there.
     */
    public Handler handler = null;

    /**
     * Created on the first asynchronous display and reset to null by clear.
     */
    public ExecutorService executor = null;

    public static BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    /**
     * Static access points that LoadBitmapTask uses to decode, reach the cache and reach the
     * handler.
     */
    public static Bitmap decodeBitmapOf(BitmapLoader loader, String path) {
        return loader.decodeFile(path);
    }

    public static Map getCache(BitmapLoader loader) {
        return loader.cache;
    }

    public static Handler getHandler(BitmapLoader loader) {
        return loader.handler;
    }

    public BitmapLoader() {
        cache = new HashMap<>();
        handler = new Handler();
    }

    public final Bitmap decodeFile(String path) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes at full resolution; a null result from an unreadable file is
        // returned as is.
        options.inSampleSize = 1;
        bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * A cache hit calls back at once on the calling thread. On a miss with asyn false, decoding
     * and the callback both run on the calling thread, and a failed decode calls nothing. With
     * asyn true the callback arrives later through the handler.
     */
    public void display(String path, ImageView view, boolean asyn, BitmapCallback callback) {
        final String pathInternal = path;
        final BitmapCallback callbackInternal = callback;
        final ImageView viewInternal = view;
        Bitmap bitmap = getFromCache(path);

        if (bitmap != null) {
            callback.onBitmapLoaded(bitmap, view);
            return;
        }

        if (!asyn) {
            bitmap = decodeFile(path);
            if (bitmap != null) {
                synchronized (cache) {
                    cache.put(path, new SoftReference<>(bitmap));
                }
                callback.onBitmapLoaded(bitmap, view);
            }
        } else {
            // Five worker threads; the pool is created on demand and rebuilt after clear.
            if (executor == null) {
                executor = Executors.newFixedThreadPool(5);
            }
            executor.submit(new LoadBitmapTask(this, pathInternal, callbackInternal, viewInternal));
        }
    }

    public final Bitmap getFromCache(String path) {
        synchronized (cache) {
            // Returns null when the path is absent, is mapped to null, or its bitmap has been
            // reclaimed.
            if (cache.containsKey(path)) {
                SoftReference<Bitmap> bitmapSoft = cache.get(path);
                if (bitmapSoft != null)
                    return bitmapSoft.get();
            }
            return null;
        }
    }

    /**
     * Drops the pool so that the next asynchronous display builds a new one, then empties the
     * cache.
     */
    public void clear() {
        if (executor != null) {
            if (!executor.isShutdown()) {
                executor.shutdown();
            }
            executor = null;
        }
        cache.clear();
    }

    /**
     * Receives a loaded bitmap together with the ImageView that was passed to display.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap, ImageView imageView);
    }
}
