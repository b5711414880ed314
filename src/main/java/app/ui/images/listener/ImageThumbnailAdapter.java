/*
 * List adapter that shows media items as square thumbnails, each a quarter of the screen width. It
 * keeps its own copy-on-write list, filled by the constructor or by replaceItems. Row views are
 * reused through a ViewHolder stored as the view's tag. Each bind resets the image to a
 * placeholder, tags it with its item, asks BitmapLoader to load the thumbnail with a
 * BitmapSetCallback, and sets the selection and video overlays from the item.
 */
package app.ui.images.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;

import app.device.MediaItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImageThumbnailAdapter extends BaseAdapter {
	/**
	 * The adapter holds its own list filled by addAll, so later changes to the caller's list are
	 * not seen until replaceItems is called.
	 */
	public List<MediaItem> items    = new CopyOnWriteArrayList<>();
	public LayoutInflater  inflater;

	public ImageThumbnailAdapter(final Context context, final List<MediaItem> items) {
		this.items.clear();
		this.items.addAll(items);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the contents and notifies observers so the visible rows bind again; an empty list
	 * leaves zero rows.
	 */
	public void replaceItems(final List<MediaItem> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions, not items, so an item's id changes when replaceItems shifts it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View       view;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			view = inflater.inflate(R.layout.images_listview_thumbnail_item_layout, null);

			// four thumbnails per row
			int width                       = CustomApplication.getInstance().getStreamManager().getScreenWidth() / 4;
			viewHolder.thumbnail = (RelativeLayout) view.findViewById(R.id.images_thumbnail_item_layout);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.thumbnail.getLayoutParams();
			// For example, a 1080-pixel-wide screen gives 270 × 270 cells; integer division drops
			// any remainder.
			params.width = width;
			params.height = width;
			viewHolder.thumbnail.setLayoutParams(params);

			viewHolder.image = (ImageView) view.findViewById(R.id.images_thumbnail_item_imageview);
			viewHolder.selectedBackground = (ImageView) view.findViewById(R.id.images_thumbnail_item_selected_bg_imageview);
			viewHolder.videoBackground = (ImageView) view.findViewById(R.id.images_thumbnail_item_video_bg_imageview);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		MediaItem item = items.get(position);
		// The placeholder is set first so that a reused view never shows the previous item's
		// thumbnail while the new one loads.
		viewHolder.image.setImageResource(R.drawable.image_no_image_bg);
		viewHolder.image.setTag(item);
		BitmapLoader.getInstance().display(item.getThumbnail(), viewHolder.image, true, new BitmapSetCallback(this, item));
		// Both overlays are set on every bind, to visible or to gone, because a reused view keeps
		// whatever state its last item left.
		if (item.isChecked()) {
			viewHolder.selectedBackground.setVisibility(View.VISIBLE);
		} else {
			viewHolder.selectedBackground.setVisibility(View.GONE);
		}
		if (item.getType() == MediaItem.MediaType.VIDEO) {
			viewHolder.videoBackground.setVisibility(View.VISIBLE);
		} else {
			viewHolder.videoBackground.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Holds the four views that are looked up once for each inflated row.
	 */
	public class ViewHolder {
		public RelativeLayout      thumbnail;
		public ImageView           image;
		public ImageView           selectedBackground;
		public ImageView           videoBackground;
	}
}
