/*
 * Feeds an expandable list in which each group is an ImageGroup, headed by its name and count, and
 * each child is one page of thumbnails shown in an ImagesGridView. getChildrenCount splits a group
 * into pages of thumbnailsPerPage items, and getChildView hands each page's sub-list to an
 * ImageThumbnailAdapter. A thumbnail click goes through ThumbnailItemClickListener, which stores
 * the group-wide index in selectedIndex and forwards it to the ImageSelectListener. getChild and
 * getChildId then report that selected item rather than the child at the given position.
 */
package app.ui.images.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.ImageGroup;
import app.device.MediaItem;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.images.ImagesGridView;
import com.lorbeZo.iVMS.ui.control.images.PictureVideoFragment;

import java.util.List;

public class ImageGroupAdapter extends BaseExpandableListAdapter {
    /**
     * Thumbnails per row are the screen width divided by a quarter of the screen height. A 1920 by
     * 1080 screen gives 1920 / 270 = 7 in integer math. The value is computed once, when the class
     * is initialised.
     */
    public static final int thumbnailsPerRow = CustomApplication.getInstance().getStreamManager().getScreenWidth()
            / (CustomApplication.getInstance().getStreamManager().getScreenHeight() / 4);
    /**
     * Four rows of (per-row + 5) thumbnails; with 7 per row that is 48.
     */
    public static final int thumbnailsPerPage = (thumbnailsPerRow + 5) * 4;
    public List<ImageGroup> groups;
    public PictureVideoFragment fragment;
    /**
     * Bounds of the page being bound, rewritten by each getChildView call; the holder keeps its
     * own copy of startIndex.
     */
    public int startIndex = 0;
    public int endIndex = 0;
    /**
     * Index, within a group, of the last clicked thumbnail; it is set through setSelectedIndex.
     */
    public int selectedIndex = 0;
    public LayoutInflater inflater;
    public ImageSelectListener selectListener;

    public ImageGroupAdapter(PictureVideoFragment fragment, List<ImageGroup> groups) {
        this.groups = groups;
        this.fragment = fragment;
        this.inflater = this.fragment.getActivity().getLayoutInflater();
    }

    public static int setSelectedIndex(ImageGroupAdapter adapter, int index) {
        adapter.selectedIndex = index;
        return index;
    }

    public static ImageSelectListener getSelectListener(ImageGroupAdapter adapter) {
        return adapter.selectListener;
    }

    public void setSelectListener(ImageSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public MediaItem getChild(int groupPosition, int childPosition) {
        // childPosition is not used. The child is the group's selected item, or the group's first
        // item when selectedIndex is past the end; for example, selectedIndex 60 in a group of 40
        // gives item 0.
        if (selectedIndex < groups.get(groupPosition).getImages().size()) {
            return groups.get(groupPosition).getImages().get(selectedIndex);
        } else {
            return groups.get(groupPosition).getImages().get(0);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Same rule as getChild: the id is selectedIndex, or 0 when selectedIndex falls outside
        // the group.
        if (selectedIndex < groups.get(groupPosition).getImages().size()) {
            return selectedIndex;
        } else {
            return 0;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ThumbnailHolder thumbnailHolder = null;
        // New view: inflate the page layout, build a thumbnail adapter for the page, and keep both
        // in a holder stored as the view's tag for reuse.
        if (convertView == null) {
            thumbnailHolder = new ThumbnailHolder();
            convertView = inflater.inflate(R.layout.images_listview_thumbnail_layout, null);
            thumbnailHolder.gridView = (ImagesGridView) convertView
                    .findViewById(R.id.images_listview_image_gridview);
            // Example with 48 per page and a group of 100: child 2 gives start 96 and end 144,
            // clamped to 100, so the grid shows the last 4 items.
            startIndex = childPosition * thumbnailsPerPage;
            endIndex = startIndex + thumbnailsPerPage;
            endIndex = (groups.get(groupPosition).getImages().size() < endIndex) ? groups.get(groupPosition)
                    .getImages().size() : endIndex;
            // subList gives a view of the group's list covering startIndex up to endIndex
            // exclusive, not a copy.
            thumbnailHolder.adapter = new ImageThumbnailAdapter(fragment.getActivity(), groups.get(groupPosition).getImages()
                    .subList(startIndex, endIndex));
            thumbnailHolder.gridView.setAdapter(thumbnailHolder.adapter);
            convertView.setTag(thumbnailHolder);
        } else {
            // Recycled view: reuse its holder and swap the adapter's items instead of inflating
            // again.
            thumbnailHolder = (ThumbnailHolder) convertView.getTag();
            // A group smaller than one page always starts at 0 here, whatever childPosition is;
            // otherwise the start is childPosition pages in, as above.
            startIndex = (groups.get(groupPosition).getImages().size() < thumbnailsPerPage) ? 0
                    : childPosition * thumbnailsPerPage;
            endIndex = startIndex + thumbnailsPerPage;
            endIndex = (groups.get(groupPosition).getImages().size() < endIndex) ? groups.get(groupPosition)
                    .getImages().size() : endIndex;
            thumbnailHolder.adapter.replaceItems(groups.get(groupPosition).getImages()
                    .subList(startIndex, endIndex));
        }
        // The holder records which group and page start it now shows. A later click can then map
        // its grid position back to a group-wide index, even after other calls have changed the
        // adapter's startIndex.
        thumbnailHolder.groupIndex = groupPosition;
        thumbnailHolder.startIndex = startIndex;
        // A fresh listener is attached on every bind, so it reads this holder's current values.
        thumbnailHolder.gridView
                .setOnItemClickListener(new ThumbnailItemClickListener(ImageGroupAdapter.this, thumbnailHolder));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per started page: 100 images give 3 children, and exactly 48 give
        // 1.
        return (groups.get(groupPosition).getImages().size() + thumbnailsPerPage - 1) / thumbnailsPerPage;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        DateHolder dateHolder = null;
        if (convertView == null) {
            dateHolder = new DateHolder();
            convertView = inflater.inflate(R.layout.images_listview_date_info_layout, null);
            dateHolder.textView = (TextView) convertView.findViewById(R.id.images_date_textview);
            convertView.setTag(dateHolder);
        } else {
            dateHolder = (DateHolder) convertView.getTag();
        }

        // Header text is the group name followed by its count in parentheses; a count of 12 gives
        // the name followed by "(12)".
        String dateInfo = groups.get(groupPosition).getName()
                + "("
                + groups.get(groupPosition).getCount()
                + ")";
        dateHolder.textView.setText(dateInfo);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are not stable, because getChildId depends on selectedIndex rather than on the
        // child's position.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Notified with the group index, the index inside that group and the selection-background
     * ImageView of the clicked cell.
     */
    public interface ImageSelectListener {
        void onThumbnailSelected(int groupIndex, int selectedIndex, ImageView selectedBgImageView);
    }

    /**
     * Per-view state for one thumbnail page, stored as the page view's tag.
     */
    public class ThumbnailHolder {
        public int startIndex;
        public int groupIndex;
        public ImageThumbnailAdapter adapter;
        public ImagesGridView gridView;
    }

    /**
     * Per-view state for a group header row.
     */
    public class DateHolder {
        public TextView textView;
    }
}
