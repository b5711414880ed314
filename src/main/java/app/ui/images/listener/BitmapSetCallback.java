/*
 * Paints a loaded bitmap into a thumbnail ImageView, but only while that view still shows the same
 * media item.
 */
package app.ui.images.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.device.MediaItem;

public class BitmapSetCallback implements BitmapLoader.BitmapCallback {
    public final ImageThumbnailAdapter adapterHolder;
    public final MediaItem image;

    public BitmapSetCallback(ImageThumbnailAdapter adapterHolder, MediaItem imageInternal) {
        this.adapterHolder = adapterHolder;
        this.image = imageInternal;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageView imageView) {
        if (imageView != null) {
            // The tag is compared by reference. A recycled view that has been retagged for another
            // item ignores this late result, so it does not show a picture for the wrong item.
            if (imageView.getTag() != null && imageView.getTag() == image) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
