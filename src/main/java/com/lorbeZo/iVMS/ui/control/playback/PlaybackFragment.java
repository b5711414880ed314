/*
 * Hosts the playback screen: it inflates eight detached sub-layouts, places them inside a root
 * RelativeLayout and hands them to four controllers for the title bar, player windows, time bar
 * and toolbar. updateScreenLayout picks a full-screen arrangement (applyLandscapeLayout) or a
 * windowed one (applyPortraitLayout) from the stream manager's full-screen flag. The speedShown
 * and qualityShown flags decide which bottom panel is visible. Lifecycle callbacks switch the
 * window group's playback mode on and off, onItemsLoaded drops memory channels whose device is
 * gone, and onActivityResult applies quality changes. The order matters: onCreateView inflates the
 * views, and onViewCreated then builds the controllers that every later method uses.
 */
package com.lorbeZo.iVMS.ui.control.playback;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.device.VpnProfile;
import app.device.stream.LocalChannel;
import app.util.AppLog;
import app.device.impl.DeviceManagerImpl;
import app.playback.memory.PlaybackChannelManager;
import app.api.PreviewControl;
import app.playback.PlayerBase;
import app.video.session.SessionManager;
import app.playback.controls.LayoutChangeListener;
import app.playback.controls.PlayRunnable;
import app.playback.controls.PlaybackTitleBar;
import app.playback.controls.PlaybackToolbarControl;
import app.playback.controls.PlaybackWindowGroupControl;
import app.playback.controls.SetPlayerStateTask;
import app.playback.controls.StopPlaybackTask;
import app.playback.controls.TimeBarControl;
import app.playback.controls.TouchBlocker;
import app.playback.quality.CustomQualitySize;
import app.playback.quality.QualityController;
import app.playback.quality.QualitySelection;
import app.playback.quality.model.Bitrate2;
import app.ui.util.AppUtils;
import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.entity.PlaybackMemoryChannel;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.component.ToolbarContainer;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;

import java.util.List;

public class PlaybackFragment extends BaseFragment {

	/**
	 * Bound to the Looper of the thread that constructs the fragment; onActivityResult posts
	 * PlayRunnable through it.
	 */
	public Handler handler = new Handler();

	/**
	 * rootLayout comes from playback_fragment; the other views are inflated with no parent and
	 * stay detached until applyLandscapeLayout or applyPortraitLayout adds them.
	 */
	public RelativeLayout rootLayout;
	public RelativeLayout topLayout;
	public FrameLayout windowGroup;
	public LinearLayout speedLayout;
	public LinearLayout qualityLayout;
	public FrameLayout timeBarLayout;
	public ToolbarContainer toolbarContainer;
	public LinearLayout speedLayoutLandscape;
	public FrameLayout landscapeControlBar;

	/**
	 * All four controllers stay null until onViewCreated, so updateScreenLayout, the lifecycle
	 * callbacks and the mode setters must not run before it.
	 */
	public PlaybackTitleBar topBarController;
	public PlaybackWindowGroupControl playerController;
	public TimeBarControl timeBarController;
	public PlaybackToolbarControl toolbarController;

	public boolean resumed = false;
	/**
	 * When both flags are true, updateControlVisibility shows the speed panel and not the quality
	 * panel.
	 */
	public boolean speedShown = false;
	public boolean dialogShowing = false;
	/**
	 * Starts true but is overwritten from the result extra whenever a quality result carries data.
	 */
	public boolean streamTypeChanged = true;
	public boolean qualityShown = false;

	/**
	 * Set to the fragment created most recently in onCreateView and cleared in onDestroy.
	 */
	public static PlaybackFragment instance = null;
	/**
	 * Set true by stopPlayback; nothing in this class resets it.
	 */
	public static boolean exiting = false;

	public static PlaybackWindowGroupControl getPlayerControllerOf(
			PlaybackFragment _this) {
		return _this.playerController;
	}

