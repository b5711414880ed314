/*
 * Supplies ViewPager pages for a list of media items. Picture items are loaded into a touch view,
 * and every other type shows a resized preview with a play button. Each page's touch view, preview
 * and root layout are kept in three maps keyed by position. instantiateItem fills these maps and
 * destroyItem clears them, so the colour and height setters can restyle the pages that exist now.
 * The listener stored by setListener is read back through the static getListener.
 */
package com.lorbeZo.iVMS.ui.control.images;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.device.MediaItem;
import app.ui.images.listener.BitmapLoader;
import app.ui.images.listener.ImageViewBitmapCallback;
import app.ui.images.listener.PreviewClickListener;
import app.util.AppLog;

import com.lorbeZo.iVMS.R;

import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {

	
	public List<MediaItem> items = null;
	/**
	 * The constructor always replaces this value.
	 */
	public int backgroundColor = 0xFFFFFF;
	public LayoutInflater inflater;
	/**
	 * The three maps hold only pages that are instantiated now, keyed by their adapter position.
	 */
	public SparseArray<ImageViewTouch> touchViews;
	public SparseArray<ImageView> previewViews;
	public SparseArray<RelativeLayout> itemLayouts;
	public boolean fillHeight = false;
	/**
	 * Base height in pixels; non-fill previews use three quarters of it.
	 */
	public int itemHeight;
	public ImageItemListener listener;
	
	
	public ImageViewPagerAdapter(Activity activity, List<MediaItem> items, int backgroundColor, boolean fillHeight, int height) {
		this.items = items;
		this.backgroundColor = backgroundColor;
		
		this.touchViews = new SparseArray<ImageViewTouch>();
		this.previewViews = new SparseArray<ImageView>();
		this.itemLayouts = new SparseArray<RelativeLayout>();
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fillHeight = fillHeight;
		this.itemHeight = height;
	}
	
	/**
	 * Returns null for a position whose page is not instantiated or has been destroyed.
	 */
	public ImageViewTouch getTouchView(int index) {
		return this.touchViews.get(index);
	}
	
	/**
	 * Reapplies the current fillHeight to every live preview, picture pages included, whose
	 * previews are hidden.
	 */
	public void refreshItemHeights() {
		for (int i = 0, sizeI = this.previewViews.size(); i < sizeI; i++) {
			int index = this.previewViews.keyAt(i);
			ImageView previewImg = this.previewViews.get(index);
			if (previewImg != null) {
				this.setViewHeight(previewImg, this.fillHeight);
			}
		}
	}
	
	public void setViewHeight(ImageView previewImg, boolean fillHeight) {
		RelativeLayout.LayoutParams layoutParams = null;
		if (fillHeight) {
			// The cast needs the preview's parent in the item layout to be a RelativeLayout; any
			// other parent raises ClassCastException.
			layoutParams = (RelativeLayout.LayoutParams) previewImg.getLayoutParams();
			layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		} else {
			layoutParams = (RelativeLayout.LayoutParams) previewImg.getLayoutParams();
			// Multiplying before dividing keeps integer precision: itemHeight 400 gives 1200 / 4 =
			// 300, while 3 / 4 alone would truncate to 0.
			layoutParams.height = this.itemHeight * 3 / 4;
		}
		previewImg.setLayoutParams(layoutParams);
	}
	
	public void setListener(ImageItemListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Changing this resizes the live pages at once; pages created later read the field in
	 * instantiateItem.
	 */
	public void setFillHeight(boolean fillHeight) {
		this.fillHeight = fillHeight;
		this.refreshItemHeights();
	}
	
	/**
	 * This recolours existing pages only; new pages take the colour when they are instantiated.
	 */
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
		
		for (int i = 0, sizeI = this.touchViews.size(); i < sizeI; i++) {
			int index = this.touchViews.keyAt(i);
			ImageViewTouch tmpTouch = this.touchViews.get(index);
			if (tmpTouch != null) {
				tmpTouch.setBackgroundColor(this.backgroundColor);
			}
		}
		
		for (int i = 0, sizeI = this.itemLayouts.size(); i < sizeI; i++) {
			int index = this.itemLayouts.keyAt(i);
			RelativeLayout itemLayout = this.itemLayouts.get(index);
			if (itemLayout != null) {
				itemLayout.setBackgroundColor(this.backgroundColor);
			}
		}
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		AppLog.logInfo("ImageViewPagerAdapter", "destroyItem, position: " + position);
		container.removeView((View) object);
		// Dropping the entries keyed by position keeps the maps limited to live pages, so later
		// refreshes skip removed views.
		this.touchViews.remove(position);
		this.previewViews.remove(position);
		this.itemLayouts.remove(position);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public int getItemPosition(Object object) {
		AppLog.logInfo("ImageViewPagerAdapter", "getItemPosition");
		// POSITION_NONE makes ViewPager treat every page as gone on notifyDataSetChanged, so all
		// pages are destroyed and rebuilt from items.
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		AppLog.logInfo("ImageViewPagerAdapter", "instantiateItem, position: " + position);
		// The page is inflated without a parent and added to the container below.
		RelativeLayout item = (RelativeLayout) this.inflater.inflate(R.layout.images_view_item_layout, null);
		
		MediaItem tmpMovieInfo = this.items.get(position);
		final ImageViewTouch imageTouch = (ImageViewTouch) item.findViewById(R.id.images_view_imageview);
		Button playImg = (Button) item.findViewById(R.id.images_view_play_btn);
		ImageView previewImg = (ImageView) item.findViewById(R.id.image_preview_video_bg);
		imageTouch.setBackgroundColor(this.backgroundColor);
		item.setBackgroundColor(this.backgroundColor);
		
		// Only PICTURE items load a bitmap; any other type gets the preview and play button
		// instead.
		if (MediaItem.MediaType.PICTURE == tmpMovieInfo.getType()) {
			playImg.setVisibility(View.GONE);
			
			previewImg.setVisibility(View.GONE);
			// The callback receives this adapter, so it can reach the maps and listener.
			BitmapLoader.getInstance().display(tmpMovieInfo.getUrl(), imageTouch, false, new ImageViewBitmapCallback(this));
		} else {
			this.setViewHeight(previewImg, this.fillHeight);
			playImg.setVisibility(View.VISIBLE);
			previewImg.setVisibility(View.VISIBLE);
			// The click listener gets the adapter, the item and its position.
			playImg.setOnClickListener(new PreviewClickListener(this, tmpMovieInfo, position));
		}
		
		container.addView(item);
		// The page is recorded only after it is attached, so the maps mirror the container's
		// children.
		this.touchViews.put(position, imageTouch);
		this.previewViews.put(position, previewImg);
		this.itemLayouts.put(position, item);
		return item;
	}

	@Override
	public boolean isViewFromObject(View viewObject, Object contentObject) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return (viewObject == ((View) contentObject));
	}
	
	public static interface ImageItemListener {
		public void onItemClicked(String url, int position);
	}

	/**
	 * Returns null until setListener has been called.
	 */
	public static ImageItemListener getListener(ImageViewPagerAdapter adapter) {
		return adapter.listener;
	}
}
