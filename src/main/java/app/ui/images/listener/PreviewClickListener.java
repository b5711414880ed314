/*
 * Reports a click on a pager page to the adapter's item listener, passing the item's URL and the
 * page position fixed when this listener was created.
 */
package app.ui.images.listener;

import android.view.View;

import app.device.MediaItem;

import com.lorbeZo.iVMS.ui.control.images.ImageViewPagerAdapter;

public class PreviewClickListener implements View.OnClickListener {
    public final ImageViewPagerAdapter adapter;
    public final MediaItem item;
    public final int position;

    public PreviewClickListener(ImageViewPagerAdapter adapter, MediaItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // When no listener is registered, the click is ignored.
        if (ImageViewPagerAdapter.getListener(adapter) != null) {
            ImageViewPagerAdapter.getListener(adapter).onItemClicked(item.getUrl(), position);
        }
    }
}