	public static Handler getHandlerOf(PlaybackFragment _this) {
		return _this.handler;
	}

	/**
	 * Passes false, so the control visibility is refreshed along with the layout.
	 */
	public static void relayoutFragment(PlaybackFragment _this) {
		_this.updateScreenLayout(false);
	}

	public boolean isQualityShown() {
		return qualityShown;
	}

	public boolean isSpeedShown() {
		return speedShown;
	}

	/**
	 * Each overlay is removed and re-added with fresh RelativeLayout params, because the
	 * positioning rules live in the LayoutParams; re-adding also moves the view to the end of the
	 * child list, so it draws over the full-size window group. The time bar sits under the title,
	 * and the landscape control bar and the landscape speed bar share the right edge between the
	 * title and the toolbar. qualityLayout and speedLayout are removed and not added back.
	 */
	public void applyLandscapeLayout() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// add the window group only if it is not attached yet
		boolean isViewNotContainer = true;
		for(int i = 0;i <rootLayout.getChildCount();i++){
			View view = rootLayout.getChildAt(i);
			if(view.equals(windowGroup)){
				isViewNotContainer = false;
			}
		}
		if(isViewNotContainer){
			rootLayout.addView(windowGroup, lp);
		}else{
			windowGroup.setLayoutParams(lp);
		}
		
