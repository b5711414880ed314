/*
 * Forwards a thumbnail selection, with its group index, index in the group and
 * selection-background view, to the fragment's handleItemClick.
 */
package app.ui.images.listener;

import android.widget.ImageView;

import com.lorbeZo.iVMS.ui.control.images.PictureVideoFragment;

public class ThumbnailSelectListener implements ImageGroupAdapter.ImageSelectListener {
    public final PictureVideoFragment fragment;

    public ThumbnailSelectListener(PictureVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onThumbnailSelected(int groupIndex, int selectedIndex, ImageView selectedBgImageView) {
        PictureVideoFragment.handleItemClick(fragment, groupIndex, selectedIndex, selectedBgImageView);
    }
}
