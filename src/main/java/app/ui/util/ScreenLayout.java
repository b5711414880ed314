/*
 * Measures the display and dimension resources and stores the results in the application's stream
 * manager, which other code reads for layout. measureScreen fills in every value. setWindowSize
 * reads the stored status-bar, window and surface-space heights back, so it relies on earlier
 * setters.
 */
package app.ui.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;

public class ScreenLayout {

	/***
	 * 保存窗口宽高，并根据是否大屏幕重新计算视频区域高度
	 * @param width 窗口宽度
	 * @param height 窗口高度
	 */
	public static void setWindowSize(int width, int height) {
		int statusBarHeight = CustomApplication.getInstance().getStreamManager()
				.getStatusBarHeight();
		int windowHeight = CustomApplication.getInstance().getStreamManager()
				.getWindowHeight();
		int surfaceSpace = CustomApplication.getInstance().getStreamManager()
				.getSurfaceContainerSpace();
		CustomApplication.getInstance().getStreamManager().setScreenWidth(width);
		CustomApplication.getInstance().getStreamManager().setScreenHeight(height);
		if (!CustomApplication.getInstance().getStreamManager().isBigScreen()) {
			// Only small screens lose the bars. For example, height 1000 with status bar 50,
			// surface space 10 and window height 300 gives a video height of 640. Big screens keep
			// the full height.
			height = height - statusBarHeight - surfaceSpace - windowHeight;
		}
		CustomApplication.getInstance().getStreamManager().setVideoHeight(height);
	}

	/***
	 * 测量屏幕尺寸以及各界面元素高度，并计算视频区域高度
	 * @param activity 当前界面
	 * @param navigationMightBeHidden 导航栏是否可能隐藏
	 */
	@SuppressWarnings("deprecation")
	public static void measureScreen(Activity activity,
			boolean navigationMightBeHidden) {

		Display display = activity.getWindowManager().getDefaultDisplay();
		android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
		display.getMetrics(metrics);
		// isTablet reports true for a diagonal over 6 inches. getAvailableHeight uses this to
		// decide whether to subtract the status bar, and it does not subtract it on big screens at
		// API level 13 or higher.
		boolean bigScreen = AppUtils.isTablet(metrics);
		CustomApplication.getInstance().getStreamManager()
				.setBigScreen(bigScreen);
		DisplayMetrics dm = new DisplayMetrics();
		// The DisplayMetrics created just above is replaced immediately by the resources' own
		// metrics, which supply the density.
		dm = activity.getResources().getDisplayMetrics();
		CustomApplication.getInstance().getStreamManager()
				.setDensity(dm.density);

		int width = display.getWidth();
		int height = AppUtils.getAvailableHeight(activity, bigScreen,
				navigationMightBeHidden);
		CustomApplication.getInstance().getStreamManager()
				.setScreenWidth(width);
		CustomApplication.getInstance().getStreamManager()
				.setScreenHeight(height);
		// The status-bar height is stored even when it was not subtracted from height. It is 0 if
		// the reflective lookup in getStatusBarHeight fails.
		int statusBarHeight = AppUtils.getStatusBarHeight(activity);
		CustomApplication.getInstance().getStreamManager()
				.setStatusBarHeight(statusBarHeight);

		// getDimension returns a float in pixels, and the int cast truncates it.
		int titleHeaderHeight = (int) CustomApplication.getInstance()
				.getResources().getDimension(R.dimen.content_title_height);
		CustomApplication.getInstance().getStreamManager()
				.setTitleHeaderHeight(titleHeaderHeight);
		int toolbarHeight = (int) CustomApplication.getInstance()
				.getApplicationContext().getResources()
				.getDimension(R.dimen.toolbar_height);
		CustomApplication.getInstance().getStreamManager()
				.setToolbarHeight(toolbarHeight);
		int controlbarHeight = (int) CustomApplication.getInstance()
				.getApplicationContext().getResources()
				.getDimension(R.dimen.controlbar_height);
		CustomApplication.getInstance().getStreamManager()
				.setControlbarHeight(controlbarHeight);
		int surfaceContainerSpace = (int) CustomApplication.getInstance()
				.getResources()
				.getDimension(R.dimen.surface_container_space);
		CustomApplication.getInstance().getStreamManager()
				.setSurfaceContainerSpace(surfaceContainerSpace);
		int infoTextHeight = (int) CustomApplication.getInstance()
				.getResources().getDimension(R.dimen.window_text_height);
		CustomApplication.getInstance().getStreamManager()
				.setInfoTextHeight(infoTextHeight);
		// For example, an available height of 1200 minus title 80, toolbar 100 and control bar 120
		// leaves a video height of 900.
		int videoHeight = height - titleHeaderHeight - toolbarHeight
				- controlbarHeight;
		CustomApplication.getInstance().getStreamManager()
				.setVideoHeight(videoHeight);
	}
}
