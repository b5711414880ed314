/*
 * A LinearLayout that is one playback window cell: findViews binds the inflated child views
 * (surface, progress bar, info text, record marker, PTZ frame and arrow images) into public
 * fields. findViews must run before the arrow or record methods, since those dereference the
 * fields without null checks. updateArrowAnimation and toggleArrowGroup start and stop frame
 * animations on arrow ImageViews whose backgrounds are cast to AnimationDrawable, showing one
 * direction arrow, or one add or sub corner group, at a time. The remaining fields hold the
 * window's screen, row and column position, its serial number, a playing flag and a Bounds
 * rectangle, exposed through getters and setters.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.widget.Bounds;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.fishparam.FishEyeLinearLayout;

public class PlayItemContainer extends LinearLayout {

	// all part of this layout
	public ImageView flashImageView;
	
	public RelativeLayout allArrowFrame;	
	public RelativeLayout arrowAddFrame;	
	public RelativeLayout arrowSubFrame;	
	public ImageView addChannelImageView;
	public ImageView refreshImageView;
	public CustomSurfaceView surfaceView;
	public ProgressBar progressBar;
	public TextView windowInfoText;
	public LinearLayout recordFrame;
	public WindowLinearLayout infoTextLayout;
	public FishEyeLinearLayout surfaceViewBg = null;

	public PTZPopFrame ptzPopFrame;
	/**
	 * Four corner arrows in the order left-down, left-up, right-down, right-up, filled by
	 * findViews; toggleArrowGroup shows this group or addArrows, never both.
	 */
	public ImageView[] subArrows = new ImageView[4];
	public ImageView[] addArrows = new ImageView[4];
	/**
	 * Eight direction arrows in the order up, down, left, right, left-up, left-down, right-up,
	 * right-down; updateArrowAnimation indexes this array with arrow_x - 1.
	 */
	public ImageView[] arrowFrames = new ImageView[8];
	public boolean isFromMultiToOneByDoubleClick;

	// window serial number
	public int windowSerial = -1;
	/**
	 * Changed only through setHavePlayingChannel; nothing in this class sets it itself.
	 */
	public boolean havePlayingChannel = false;

	/**
	 * Grid position of this window, set from outside and 0 by default.
	 */
	public int screenIndex = 0;

	public int rowIndex = 0;

	public int columnIndex = 0;
	
	/**
	 * Final so the reference never changes; setCGRect copies edges into this object, so a Bounds
	 * obtained from getCGRect reflects later updates.
	 */
	public final Bounds cgRect = new Bounds();
	
	
	public PlayItemContainer(Context context) {
		super(context);
	}

	public PlayItemContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Needs the child views to exist already; each cast assumes the id refers to a view of the
	 * listed type, and an id absent from this view's tree leaves the field null.
	 */
	public void findViews(){
		windowInfoText = (TextView) this.findViewById(R.id.window_bottom_textview);
		surfaceView = (CustomSurfaceView) this.findViewById(R.id.window_surfaceview);
		
		progressBar = (ProgressBar) this.findViewById(R.id.window_progressbar);
		flashImageView = (ImageView) this.findViewById(R.id.window_flash_imageview);
		refreshImageView = (ImageView) this.findViewById(R.id.window_refresh_imageview);
		addChannelImageView = (ImageView) this.findViewById(R.id.window_addchannel_imageview);
		infoTextLayout = (WindowLinearLayout) this
				.findViewById(R.id.window_surface_infotext_layout);
        surfaceViewBg = (FishEyeLinearLayout) this.findViewById(R.id.window_surfaceview_bg);
		recordFrame = (LinearLayout) this.findViewById(R.id.window_record_frame);
		
		allArrowFrame = (RelativeLayout)this.findViewById(R.id.liveview_arrow_all_container);
		ptzPopFrame = (PTZPopFrame) this.findViewById(R.id.liveview_ptz_control_frame);
		arrowAddFrame = (RelativeLayout)this.findViewById(R.id.arrow_add_frame);
		arrowSubFrame = (RelativeLayout)this.findViewById(R.id.arrow_sub_frame);
		
		arrowFrames[0] = (ImageView)this.findViewById(R.id.arrow_up);
		arrowFrames[1] = (ImageView)this.findViewById(R.id.arrow_down);
		arrowFrames[2] = (ImageView)this.findViewById(R.id.arrow_left);
		arrowFrames[3] = (ImageView)this.findViewById(R.id.arrow_right);
		arrowFrames[4] = (ImageView)this.findViewById(R.id.arrow_left_up);
		arrowFrames[5] = (ImageView)this.findViewById(R.id.arrow_left_down);
		arrowFrames[6] = (ImageView)this.findViewById(R.id.arrow_right_up);
		arrowFrames[7] = (ImageView)this.findViewById(R.id.arrow_right_down);
		
		
		addArrows[0] = (ImageView)this.findViewById(R.id.arrow_add_left_down);
		addArrows[1] = (ImageView)this.findViewById(R.id.arrow_add_left_up);
		addArrows[2] = (ImageView)this.findViewById(R.id.arrow_add_right_down);
		addArrows[3] = (ImageView)this.findViewById(R.id.arrow_add_right_up);
		
		subArrows[0] = (ImageView)this.findViewById(R.id.arrow_sub_left_down);
		subArrows[1] = (ImageView)this.findViewById(R.id.arrow_sub_left_up);
		subArrows[2] = (ImageView)this.findViewById(R.id.arrow_sub_right_down);
		subArrows[3] = (ImageView)this.findViewById(R.id.arrow_sub_right_up);
	}
	
	/**
	 * arrow_x is 1-based: arrow_x 3 starts arrowFrames[2] (left) and stops and hides the other
	 * seven, while any value outside 1..8 matches no index, so all eight are stopped and hidden,
	 * the same result as isDismiss true.
	 */
	public void updateArrowAnimation(boolean isDismiss,int arrow_x){


			if (!isDismiss) {
			for( int i = 0; i<=7 ; i++){
					if( i == arrow_x - 1){
						arrowFrames[i].setVisibility(View.VISIBLE);
						// The cast throws ClassCastException if the arrow's background is not an
						// AnimationDrawable.
						AnimationDrawable arrow_Anim = (AnimationDrawable)arrowFrames[i].getBackground();
						arrow_Anim.start();
					}else{
						// Stopping before hiding keeps no invisible arrow animating.
						AnimationDrawable arrow_Anim = (AnimationDrawable)arrowFrames[i].getBackground();
						arrow_Anim.stop();
						arrowFrames[i].setVisibility(View.INVISIBLE);
					}
				}
			}else{
				for( int i = 0; i<=7 ; i++){
					AnimationDrawable arrow_Anim = (AnimationDrawable)arrowFrames[i].getBackground();
					arrow_Anim.stop();
					arrowFrames[i].setVisibility(View.INVISIBLE);
				}
			}
	}
	
	/**
	 * index 9 selects the add group and any other value the sub group. Showing a group first stops
	 * and hides the other group and its frame; dismissing hides only the selected group and its
	 * frame and leaves the other group as it is.
	 */
	public void toggleArrowGroup(boolean isDismiss,int index){
		
		if (!isDismiss) {
			if (9 == index) {
				for (int i = 0; i < subArrows.length; i++) {
					((AnimationDrawable) subArrows[i].getBackground()).stop();
					subArrows[i].setVisibility(View.INVISIBLE);
				}

				arrowSubFrame.setVisibility(View.INVISIBLE);
				arrowAddFrame.setVisibility(View.VISIBLE);

				for (int i = 0; i < addArrows.length; i++) {
					addArrows[i].setVisibility(View.VISIBLE);
					((AnimationDrawable) addArrows[i].getBackground()).start();
				}
			}else{
				for (int i = 0; i < addArrows.length; i++) {
					((AnimationDrawable) addArrows[i].getBackground()).stop();
					addArrows[i].setVisibility(View.INVISIBLE);
				}
				
				arrowAddFrame.setVisibility(View.INVISIBLE);
				arrowSubFrame.setVisibility(View.VISIBLE);
				
				for (int i = 0; i < subArrows.length; i++) {
					subArrows[i].setVisibility(View.VISIBLE);
					((AnimationDrawable) subArrows[i].getBackground()).start();
				}
			}
		} else {
			if (9 == index) {
				for (int i = 0; i < addArrows.length; i++) {
					((AnimationDrawable) addArrows[i].getBackground()).stop();
					addArrows[i].setVisibility(View.INVISIBLE);
				}
				
				arrowAddFrame.setVisibility(View.INVISIBLE);
			}else{
				for (int i = 0; i < subArrows.length; i++) {
					((AnimationDrawable) subArrows[i].getBackground()).stop();
					subArrows[i].setVisibility(View.INVISIBLE);
				}
				
				arrowSubFrame.setVisibility(View.INVISIBLE);
			}
		}

	}
	
	public boolean isHavePlayingChannel() {
		return havePlayingChannel;
	}

	public ImageView getAddChannelImageView() {
		return addChannelImageView;
	}
	
	public RelativeLayout getAllArrowFrame() {
		return allArrowFrame;
	}

	public Bounds getCGRect() {
		return cgRect;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public ImageView getFlashImageView() {
		return flashImageView;
	}

	public PTZPopFrame getPTZPopFrame() {
		return ptzPopFrame;
	}
	
	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public ImageView getRefreshImageView() {
		return refreshImageView;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public int getScreenIndex() {
		return screenIndex;
	}

	public CustomSurfaceView getSurfaceView() {
		return surfaceView;
	}

	public TextView getWindowInfoText() {
		return windowInfoText;
	}

	public WindowLinearLayout getWindowLayout() {
		return infoTextLayout;
	}

	public int getWindowSerial() {
		return windowSerial;
	}

	/**
	 * Copies the four edge values instead of keeping rect, so later changes to the caller's Bounds
	 * do not affect this window.
	 */
	public void setCGRect(Bounds rect) {
		this.cgRect.setLeft(rect.getLeft());
		this.cgRect.setRight(rect.getRight());
		this.cgRect.setTop(rect.getTop());
		this.cgRect.setBottom(rect.getBottom());
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public void setHavePlayingChannel(boolean havePlayingChannel) {
		this.havePlayingChannel = havePlayingChannel;
	}
	
	public void setIsFromMultiToOneByDoubleClick(boolean isFromMultiToOneByDoubleClick) {
		this.isFromMultiToOneByDoubleClick = isFromMultiToOneByDoubleClick;
	}

	/**
	 * INVISIBLE rather than GONE keeps the record frame's space in the layout, so neighbouring
	 * views do not shift when recording stops.
	 */
	public void setRecordFrameVisible(boolean isRecording) {
		if (isRecording) {
			this.recordFrame.setVisibility(View.VISIBLE);
		} else {
			this.recordFrame.setVisibility(View.INVISIBLE);
		}

	}
	
	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public void setScreenIndex(int screenIndex) {
		this.screenIndex = screenIndex;
	}

	public void setWindowSerial(int windowSerial) {
		this.windowSerial = windowSerial;
	}
	
	public FishEyeLinearLayout getWindowSurfaceViewBG() {
		return surfaceViewBg;
	}
	
	

}
