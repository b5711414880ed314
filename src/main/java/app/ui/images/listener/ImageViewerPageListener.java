/*
 * Pager item listener that passes a clicked item's full-image string and position, unchanged, to
 * the activity's static play method.
 */
package app.ui.images.listener;

import com.lorbeZo.iVMS.ui.control.images.ImageViewPagerAdapter;
import com.lorbeZo.iVMS.ui.control.images.ImagesViewActivity;

public class ImageViewerPageListener implements ImageViewPagerAdapter.ImageItemListener {
    public final ImagesViewActivity activity;

    public ImageViewerPageListener(final ImagesViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(final String fullImage, final int position) {
        ImagesViewActivity.play(activity, fullImage, position);
    }
}
