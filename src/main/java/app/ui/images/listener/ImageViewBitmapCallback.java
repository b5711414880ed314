/*
 * Shows a loaded bitmap in a pager's zoomable view.
 */
package app.ui.images.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorbeZo.iVMS.ui.control.images.ImageViewPagerAdapter;
import com.lorbeZo.iVMS.ui.control.images.ImageViewTouch;

public class ImageViewBitmapCallback implements BitmapLoader.BitmapCallback {
    public final ImageViewPagerAdapter adapter;

    public ImageViewBitmapCallback(ImageViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageView imageView) {
        // The view must be an ImageViewTouch for the cast to succeed; a null view is ignored.
        // showBitmap receives true as its second argument.
        if (imageView != null) {
            ((ImageViewTouch) imageView).showBitmap(bitmap, true);
        }
    }
}
