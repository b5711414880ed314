package app.device.core;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Display values for the grid layout. Only density and screenWidth are filled at construction. The
 * other fields stay 0 or false until a setter runs.
 */
public class DisplayInfo {
	public int columnCount;
	public int rowCount;
	public int cellSize;
	public int screenHeight;
	public int screenWidth;
	public float density;
	public int gridGap;
	public int cellPadding;
	public int margin;
	public int pageSize;
	public boolean visible;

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
	 * Takes a snapshot of the metrics. It is not refreshed on rotation unless it is called again.
	 */
	public final void initDisplayMetrics() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		setDensity(dm.density);
		setScreenWidth(dm.widthPixels);
	}

	/**
	 * Reads the current configuration on each call. Any orientation other than landscape,
	 * including undefined, gives false.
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

}