		// removeView on a view that is not a child leaves the layout unchanged, so the first call
		// after inflation is harmless.
		rootLayout.removeView(topLayout);
		RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) getActivity().getResources().getDimension(
						R.dimen.landsacpe_titlebar_height));
		lpTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.addView(topLayout, lpTitle);

		rootLayout.removeView(timeBarLayout);
		RelativeLayout.LayoutParams lpTimebar = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) getActivity().getResources().getDimension(
						R.dimen.playback_timebar_height_landscape));
		lpTimebar.addRule(RelativeLayout.BELOW, topLayout.getId());
		rootLayout.addView(timeBarLayout, lpTimebar);

		rootLayout.removeView(toolbarContainer);
		RelativeLayout.LayoutParams lpToolbar = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) getActivity().getResources().getDimension(
						R.dimen.toolbar_height));
		lpToolbar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(toolbarContainer, lpToolbar);

		rootLayout.removeView(qualityLayout);
		rootLayout.removeView(landscapeControlBar);
		RelativeLayout.LayoutParams lpLandscapeControlbar = new RelativeLayout.LayoutParams(
				(int) getActivity().getResources().getDimension(
						R.dimen.playback_speedbar_width_landscape),
						ViewGroup.LayoutParams.WRAP_CONTENT);
		lpLandscapeControlbar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpLandscapeControlbar.addRule(RelativeLayout.BELOW, topLayout.getId());
		lpLandscapeControlbar.addRule(RelativeLayout.ABOVE, toolbarContainer.getId());
		rootLayout.addView(landscapeControlBar, lpLandscapeControlbar);

		rootLayout.removeView(speedLayout);
		rootLayout.removeView(speedLayoutLandscape);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				(int) getActivity().getResources().getDimension(
						R.dimen.playback_speedbar_width_landscape),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp3.addRule(RelativeLayout.BELOW, topLayout.getId());
		lp3.addRule(RelativeLayout.ABOVE, toolbarContainer.getId());
		rootLayout.addView(speedLayoutLandscape, lp3);
	}

	/**
	 * speedLayout, timeBarLayout and qualityLayout all get the same height and the same
	 * ABOVE-toolbar rule, so they fill one slot; updateControlVisibility keeps only one of them
	 * visible. The landscape-only bars are removed and not added back.
	 */
	public void applyPortraitLayout() {
		rootLayout.removeView(topLayout);
		RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) getActivity().getResources().getDimension(
						R.dimen.content_title_height));
		lpTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.addView(topLayout, lpTitle);

		rootLayout.removeView(toolbarContainer);
		RelativeLayout.LayoutParams lpToolbar = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lpToolbar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(toolbarContainer, lpToolbar);

		rootLayout.removeView(speedLayout);
		rootLayout.removeView(speedLayoutLandscape);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) getActivity().getResources().getDimension(
						R.dimen.playback_timebar_height));
		lp2.addRule(RelativeLayout.ABOVE, toolbarContainer.getId());
		rootLayout.addView(speedLayout, lp2);

		rootLayout.removeView(timeBarLayout);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) getActivity().getResources().getDimension(
						R.dimen.playback_timebar_height));
		lp4.addRule(RelativeLayout.ABOVE, toolbarContainer.getId());
		rootLayout.addView(timeBarLayout, lp4);

		rootLayout.removeView(qualityLayout);
		rootLayout.removeView(landscapeControlBar);
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) getActivity().getResources().getDimension(
						R.dimen.playback_timebar_height));
		lp6.addRule(RelativeLayout.ABOVE, toolbarContainer.getId());
		rootLayout.addView(qualityLayout, lp6);
		
		// The window group fills the space between the title and the shared bottom slot, which is
		// placed through timeBarLayout's id.
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		lp5.addRule(RelativeLayout.BELOW, topLayout.getId());
		lp5.addRule(RelativeLayout.ABOVE, timeBarLayout.getId());
		
		// Same attached-check as in applyLandscapeLayout: reassign the params if windowGroup is
		// already a child, otherwise add it.
		boolean isViewNotContainer = true;
		for(int i = 0;i <rootLayout.getChildCount();i++){
			View view = rootLayout.getChildAt(i);
			if(view.equals(windowGroup)){
				isViewNotContainer = false;
			}
		}
		
		if(isViewNotContainer){
			rootLayout.addView(windowGroup, lp5);
		}else{
			windowGroup.setLayoutParams(lp5);
		}

	}

	/**
	 * Priority is speed, then quality, then time bar. The portrait and landscape variant of each
	 * panel are switched together; only the variant attached by the current layout is on screen.
	 * INVISIBLE keeps the hidden panels' space reserved. Example: speedShown=true and
	 * qualityShown=true gives speed panels VISIBLE and the time bar, quality layout and landscape
	 * control bar INVISIBLE.
	 */
	public final void updateControlVisibility() {
		topBarController.setTitleVisible(true);
		toolbarContainer.setVisibility(View.VISIBLE);
		if (speedShown) {
			timeBarLayout.setVisibility(View.INVISIBLE);
			speedLayout.setVisibility(View.VISIBLE);
			speedLayoutLandscape.setVisibility(View.VISIBLE);
			qualityLayout.setVisibility(View.INVISIBLE);
			landscapeControlBar.setVisibility(View.INVISIBLE);
		} else if (qualityShown) {
			timeBarLayout.setVisibility(View.INVISIBLE);
			qualityLayout.setVisibility(View.VISIBLE);
			landscapeControlBar.setVisibility(View.VISIBLE);
			speedLayout.setVisibility(View.INVISIBLE);
			speedLayoutLandscape.setVisibility(View.INVISIBLE);
		} else {
			timeBarLayout.setVisibility(View.VISIBLE);
			speedLayout.setVisibility(View.INVISIBLE);
			speedLayoutLandscape.setVisibility(View.INVISIBLE);
			qualityLayout.setVisibility(View.INVISIBLE);
			landscapeControlBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A null root means the XML root layout params are dropped; the apply*Layout methods supply
	 * them later.
	 */
	public final void inflateViews(LayoutInflater inflater) {
		this.topLayout = (RelativeLayout) inflater.inflate(
				R.layout.playback_top_layout, null);
		this.windowGroup = (FrameLayout) inflater.inflate(
				R.layout.playback_window_group_layout, null);
		this.speedLayout = (LinearLayout) inflater.inflate(
				R.layout.playback_speed_layout, null);
		this.qualityLayout = (LinearLayout) inflater.inflate(
				R.layout.playback_quality_layout, null);
		this.timeBarLayout = (FrameLayout) inflater.inflate(
				R.layout.playback_timebar_layout, null);
		this.toolbarContainer = (ToolbarContainer) inflater.inflate(
				R.layout.toolbar_container, null);
		this.speedLayoutLandscape = (LinearLayout) inflater.inflate(
				R.layout.playback_speed_layout_landscape, null);
		this.landscapeControlBar = (FrameLayout) inflater.inflate(
				R.layout.landscape_control_bar, null);

		// One blocker instance is shared by five views; speedLayoutLandscape and
		// landscapeControlBar do not get it.
		TouchBlocker touchListerner = new TouchBlocker(this);
		topLayout.setOnTouchListener(touchListerner);
		speedLayout.setOnTouchListener(touchListerner);
		qualityLayout.setOnTouchListener(touchListerner);
		timeBarLayout.setOnTouchListener(touchListerner);
		toolbarContainer.setOnTouchListener(touchListerner);
		// Size changes of the activity's content layout are reported through LayoutChangeListener.
		getRootActivity().getContentLayout().setOnSizeChangedListener(new LayoutChangeListener(this));
	}

	@Override
	public void onItemsLoaded(final List<VpnProfile> devices) {
		AppLog.logInfo("xyz", "xyz device size:" + ((devices == null) ? 0 : devices.size()));
		if (devices == null) {
			getRootActivity()
					.runOnUiThread(new StopPlaybackTask(this));
			return;
		}
		for (PlaybackMemoryChannel channel : PlaybackChannelManager
				.getInstance().getChannels()) {
			if (channel.getKind() != 0 || devices.contains(DeviceManagerImpl.getInstance().getDeviceById(
					channel.getDbId()))) {
				continue;
			} else {
				PlayWindow playingWindow = playerController.getWindowMap().get(
						channel.getWindowKey());
				PlaybackChannelManager.getInstance().removeChannel(
						playingWindow);
				// A window that never played has nothing to stop.
				if (playingWindow.getAudioPlayer() != null) getRootActivity()
						.runOnUiThread(
								new SetPlayerStateTask(this,
										playingWindow));
			}
		}
	}

	public void setDialogShowing(boolean dialogShowing) {
		this.dialogShowing = dialogShowing;
	}

	/**
	 * Does nothing when the controllers were never built; otherwise stops every window and
	 * detaches both listeners from the secondary session manager.
	 */
	@Override
	public void stopForLogout() {
		if (playerController != null) {
			playerController.stopAllWindows(true);
			SessionManager.getSecondaryInstance().addPreviewListener(
					(PreviewControl.PreviewListener) null);
			SessionManager.getSecondaryInstance().setProgressListener(
					(PlayerBase.ProgressListener) null);
		}
	}

	/**
	 * The title follows the mode: QUALITY while enabled, otherwise ENLARGE if that toolbar item is
	 * selected, otherwise no title. setSpeedMode below uses the same rule with PLAY_SPEED.
	 */
	public void setQualityMode(boolean enabled) {
		qualityShown = enabled;
		updateControlVisibility();
		if (enabled) {
			topBarController.updateTitle(Toolbar.ActionType.QUALITY);
		} else {
			if (toolbarController.getToolbar().isItemSelected(
					Toolbar.ActionType.ENLARGE)) {
				topBarController.updateTitle(Toolbar.ActionType.ENLARGE);
			} else {
				topBarController.updateTitle(null);
			}
		}
	}

	public void setSpeedMode(boolean enabled) {
		speedShown = enabled;
		updateControlVisibility();
		if (enabled) {
			topBarController.updateTitle(Toolbar.ActionType.PLAY_SPEED);
		} else {
			if (toolbarController.getToolbar().isItemSelected(
					Toolbar.ActionType.ENLARGE)) {
				topBarController.updateTitle(Toolbar.ActionType.ENLARGE);
			} else {
				topBarController.updateTitle(null);
			}
		}
	}

	/**
	 * Zoom is reset first so the rearranged window group starts unscaled. Landscape versus
	 * portrait is chosen by the full-screen flag, not by device orientation. The available height
	 * is stored as is; in windowed mode the content height also has the top inset, navigation bar
	 * and bottom inset removed. Example: available 1920, top 75, nav 120, bottom 200 gives content
	 * height 1920-75-120-200 = 1525; in full screen it stays 1920. force=true skips
	 * updateControlVisibility.
	 */
	public final void updateScreenLayout(boolean force) {

		toolbarController.getZoomControl().resetZoom();
		boolean isTabletDevice = CustomApplication.getInstance()
				.getStreamManager().isTabletLayout();
		int rootHeight = CustomApplication.getInstance().getStreamManager()
				.getTopInset();
		int leafHeight = CustomApplication.getInstance().getStreamManager()
				.getBottomInset();
		int navBarHeight = CustomApplication.getInstance().getStreamManager()
				.getNavBarHeight();
		int width = getRootWindowManager().getDefaultDisplay().getWidth();
		int height = AppUtils.getAvailableHeight(getActivity(),
				isTabletDevice,
				CustomApplication.getInstance().getStreamManager()
						.isFullScreen());
		CustomApplication.getInstance().getStreamManager().setScreenWidth(width);
		CustomApplication.getInstance().getStreamManager()
				.setAvailableHeight(height);

		boolean fullScreen = CustomApplication.getInstance()
				.getStreamManager().isFullScreen();
		// The full-screen and force-not-fullscreen window flags are set as a pair, one added and
		// the other cleared, so they never both stay set.
		if (fullScreen) {
			getActivity().getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getActivity().getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			applyLandscapeLayout();
		} else {
			height = height - rootHeight - navBarHeight - leafHeight;
			getActivity().getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getActivity().getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			applyPortraitLayout();
		}
		CustomApplication.getInstance().getStreamManager()
				.setContentHeight(height);
		topBarController.setLandscape(fullScreen);
		timeBarController.setLandscape(fullScreen);
		toolbarController.setLandscape(fullScreen);
		toolbarController.onPlaybackStateChanged(getCurrentPlayItem());
		if (!force){
			updateControlVisibility();
		}
		playerController.setBackground(fullScreen);
		playerController.initWindowMode();
		// Title priority here is ENLARGE, then PLAY_SPEED, then QUALITY, else no title.
		if (toolbarController.getToolbar().isItemSelected(Toolbar.ActionType.ENLARGE)){
			topBarController.updateTitle(Toolbar.ActionType.ENLARGE);
		}
		else if (toolbarController.getToolbar().isItemSelected(Toolbar.ActionType.PLAY_SPEED)){
			topBarController.updateTitle(Toolbar.ActionType.PLAY_SPEED);
		}
		else if (toolbarController.getToolbar().isItemSelected(Toolbar.ActionType.QUALITY)){
			topBarController.updateTitle(Toolbar.ActionType.QUALITY);
		}
		else{
			topBarController.updateTitle(null);
		}
	}

	@Override
	public void hideControls() {
		final boolean fullScreen = CustomApplication.getInstance()
				.getStreamManager().isFullScreen();
		if (!fullScreen) {
			return;
		}
		topBarController.setTitleVisible(false);
		timeBarLayout.setVisibility(View.INVISIBLE);
		speedLayoutLandscape.setVisibility(View.INVISIBLE);
		landscapeControlBar.setVisibility(View.INVISIBLE);
		toolbarContainer.setVisibility(View.INVISIBLE);
		super.hideControls();
	}

	/**
	 * Like hideControls, this only acts in full screen, and super is skipped in portrait.
	 */
	@Override
	public void showControls() {
		final boolean fullScreen = CustomApplication.getInstance()
				.getStreamManager().isFullScreen();
		if (!fullScreen) {
			return;
		}
		// Restores the panels from the mode flags instead of making every view visible, so only
		// the selected bottom panel comes back.
		updateControlVisibility();
		super.showControls();
	}

	/**
	 * Recording on the current window is turned off only when its audio player reports open; then
	 * the page is updated and quality selection is re-enabled.
	 */
	public void stopPlayback() {
		PlayWindow currentWindow = playerController.getCurrentWindow();
		if (currentWindow.getAudioPlayer().isOpen()) {
			toolbarController.getRecordControl().setRecordState(currentWindow,
					false);
		}
		exiting = true;
		playerController.updatePlaybackPage();
		toolbarController.getQualityControl().setQualityEnabled(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 111) {
			setDialogShowing(false);
		}
		QualityController.setItem(toolbarController.getQualityControl(),
				playerController.getCurrentWindow());
		if (requestCode == 999) {
			toolbarController.getQualityControl().setEnlarged(false);
			PlayWindow window = playerController.getCurrentWindow();
			if (window == null) {
				return;
			}
			toolbarController.getQualityControl().setEnlarged(false);
			if (window.getPlayState() != PlayWindow.PlayState.PLAYING
					&& window.getPlayState() != PlayWindow.PlayState.PAUSE) {
				return;
			}
			// The window's audio player and player are cast to LocalChannel and VpnProfile; other
			// types would throw ClassCastException.
			final LocalChannel channel = (LocalChannel) window
					.getAudioPlayer();
			VpnProfile previewChannel = (VpnProfile) window.getPlayer();

			if (data != null) {
				AppUtils.showModifyingQuality(window);
				// A missing extra reads as false, which leads to the replay posted through handler
				// in the last branch.
				streamTypeChanged = data.getBooleanExtra(
						"convert_stream_type_changed", false);
				if (streamTypeChanged) {
					CustomQualitySize qualitySize = (CustomQualitySize) data
							.getSerializableExtra("convert_show_channel_compress");
					final QualitySelection stats = previewChannel.getStats();
					// With a size object, the selected stream, height and bitrate are written into
					// the params at index getMinFps(), and the window replays with that stream type.
					// Without one, the same selections are applied as a
					// Bitrate2.
					if (qualitySize != null) {
						channel.getParamsByIndex(qualitySize.getMinFps())
								.setId(
										stats.getSelectedStream().getId());
						channel.getParamsByIndex(qualitySize.getMinFps())
								.setRawValue(
										stats.getSelectedResolution()
												.getWidth());
						channel.getParamsByIndex(qualitySize.getMinFps())
								.setUnit(
										stats.getSelectedBitrate()
												.getId());
						AppUtils.showInfoRes(window,
										window.getPlayer().getTitle(),
										channel.getConfigSummary(),
										R.string.kModifyingQuality, true);
						channel.setQuality(qualitySize.getMinFps());
						// The window is stopped and stopPlayback updates the page after the new
						// quality index is set on the channel.
						playerController.stopWindow(window, false);
						stopPlayback();
					} else {
						// The variable named height holds the selected resolution's width. This
						// branch only stores new params on the channel; it neither stops nor
						// replays the window.
						int bitRate = stats.getSelectedBitrate().getId();
						int height = stats.getSelectedResolution().getWidth();
						int streamIndex = stats.getSelectedStream().getId();
						channel.setCurrentParams(new Bitrate2(streamIndex, bitRate,
								height));
					}
				} else {
					handler.post(new PlayRunnable(this, window));
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Playing windows are paused across the relayout and resumed once the new layout is in
		// place.
		playerController.setAllPlayingPaused(true);
		super.onConfigurationChanged(newConfig);
		updateScreenLayout(false);
		playerController.setAllPlayingPaused(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		instance = this;
		// Unspecified orientation lets the system choose, so rotation reaches
		// onConfigurationChanged.
		super.setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		this.setFragmentType(TYPE_PLAYBACK);
		registerTouchListener();
		// attachToRoot is false; the fragment framework attaches the returned root view itself.
		this.rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.playback_fragment, container, false);
		inflateViews(inflater);
		return rootLayout;
	}

	@Override
	public void onDestroy() {
		// Listeners are detached even if playerController was never built, unlike stopForLogout.
		SessionManager.getSecondaryInstance().addPreviewListener(
				(PreviewControl.PreviewListener) null);
		SessionManager.getSecondaryInstance().setProgressListener(
				(PlayerBase.ProgressListener) null);
		instance = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		this.resumed = false;
		// Playback mode stays on while a dialog is showing or the quality control is enlarged;
		// otherwise it is switched off.
		if (!dialogShowing
				&& !toolbarController.getQualityControl().isEnlarged()) {
			playerController.setPlaybackMode(false);
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		this.resumed = true;
		playerController.setPlaybackMode(true);
		boolean isFullScreen = CustomApplication.getInstance()
				.getStreamManager().isFullScreen();
		// In full screen the activity title bar is hidden so the landscape title layout takes its
		// place.
		getRootActivity().getTitleBarView().setVisibility(
				isFullScreen ? View.INVISIBLE : View.VISIBLE);
		super.onResume();
	}

	@Override
	public void onStart() {
		// onStart and onStop switch the same playback mode as onResume and onPause, so the mode is
		// also set when the fragment becomes visible without resuming.
		playerController.setPlaybackMode(true);
		super.onStart();
	}

	@Override
	public void onStop() {
		playerController.setPlaybackMode(false);
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The controllers wrap the detached views; updateScreenLayout(true) is what first attaches
		// them to rootLayout.
		topBarController = new PlaybackTitleBar(this, topLayout);
		playerController = new PlaybackWindowGroupControl(this, windowGroup);
		timeBarController = new TimeBarControl(this, timeBarLayout);
		toolbarController = new PlaybackToolbarControl(this, toolbarContainer);
		updateScreenLayout(true);
		// Each argument is copied under the same key into a new Bundle for the channel list; keys
		// that are absent read as 0, or null for the serial number.
		if (getArguments() != null) {
			int curDeviceType = getArguments().getInt("curDeviceType");
			long curDeviceDBId = getArguments().getLong("curDeviceDBId");
			String curDeviceSerialNo = getArguments().getString(
					"curDeviceSerialNo");
			int curChannelType = getArguments().getInt("curChannelType");
			int curChannelNo = getArguments().getInt("curChannelNo");
			long curChannelPlayTime = getArguments().getLong(
					"curChannelPlayTime");
			if (topBarController != null) {
				Bundle args1 = new Bundle();
				args1.putInt("curDeviceType", curDeviceType);
				args1.putLong("curDeviceDBId", curDeviceDBId);
				args1.putString("curDeviceSerialNo", curDeviceSerialNo);
				args1.putInt("curChannelType", curChannelType);
				args1.putInt("curChannelNo", curChannelNo);
				args1.putLong("curChannelPlayTime", curChannelPlayTime);
				topBarController.startChannelList(args1);
			}
		}
	}

	/**
	 * Delegates to the window group controller, so it needs onViewCreated to have run.
	 */
	public PlayWindow getCurrentPlayItem() {
		return playerController.getCurrentWindow();
	}

	public Handler getHandler() {
		return handler;
	}

	public FrameLayout getLandscapeControlBar() {
		return landscapeControlBar;
	}

	public LinearLayout getSpeedLayoutLandscape() {
		return speedLayoutLandscape;
	}

	public TimeBarControl getTimeBarController() {
		return timeBarController;
	}

	public PlaybackToolbarControl getToolbarController() {
		return toolbarController;
	}

	public PlaybackTitleBar getTopBarController() {
		return topBarController;
	}

	public PlaybackWindowGroupControl getPlayerController() {
		return playerController;
	}

	public LinearLayout getQualityLayout() {
		return qualityLayout;
	}

	public LinearLayout getSpeedLayout() {
		return speedLayout;
	}

	/**
	 * True between onResume and onPause.
	 */
	public boolean isPageResumed() {
		return resumed;
	}
}
