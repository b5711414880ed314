/*
 * Turns a click inside one thumbnail page into an index within the group and hands that index on.
 */
package app.ui.images.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lorbeZo.iVMS.R;

public class ThumbnailItemClickListener implements AdapterView.OnItemClickListener {
    public final ImageGroupAdapter outer;
    public final ImageGroupAdapter.ThumbnailHolder holder;

    public ThumbnailItemClickListener(ImageGroupAdapter adapter, ImageGroupAdapter.ThumbnailHolder holder) {
        this.outer = adapter;
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts from the page start, so the holder's startIndex is added: position 3 on
        // a page starting at 48 gives 51. It is stored first, so getChild then returns that item.
        ImageGroupAdapter.setSelectedIndex(outer, holder.startIndex + position);
        if (ImageGroupAdapter.getSelectListener(outer) != null) {
            // The selection-background image inside the clicked cell is looked up and passed along
            // only when a listener is set.
            ImageView selectedBgImageView = (ImageView) view.findViewById(R.id.images_thumbnail_item_selected_bg_imageview);
            ImageGroupAdapter.getSelectListener(outer).onThumbnailSelected(holder.groupIndex, holder.startIndex + position, selectedBgImageView);
        }
    }
}
