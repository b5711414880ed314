/*
 * Holds screen and layout measurements for one Context. The constructor fills in only density and
 * pixel width from the resources' DisplayMetrics. Every other size, such as grid, cell, bar, video
 * and window heights, stays 0 until a caller sets it. Orientation is read from the current
 * configuration on every call, and many boolean getters return that landscape result under other
 * names. The bigScreen flag backs other getters in the same way, and the inset and margin getters
 * return the stored bar heights.
 */
package app.device.core;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class DisplayInfo {
	public int columnCount;
	public int rowCount;
	public int cellSize;
	/**
	 * initDisplayMetrics does not set this, so it stays 0 until setScreenHeight is called.
	 */
	public int screenHeight;
	public int screenWidth;
	/**
	 * Pixels per dp from DisplayMetrics; for example, 2.0 means one dp covers two pixels.
	 */
	public float density;
	public int gridGap;
	public int cellPadding;
	public int margin;
	/**
	 * Only written here, through setPageSize.
	 */
	public int pageSize;
	public boolean visible;

	/**
	 * Set only by callers; nothing in this class derives these limits.
	 */
	public int maxWidth;
	public int maxHeight;

	public Context context = null;

	public DisplayInfo(Context context) {
		this.context = context;
		initDisplayMetrics();
	}

	
	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public int getCellSize() {
		return cellSize;
	}

	public void setCellSize(int cellSize) {
		this.cellSize = cellSize;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public int getGridGap() {
		return gridGap;
	}

	public void setGridGap(int gridGap) {
		this.gridGap = gridGap;
	}

	public int getCellPadding() {
		return cellPadding;
	}

	public void setCellPadding(int cellPadding) {
		this.cellPadding = cellPadding;
	}

	public int getMargin() {
		return margin;
	}

	public void setMargin(int margin) {
		this.margin = margin;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	/**
	 * widthPixels follows the current orientation, so the stored width matches the orientation at
	 * construction until this runs again.
	 */
	public final void initDisplayMetrics() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		setDensity(dm.density);
		setScreenWidth(dm.widthPixels);
	}

	/**
	 * Any value other than portrait or landscape, such as undefined, returns false, the same as
	 * portrait.
	 */
	public boolean isLandscape() {
		int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			return false;
		}
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		}
		return false;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	// Screen parts measured by ScreenLayout and the live view / playback screens.
	public boolean bigScreen;
	/**
	 * Zero until one of the setters below fills it in.
	 */
	public int statusBarHeight;
	public int titleHeaderHeight;
	public int toolbarHeight;
	public int controlbarHeight;
	public int surfaceContainerSpace;
	public int infoTextHeight;
	public int videoHeight;
	public int windowHeight;
	public int availableHeight;
	public int contentHeight;

	public boolean isBigScreen() { return bigScreen; }

	public void setBigScreen(boolean bigScreen) { this.bigScreen = bigScreen; }

	/**
	 * Follows bigScreen, which only setBigScreen changes.
	 */
	public boolean isTabletLayout() { return isBigScreen(); }

	public boolean hasNavigationBar() { return isBigScreen(); }

	// The layout and transition choices follow the orientation.
	public boolean isFullScreen() { return isLandscape(); }

	public boolean isPlaying() { return isLandscape(); }

	public boolean isMenuVisible() { return isLandscape(); }

	public boolean isSlideAnimation() { return isLandscape(); }

	public boolean usePushAnimation() { return isLandscape(); }

	public boolean usePushLeftAnimation() { return isLandscape(); }

	public boolean isWideLayout() { return isLandscape(); }

	public boolean isStream1080P() { return isLandscape(); }

	public boolean isActive() { return isLandscape(); }

	public boolean isLayoutRefreshNeeded() { return isLandscape(); }

	public int getStatusBarHeight() { return statusBarHeight; }

	public void setStatusBarHeight(int height) { this.statusBarHeight = height; }

	public void setTitleHeaderHeight(int height) { this.titleHeaderHeight = height; }

	public void setToolbarHeight(int height) { this.toolbarHeight = height; }

	public void setControlbarHeight(int height) { this.controlbarHeight = height; }

	public int getSurfaceContainerSpace() { return surfaceContainerSpace; }

	public void setSurfaceContainerSpace(int space) { this.surfaceContainerSpace = space; }

	public void setInfoTextHeight(int height) { this.infoTextHeight = height; }

	public int getVideoHeight() { return videoHeight; }

	public void setVideoHeight(int height) { this.videoHeight = height; }

	public int getWindowHeight() { return windowHeight; }

	public void setWindowHeight(int height) { this.windowHeight = height; }

	public void setAvailableHeight(int height) { this.availableHeight = height; }

	public void setContentHeight(int height) { this.contentHeight = height; }

	// The three bars above and below the windows in portrait.
	public int getTopInset() { return titleHeaderHeight; }

	/**
	 * Returns toolbarHeight under a different name.
	 */
	public int getNavBarHeight() { return toolbarHeight; }

	public int getBottomInset() { return controlbarHeight; }

	/**
	 * The margin getters return the same three fields as the inset getters: left gives the title
	 * header height, top the toolbar height and right the controlbar height.
	 */
	public int getLeftMargin() { return titleHeaderHeight; }

	public int getTopMargin() { return toolbarHeight; }

	public int getRightMargin() { return controlbarHeight; }
}
