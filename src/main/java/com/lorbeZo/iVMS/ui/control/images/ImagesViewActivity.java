/*
 * Shows the items that MediaFileManager lists for each date as one flat, swipeable pager, with a
 * title bar and toolbar on top. onCreate binds the views, then builds the adapter, then attaches
 * listeners, and must keep that order. The pager's touch and page-change listeners are separate
 * classes that are given this activity; the static accessors at the end expose its detectors,
 * index and flags to them. A single tap toggles the controls, and a polling task hides them after
 * ten idle seconds; each dispatched touch restarts that idle clock. Share turns the current file
 * into a URI for a chooser, delete removes the item from both the list and the store, and
 * startPlayer hands a file to LocalPlayActivity.
 */
package com.lorbeZo.iVMS.ui.control.images;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lifecycle.ActivityLifecycleHub;
import app.filter.MediaFileManager;
import app.util.AppLog;
import app.device.MediaItem;
import app.ui.images.listener.DeleteDialogFactory;
import app.ui.images.listener.ImageViewerPageListener;
import app.ui.images.listener.ImagesViewCloseCallback;
import app.ui.images.listener.ImagesViewHideRunnable;
import app.ui.images.listener.ImagesViewPageChangeListener;
import app.ui.images.listener.ImagesViewTouchListener;
import app.ui.widget.CommonDialog;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ImagesViewActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "ImagesViewActivity";
    public RelativeLayout navigationBarLayout;
    public Button shareButton;
    public Button deleteButton;
    public Button backButton;
    public TextView titleText;
    public ImageViewPager viewPager;
    public ImageViewPagerAdapter pagerAdapter;
    public GestureDetector pictureGestureDetector;
    public GestureDetector videoGestureDetector;
    public ScaleGestureDetector scaleGestureDetector;
    /**
     * Set to true by onScaleBegin. While it is set, PictureGestureListener ignores scroll events.
     * Only setScaling sets it back to false.
     */
    public boolean isScaling = false;
    /**
     * URI of the last item prepared for sharing. shareCurrent resets it to null on every call, and
     * share() reads it.
     */
    public Uri shareUri;
    /**
     * Read and written only through the static accessors; no code in this class checks it.
     */
    public boolean isPagerDragging = false;
    public CommonDialog deleteDialog;
    public LinearLayout toolbarLayout;
    /**
     * Records whether hideControls or showControls ran last. toggleControls and hideControlsIfIdle
     * branch on it.
     */
    public boolean controlsHidden = false;
    /**
     * Epoch millis of the latest touch, set by recordTouchTime. The idle check measures from this
     * value.
     */
    public long lastTouchTime;
    public View.OnTouchListener touchListener = new ImagesViewTouchListener(this);
    public ViewPager.OnPageChangeListener pageChangeListener = new ImagesViewPageChangeListener(this);
    public AutoHideTask autoHideTask;
    /**
     * Pager position used for the title, share, delete and the zoom target. Outside code updates
     * it through setCurrentIndex.
     */
    public int currentIndex = 0;
    public long lastClickTime;
    /**
     * Navigation bar height from the layout, captured once. Landscape halves it and portrait
     * restores it, so repeated rotations never compound the change.
     */
    public int toolbarHeight;
    /**
     * Flat list in the order MediaFileManager returns dates; pager positions index into it.
     */
    public List<MediaItem> mediaItems;
    public LinearLayout toolbarBlankLeft;
    public LinearLayout toolbarBlankRight;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.images_view_activity);
        // bindViews must run first because setupPager uses viewPager and titleText. bindListeners
        // must come after setupPager, because it needs the adapter that setupPager creates.
        bindViews();
        setupPager();
        bindListeners();
        // Registered here and removed in onDestroy, so the hub holds this activity only while it
        // exists.
        ActivityLifecycleHub.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        
        ActivityLifecycleHub.getInstance().removeActivity(this);
    }
    
    public final void bindViews() {
        viewPager = (ImageViewPager)findViewById(R.id.images_viewpager);
        titleText = (TextView)findViewById(R.id.image_view_title);
        backButton = (Button)findViewById(R.id.image_view_back_btn);
        shareButton = (Button)findViewById(R.id.image_view_share_btn);
        deleteButton = (Button)findViewById(R.id.image_view_delete_btn);
        navigationBarLayout = (RelativeLayout) findViewById(R.id.image_navigationbar_layout);
        toolbarLayout = (LinearLayout) findViewById(R.id.image_view_toolbar_layout);
        toolbarBlankLeft = (LinearLayout)findViewById(R.id.image_view_toolbar_blank_layout_left);
        toolbarBlankRight = (LinearLayout)findViewById(R.id.image_view_toolbar_blank_layout_right);
        
        // Read before updateLayoutForOrientation first changes this height in onStart.
        toolbarHeight=((RelativeLayout.LayoutParams)navigationBarLayout.getLayoutParams()).height;
    }
    
    public final void bindListeners() {
        viewPager.setOnPageChangeListener(pageChangeListener);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Two tap detectors and one pinch detector. This class never passes events to them itself;
        // the static getters below expose them.
        pictureGestureDetector = new GestureDetector(this, new PictureGestureListener());
        scaleGestureDetector = new ScaleGestureDetector(this, new PictureScaleListener());
        videoGestureDetector = new GestureDetector(this, new VideoGestureListener());
        viewPager.setOnTouchListener(touchListener);
        // Calls into pagerAdapter, which only exists once setupPager has run.
        pagerAdapter.setListener(new ImageViewerPageListener(this));
    }
    public final void setupPager() {
    	mediaItems=loadMediaItems();
    	// The stream height and 1080P flag are read once and passed to the adapter at
    	// construction.
    	int videoHeight=CustomApplication.getInstance().getStreamManager().getVideoHeight();
    	boolean isStream1080P=CustomApplication.getInstance().getStreamManager().isStream1080P();
        this.pagerAdapter = new ImageViewPagerAdapter(this, mediaItems,getResources().getColor(R.color.list_bg_white),isStream1080P,videoHeight);
        this.viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        
        // getExtras() must be non-null, so the launching intent has to carry current_image_index.
        // A negative value falls back to the first item.
        int index = getIntent().getExtras().getInt("current_image_index");
        if (index < 0) {
            index = 0;
        }
        
        viewPager.setCurrentItem(index);
        // updateTitle reads currentIndex, so it is assigned before the title is built. For
        // example, index 2 of 5 items shows 3/5.
        currentIndex = index;
        updateTitle();
        
        // Built once and reused for every tap on the delete button.
        deleteDialog = DeleteDialogFactory.createDeleteDialog(this, new ImagesViewCloseCallback(this));
    }
	public List<MediaItem> loadMediaItems() {
		final List<MediaItem> mediaItems=new ArrayList<MediaItem>();
		final MediaFileManager mediaManager = MediaFileManager.getInstance();
		// Items are appended date by date, so pager position n is the nth item across that date
		// order. An empty date list gives an empty pager.
		for (String date : mediaManager.getDates()) {
			mediaItems
					.addAll(mediaManager.getItemsByDate(date));
		}
		return mediaItems;
	}
	@Override
    public void onStart() {
        super.onStart();
        // Layout is reapplied on each start. The touch clock is also reset so the 10 s idle
        // countdown starts fresh.
        updateLayoutForOrientation();
        recordTouchTime();
        // A new task is created on every start, since an AsyncTask can execute only once; onStop
        // cancels it.
        autoHideTask = new AutoHideTask();
    	autoHideTask.execute(null, null, null);
    }
    
    public final void updateLayoutForOrientation() {
        Configuration config = getResources().getConfiguration();
        
        // Landscape goes full screen and halves the bar with integer division, e.g. 97 px becomes
        // 48. It also hides Back. The blank spacers are INVISIBLE in landscape, so they keep their
        // space, and GONE in portrait, where they take none.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            ((RelativeLayout.LayoutParams)navigationBarLayout.getLayoutParams()).height=toolbarHeight/2;
            this.backButton.setVisibility(View.INVISIBLE);
            this.toolbarBlankLeft.setVisibility(View.INVISIBLE);
            this.toolbarBlankRight.setVisibility(View.INVISIBLE);
            this.pagerAdapter.setFillHeight(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((RelativeLayout.LayoutParams)navigationBarLayout.getLayoutParams()).height=toolbarHeight;
            this.backButton.setVisibility(View.VISIBLE);
            this.toolbarBlankLeft.setVisibility(View.GONE);
            this.toolbarBlankRight.setVisibility(View.GONE);
            this.pagerAdapter.setFillHeight(false);
        }
    }
    
    /**
     * 排除短时间内连续点击
     */
    public final boolean isRapidClick() {
        // lastClickTime is updated on every call, whether the click is rejected or not. Clicks at
        // 0, 600 and 1400 ms therefore return false, true, true, because each gap (600, then 800
        // ms) is measured from the previous tap.
        long currentTime = System.currentTimeMillis();
        boolean rapid = currentTime - lastClickTime < 1000;
        lastClickTime = currentTime;
        
        return rapid;
    }
    
    @Override
    public void onClick(View v) {
        // Back and delete compare view ids, while share compares the view object. Because of &&,
        // only the share button ever runs the rapid-click check.
        if (this.backButton.getId() == v.getId()) {
            closeViewer();
        } else if (this.deleteButton.getId() == v.getId()) {
            deleteDialog.show();
        } else if (v == shareButton && !isRapidClick()) {
            shareCurrent();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // Runs the same routine as onStart, so a rotation handled without a restart gets the same
        // layout.
        updateLayoutForOrientation();
    }
    
    public final void closeViewer() {
        finish();
    }
    /**
     * 删除当前 列表 当前页 这个item
     * */
    public final void deleteCurrentItem() {
        // Does nothing when currentIndex is out of range. The item leaves the list before the
        // store delete, and currentIndex stays the same. With index 2, the title goes from 3/5 to
        // 3/4.
        int index = this.currentIndex;
        if (index >= 0 && index < mediaItems.size()) {
            MediaItem item =mediaItems.get(currentIndex);
            mediaItems.remove(item);
            MediaFileManager.getInstance().deleteItem(item);
        
            if (!mediaItems.isEmpty()) {
                pagerAdapter.notifyDataSetChanged();
                updateTitle();
            } else {
                pagerAdapter.notifyDataSetChanged();
                // With nothing left to show, the viewer closes after notifying the adapter.
                finish();
            }
        }
    }
    
    public final void updateTitle() {
        // Positions are shown 1-based: index 0 of 7 items gives 1/7.
        String title =
                String.format(Locale.getDefault(),"%d/%d",currentIndex +1,mediaItems.size());
        
        titleText.setText(title);
    }
    
    public final void hideControls() {
        this.navigationBarLayout.setVisibility(View.GONE);
        this.toolbarLayout.setVisibility(View.GONE);
        controlsHidden = true;
        // The background turns black while the controls are hidden; showControls sets it back to
        // the list background colour.
        this.pagerAdapter.setBackgroundColor(getResources().getColor(R.color.black));
    }
    
    public final void toggleControls() {
        if (!controlsHidden) {
            hideControls();
        } else {
            showControls();
        }
    }
    
    public final void recordTouchTime() {
        // Uses the same epoch-millis clock that hideControlsIfIdle compares against.
        lastTouchTime = Calendar.getInstance().getTimeInMillis();
    }
    
    public final void showControls() {
        this.navigationBarLayout.setVisibility(View.VISIBLE);
        this.toolbarLayout.setVisibility(View.VISIBLE);
        controlsHidden = false;
        this.pagerAdapter.setBackgroundColor(getResources().getColor(R.color.list_bg_white));
    }
    
    public final void hideControlsIfIdle() {
        // Returns early, so the hidden state is not reapplied on every 500 ms poll.
        if (controlsHidden) {
            return;
        }
        
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // If the last touch was at 1,000 ms, a poll at 11,000 ms or later hides the controls.
        // Polls come every 500 ms, so hiding happens between 10 and about 10.5 s after the touch.
        if (currentTime - this.lastTouchTime >= 10 * 1000) {
            hideControls();
        }
    }
    
    private class PictureGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            AppLog.logVerbose(TAG, "Picture gesture onDoubleTap");
            
            ImageViewTouch img = getCurrentImageView();
            if (img == null) {
                return true;
            }
            
            // When initialScale is below 1, a double tap toggles between 3x at the tap point and
            // 1x, with 2x as the cut-off. Otherwise the midpoint of minZoom and maxZoom decides:
            // with 1 and 4, any scale above 2.5 returns to minZoom and the rest zoom to maxZoom at
            // the tap.
            if (img.initialScale < 1.0F) {
                boolean isZoomedIn = img.getScale() > 2.0F;
                if(!isZoomedIn) {
                    img.zoomAt(3.0F, e.getX(), e.getY());
                } else {
                    img.zoomToScale(1.0F);
                }
            } else {
                boolean isZoomedIn = img.getScale() > (img.minZoom + img.maxZoom) / 2.0F;
                if(!isZoomedIn) {
                    img.zoomAt(img.maxZoom, e.getX(), e.getY());
                } else {
                    img.zoomToScale(img.minZoom);
                }
            }
            
            return true;
        }
        
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            AppLog.logVerbose(TAG, "Picture gesture onScroll");
            
            // During a pinch, scroll events are swallowed so that panning does not fight the
            // scaling.
            if (isScaling) {
                return true;
            }
            
            ImageViewTouch img = getCurrentImageView();
            if (img == null) {
                return true;
            }
            
            // GestureDetector reports distance as previous minus current position, so it is
            // negated to move the image with the finger. The image is then re-centred on both axes
            // after every step.
            img.scrollBy(-distanceX, -distanceY);
            img.center(true, true);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            AppLog.logVerbose(TAG, "Picture gesture onSingleTapConfirmed");
            
            // Fires only once GestureDetector rules out a double tap, so zooming never toggles the
            // controls.
            toggleControls();
            return true;
        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            AppLog.logVerbose(TAG, "Picture gesture onSingleTapUp");
            return super.onSingleTapUp(e);
        }
    }
    
    /**
     * Video pages react only to a confirmed single tap; they have no zoom or pan.
     */
    private class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            AppLog.logVerbose(TAG, "Video gesture onSingleTapConfirmed");
            
            toggleControls();
            return true;
        }
    }
    
    public class PictureScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public final ImagesViewActivity activity = ImagesViewActivity.this;
        public float focusX;
        public float focusY;
        /**
         * The last target scale and focus point, saved by onScale so that onScaleEnd can clamp
         * them.
         */
        public float currentScale;
        
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            AppLog.logVerbose(TAG,"Picture Scale gesture onScale");
            
            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();
            ImageViewTouch img = getCurrentImageView();
            if (img == null) {
                return true;
            }

            // The detector's factor is relative to the previous event, so it is multiplied onto
            // the current scale: 2.0 times 1.1 gives 2.2.
            float currentScale = img.getScale() * detector.getScaleFactor();
            this.currentScale = currentScale;
            this.focusX = focusX;
            this.focusY = focusY;
            
            boolean inProgress = detector.isInProgress();
            // The scale is applied only while the detector reports that a gesture is in progress.
            if (inProgress) {
                img.scaleAt(currentScale, focusX, focusY);
            }
            
            return true;
        }
        
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            AppLog.logVerbose(TAG,"Picture Scale gesture onScaleStart");
            
            isScaling = true;
            return true;
        }
        
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            AppLog.logVerbose(TAG,"Picture Scale gesture onScaleEnd");
            
            ImageViewTouch img = getCurrentImageView();
            if (img == null) {
                return;
            }
            
            AppLog.logVerbose(TAG, "currentScale: " + this.currentScale + ", maxZoom: " + img.maxZoom);
            
            // With maxZoom 4 and a target of 6, zoomBy receives 1.5 and 1.0, then zoomTo(4) runs
            // at the last focus. Below minZoom, zoomBy receives the target and minZoom before
            // zoomTo(minZoom). A target within range is simply reapplied.
            if (this.currentScale > img.maxZoom) {
                float scaleFactor = this.currentScale / img.maxZoom;
                img.zoomBy(scaleFactor, 1.0F, this.focusX, this.focusY);
                this.currentScale = img.maxZoom;
                img.zoomTo(this.currentScale, this.focusX, this.focusY);
            } else if (this.currentScale < img.minZoom) {
                img.zoomBy(this.currentScale, img.minZoom, this.focusX, this.focusY);
                this.currentScale = img.minZoom;
                img.zoomTo(this.currentScale, this.focusX, this.focusY);
            } else {
                img.scaleAt(this.currentScale, this.focusX, this.focusY);
            }
            
            img.center(true, true);
            
            // After 300 ms, ImagesViewHideRunnable runs with this listener. This method does not
            // clear isScaling.
            img.postDelayed(new ImagesViewHideRunnable(this), 300L);
        }
    }
 

 	/**
 	 * Polls every 500 ms so that the controls get hidden after 10 s without touch.
 	 */
 	private class AutoHideTask extends AsyncTask<Void, Void, Void> {
 		@Override
 		public Void doInBackground(Void... params) {
 			// cancel(false) does not interrupt the sleep. The second isCancelled check after
 			// waking therefore ends the loop within 500 ms, without one last publish.
 			while (true) {
 				if (this.isCancelled()) {
 					break;
 				}
 				try {
 					Thread.sleep(500);
 				} catch (InterruptedException e) {
 				}
 				if (this.isCancelled()) {
 					break;
 				}
 				// publishProgress runs onProgressUpdate on the UI thread, where the views may be
 				// changed.
 				this.publishProgress();
 			}
 			return null;
 		}

 		@Override
 		public void onProgressUpdate(Void... values) {
 		hideControlsIfIdle();
 		}
 	}
 	
 	public final void share(boolean isVideo){
 		 Intent share = new Intent(Intent.ACTION_SEND);
 	        share.setType(!isVideo ? "image/*" : "application/octet-stream");
 	        // From API 24 the URI is a content URI, so the receiver gets the grant flags; setFlags
 	        // replaces any flags already set. Older versions send a file URI and add NEW_TASK
 	        // instead.
 	        if(Build.VERSION.SDK_INT >= 24) {
 	        	share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
 	        } else {
 	        	share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 	        }
 	        share.putExtra(Intent.EXTRA_STREAM, shareUri);
 	        startActivity(Intent.createChooser(share,""));
 		}
 	public final void shareCurrent() {
        // Expects currentIndex to be within mediaItems. shareUri is cleared first, so a failed
        // lookup cannot reuse the previous item's URI.
        MediaItem item = mediaItems.get(currentIndex);
        
        shareUri = null;
        
        if (item != null && !TextUtils.isEmpty(item.getUrl())) {
            if(Build.VERSION.SDK_INT >= 24) {
                if(item.getType() == MediaItem.MediaType.VIDEO) {
                    shareUri = getVideoUri(this, new File(item.getUrl()));
                } else if(item.getType() == MediaItem.MediaType.PICTURE) {
                    shareUri = getImageUri(this, new File(item.getUrl()));
                } else {
                shareUri = findFileUri(this, new File(item.getUrl()));
                }
            } else {
                shareUri = Uri.fromFile(new File(item.getUrl()));
            }
        }
        
        // A null URI, such as an unindexed file of another type, means nothing is shared and no
        // message is shown.
        if (shareUri != null) {
 	            share(item.getType()!=MediaItem.MediaType.PICTURE);
        }
    }

    public static Uri getImageUri(Context activity, File file) {
        String filePath = file.getAbsolutePath();
        // Looks up the absolute path in the images table and turns a hit into a URI ending in its
        // id. On a miss, a row holding just the path is inserted if the file exists; otherwise the
        // method returns null. The cursor is closed on both paths.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Audio.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
    
    public static Uri getVideoUri(Context activity, File file) {
        String filePath = file.getAbsolutePath();
        // Same lookup in the videos table, but any miss inserts a row for the path without
        // checking that the file exists.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Video.Media._ID }, MediaStore.Video.Media.DATA + "=? ",
                new String[] { filePath }, null);
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/video/media");
                uri = Uri.withAppendedPath(baseUri, "" + id);
            }
            
            cursor.close();
        }
        
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            uri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        
        return uri;
    }
    
    public static Uri findFileUri(Context activity, File file) {
        String filePath = file.getAbsolutePath();
        // Searches the shared files table and never inserts, so a path that is not indexed returns
        // null.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[] {MediaStore.MediaColumns._ID}, MediaStore.Files.FileColumns.DATA + "=? ",
                new String[] {filePath}, null);
        Uri uri = null;
        
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                uri = MediaStore.Files.getContentUri("external", id);
            }
            
            cursor.close();
        }
        
        return uri;
    }
    
    public final ImageViewTouch getCurrentImageView() {
        // Every caller in this class treats a null result as "do nothing".
        return pagerAdapter.getTouchView(currentIndex);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	// Every touch on the window refreshes the idle clock before normal dispatch, whichever
    	// child ends up handling it.
    	recordTouchTime();
        return super.dispatchTouchEvent(ev);
    }
	public final void startPlayer(String filePath, int index) {
		Intent intent = null;
		Bundle bundle = new Bundle();
		bundle.putString("file_path", filePath);
		// The player receives a 1-based position and the total count. This viewer then finishes,
		// so it is not left beneath the player.
		bundle.putInt("current_index", index + 1);
		bundle.putInt("all_count", mediaItems.size());
		intent = new Intent(this, LocalPlayActivity.class);
		intent.putExtras(bundle);
		ImagesViewActivity.this.startActivity(intent);
		finish();
	}
	
  	
	@Override
	public void onStop() {
		// cancel(false) only flags the task, which stops at its next check. The reference is
		// dropped here, and onStart creates a new task.
		autoHideTask.cancel(false);
		autoHideTask=null;
		super.onStop();
	}

	// Static accessors used by the listeners in app.ui.images.listener.
	public static List<MediaItem> getMediaItems(ImagesViewActivity activity) {
		return activity.mediaItems;
	}

	public static int getCurrentIndex(ImagesViewActivity activity) {
		return activity.currentIndex;
	}

	/**
	 * Only stores the value; the title is updated separately through refreshTitle.
	 */
	public static void setCurrentIndex(ImagesViewActivity activity, int index) {
		activity.currentIndex = index;
	}

	public static GestureDetector getVideoGestureDetector(ImagesViewActivity activity) {
		return activity.videoGestureDetector;
	}

	public static GestureDetector getPictureGestureDetector(ImagesViewActivity activity) {
		return activity.pictureGestureDetector;
	}

	public static ScaleGestureDetector getScaleGestureDetector(ImagesViewActivity activity) {
		return activity.scaleGestureDetector;
	}

	public static boolean isScaling(ImagesViewActivity activity) {
		return activity.isScaling;
	}

	public static void setScaling(ImagesViewActivity activity, boolean scaling) {
		activity.isScaling = scaling;
	}

	public static boolean isPagerDragging(ImagesViewActivity activity) {
		return activity.isPagerDragging;
	}

	public static void setPagerDragging(ImagesViewActivity activity, boolean dragging) {
		activity.isPagerDragging = dragging;
	}

	public static ImageViewTouch getCurrentTouch(ImagesViewActivity activity) {
		return activity.getCurrentImageView();
	}

	public static ImageViewPager getViewPager(ImagesViewActivity activity) {
		return activity.viewPager;
	}

	public static ImageViewPagerAdapter getPagerAdapter(ImagesViewActivity activity) {
		return activity.pagerAdapter;
	}

	public static void refreshTitle(ImagesViewActivity activity) {
		activity.updateTitle();
	}

	public static void doDelete(ImagesViewActivity activity) {
		activity.deleteCurrentItem();
	}

	public static void play(ImagesViewActivity activity, String filePath, int index) {
		activity.startPlayer(filePath, index);
	}
}
