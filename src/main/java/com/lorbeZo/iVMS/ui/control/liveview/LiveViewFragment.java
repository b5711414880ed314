/*
 * Runs the live preview screen. It builds one view holder, a window player controller and a set of
 * feature controllers (record, capture, sound, toolbar, PTZ, quality, alarm output, voice talk,
 * zoom, fisheye, playback switch) that all share that holder, then attaches listener objects built
 * around this fragment. The lifecycle drives playback: onViewCreated lays out and selects the
 * current window, onStart plays or resumes page 0, and onStop stops every window. Screen on and
 * off intents resume or stop playback in the same way. The flags allStopped, resumed, screenOn and
 * restorePending decide which path runs. Results from the channel list, quality, alarm and voice
 * talk screens arrive in onActivityResult and update the stored memory channels and the current
 * window.
 */
package com.lorbeZo.iVMS.ui.control.liveview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.device.VpnProfile;
import app.device.stream.LocalChannel;
import app.device.stream.StreamSelection;
import app.device.impl.DeviceManagerImpl;
import app.playback.memory.MemoryChannelManager;
import app.streamconfig.StreamConfigManager;
import app.voice.talk.VoiceTalkManager;
import app.video.session.SessionManager;
import app.live.window.CapturePicController;
import app.live.window.EnlargeController;
import app.live.window.FishEyeModeListener;
import app.live.window.FisheyeController;
import app.live.window.FragmentPlaybackListener;
import app.live.window.IntentReceiver;
import app.live.window.LiveViewAddChannelRunnable;
import app.live.window.LiveViewClickListener;
import app.live.window.LiveViewController;
import app.live.window.LiveViewControls;
import app.live.window.LiveViewErrorCallback;
import app.live.window.LiveViewIntentReceiver;
import app.live.window.LiveViewLayoutListener;
import app.live.window.LiveViewLoadChannelsRunnable;
import app.live.window.LiveViewLoadTask;
import app.live.window.LiveViewPlaybackCallback;
import app.live.window.LiveViewPlayerAddListener;
import app.live.window.LiveViewPlayerCallback;
import app.live.window.LiveViewPlayerListener;
import app.live.window.LiveViewPlayerRunnable;
import app.live.window.LiveViewPlayerStateListener;
import app.live.window.LiveViewPlayerStatusListener;
import app.live.window.LiveViewSecondTapListener;
import app.live.window.LiveViewTapListener;
import app.live.window.LiveViewThirdTapListener;
import app.live.window.LiveViewWindowListener;
import app.live.window.LiveViewZoomCallback;
import app.live.window.PlayWindow;
import app.live.window.PlaybackController;
import app.live.window.PtzController;
import app.live.window.PtzModeListener;
import app.live.window.RecordController;
import app.live.window.SoundController;
import app.live.window.ToolbarController;
import app.live.window.ToolbarStopListener;
import app.ui.liveview.alarm.AlarmOutputController;
import app.ui.liveview.quality.QualityController;
import app.ui.liveview.quality.QualityParams;
import app.voicetalk.ui.VoiceTalkController;
import app.ui.util.AppUtils;
import app.util.AppLog;
import app.error.ErrorMessageResolver;
import app.ui.menu.OnMenuFinishListener;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.entity.MemoryChannel;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.channel.ChannelListActivity;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveViewFragment extends BaseFragment {

	public LiveViewControls uiHolder;
	public LiveViewController playerController;
	public Handler handler;

	public SoundController soundControl;
	public ToolbarController toolbarControl;
	public PtzController ptzControl;
	public QualityController qualityControl;
	public RecordController recordControl;
	public CapturePicController captureControl;
	public AlarmOutputController alarmOutputControl;
	public VoiceTalkController voiceTalkControl;
	public EnlargeController enlargeControl;
	public FisheyeController fisheyeControl;
	public PlaybackController playbackSwitchControl;

	/**
	 * Stop-all state. It is passed to refreshPages whenever pages are rebuilt, and while it is
	 * set, resumePlayback(true) does nothing.
	 */
	public boolean allStopped = false;
	/**
	 * True from onViewCreated until the first onStart consumes it, so only that first start plays
	 * page 0 directly.
	 */
	public boolean resumed = true;
	/**
	 * Gates screen-on resumption in handleScreenEvent, the first play in resumeIfChannels, and
	 * every later onStart.
	 */
	public boolean screenOn = true;
	/**
	 * Consumed once by onStart, which clears stop-all, switches to page 0 and then resets the
	 * flag.
	 */
	public boolean restorePending= false;//是否需要返回到第一页

	/**
	 * Set in bindListeners and handed to the player controller. The field keeps the instance
	 * reachable.
	 */
	public LiveViewController.WindowUpdateListener playerListener;
	/**
	 * Registered as the single VoiceTalkManager listener in bindListeners and cleared again in
	 * onDestroyView.
	 */
	public VoiceTalkManager.StatusListener globalEventListener;
	/**
	 * Registered with the primary manager in bindListeners. It is unregistered in onDestroyView
	 * and also in stopForLogout.
	 */
	public IntentReceiver connectionListener;

	public RelativeLayout rootLayout;

	public LiveViewFragment previousFragment = null;

	/**
	 * Has no null check, so this must run after onViewCreated. pauseWindowsOnLeave is the guarded
	 * entry point.
	 */
	public void pauseWindows() {
		playerController.pauseAll();
	}

	/**
	 * Picks exactly one control mode in a fixed priority: PTZ, then fisheye, then manual quality,
	 * then digital zoom, and otherwise plain live view. Each branch hides the panels of the other
	 * modes and sets the title. Only the plain live view branch shows the split frame and passes
	 * true, which reveals the portrait container and button in showStatusText.
	 */
	public final void cycleControlMode() {
		if (ptzControl.isPtzActive()) {
			ptzControl.setPtzLayoutVisible(true);
			ptzControl.setAutoButtonSelected(ptzControl.isAutoRunning());
			// The four PTZ sub-panel flags are read first and then re-applied, so each panel's
			// visibility matches its stored state after a relayout.
			boolean change = ptzControl.isFocalLengthShown();
			boolean change1 = ptzControl.isFocusShown();
			boolean change3 = ptzControl.isApertureShown();
			boolean change4 = ptzControl.isPresetShown();
			ptzControl.setFocalLengthPanelVisible(change);
			ptzControl.setFocusPanelVisible(change1);
			ptzControl.setAperturePanelVisible(change3);
			ptzControl.setPresetPanelVisible(change4);
			// No sub-panel is open, so the PTZ pop frame is hidden and does not cover the window.
			if (!change && !change1 && !change3 && !change4)
				ptzControl.hidePopFrame();
			qualityControl.hideQualityPanel();
			uiHolder.updateSplitFrameVisibility(false);
			fisheyeControl.setLayoutVisible(false);
			showStatusText(false, R.string.kPtzControl);
		} else if (fisheyeControl.isFisheyeActive()) {
			fisheyeControl.setLayoutVisible(true);
			fisheyeControl.selectFisheye180(fisheyeControl.isFisheye180Open());
			fisheyeControl.selectFisheye360(fisheyeControl.isFisheye360Open());
			fisheyeControl.selectWideAngle(fisheyeControl.isWideAngleOpen());
			fisheyeControl.selectPtz(fisheyeControl.isPtzOpen());
			qualityControl.hideQualityPanel();
			ptzControl.setPtzLayoutVisible(false);
			uiHolder.updateSplitFrameVisibility(false);
			showStatusText(false, R.string.kFishEypeExpansion);
		} else if (qualityControl.isManualQuality()) {
			qualityControl.showQualityPanel();
			ptzControl.setPtzLayoutVisible(false);
			fisheyeControl.setLayoutVisible(false);
			uiHolder.updateSplitFrameVisibility(false);
			showStatusText(false, R.string.kImageQuality);
		} else if (enlargeControl.isEnlarged()) {
			qualityControl.hideQualityPanel();
			ptzControl.setPtzLayoutVisible(false);
			uiHolder.updateSplitFrameVisibility(false);
			fisheyeControl.setLayoutVisible(false);
			showStatusText(false, R.string.kDigitalZooming);
		} else {
			ptzControl.setPtzLayoutVisible(false);
			qualityControl.hideQualityPanel();
			uiHolder.updateSplitFrameVisibility(true);
			fisheyeControl.setLayoutVisible(false);
			showStatusText(true, R.string.kLiveView);
		}
	}

	/**
	 * Shows the content frame only in portrait with neither manual quality nor zoom active. In
	 * every other case the frame is left as it is, not hidden.
	 */
	public void showToolbarIfIdle() {
		if (!CustomApplication.getInstance().getStreamManager().isLandscape() &&
				!qualityControl.isManualQuality() &&
				!enlargeControl.isEnlarged()) {
			uiHolder.getContentFrame().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Safe before onViewCreated, because playerController is null until then.
	 */
	public void resumeWindows() {
		if (playerController != null) {
			playerController.resumeAll();
		}
	}

	/**
	 * Enables and deselects six actions on both the portrait and landscape toolbars. RECORD and
	 * STOP_ALL are left alone here; stopRecording and resetStopAll handle those.
	 */
	public void resetToolbarState() {
		uiHolder.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.SOUND, true);
		uiHolder.getPortraitToolbar().setItemSelected(Toolbar.ActionType.SOUND, false);
		uiHolder.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.SOUND, true);
		uiHolder.getLandscapeToolbar().setItemSelected(Toolbar.ActionType.SOUND, false);
		uiHolder.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.ALARM, true);
		uiHolder.getPortraitToolbar().setItemSelected(Toolbar.ActionType.ALARM, false);
		uiHolder.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.ALARM, true);
		uiHolder.getLandscapeToolbar().setItemSelected(Toolbar.ActionType.ALARM, false);
		uiHolder.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.QUALITY, true);
		uiHolder.getPortraitToolbar().setItemSelected(Toolbar.ActionType.QUALITY, false);
		uiHolder.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.QUALITY, true);
		uiHolder.getLandscapeToolbar().setItemSelected(Toolbar.ActionType.QUALITY, false);
		uiHolder.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.PTZ, true);
		uiHolder.getPortraitToolbar().setItemSelected(Toolbar.ActionType.PTZ, false);
		uiHolder.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.PTZ, true);
		uiHolder.getLandscapeToolbar().setItemSelected(Toolbar.ActionType.PTZ, false);
		uiHolder.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.VOICE_TALK, true);
		uiHolder.getPortraitToolbar().setItemSelected(Toolbar.ActionType.VOICE_TALK, false);
		uiHolder.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.VOICE_TALK, true);
		uiHolder.getLandscapeToolbar().setItemSelected(Toolbar.ActionType.VOICE_TALK, false);
		uiHolder.getPortraitToolbar().setItemEnabled(Toolbar.ActionType.FISHEYE, true);
		uiHolder.getPortraitToolbar().setItemSelected(Toolbar.ActionType.FISHEYE, false);
		uiHolder.getLandscapeToolbar().setItemEnabled(Toolbar.ActionType.FISHEYE, true);
		uiHolder.getLandscapeToolbar().setItemSelected(Toolbar.ActionType.FISHEYE, false);
	}

	public void resetStopAll() {
		uiHolder.getPortraitToolbar().setItemSelected(Toolbar.ActionType.STOP_ALL, false);
		uiHolder.getLandscapeToolbar().setItemSelected(Toolbar.ActionType.STOP_ALL, false);
	}

	/**
	 * Screen on resumes playback only while screenOn is set. Screen off always stops every window.
	 * Any other action is ignored.
	 */
	public final void handleScreenEvent(Intent intent) {
		boolean startPlay = false;
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			AppLog.logInfo("LiveViewFragment", "ACTION_SCREEN_ON");
			startPlay = true;
			if (!screenOn)
				return;
		} else {
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				AppLog.logInfo("LiveViewFragment", "ACTION_SCREEN_OFF");
				startPlay = false;
			} else {
				return;
			}
		}
		resumePlayback(startPlay);
	}

	/**
	 * Closes the window's audio player, lets the controller refresh that window's record state,
	 * and then deselects RECORD on both toolbars so they agree.
	 */
	public void stopRecording(PlayWindow window) {
		window.getAudioPlayer().setOpen(false);
		playerController.updateRecordState(window);
		uiHolder.getPortraitToolbar().setItemSelected(Toolbar.ActionType.RECORD, false);
		uiHolder.getLandscapeToolbar().setItemSelected(Toolbar.ActionType.RECORD, false);
	}

	// 加载设备列表
	@Override
	public void onItemsLoaded(List<VpnProfile> deviceList) {
		// A null list reloads channels on the UI thread. Otherwise, any memory channel whose
		// device (looked up by getDeviceId) is not in the list is re-added and posted to the UI
		// thread.
		AppLog.logInfo("dbg", "dbg device size:" + ((deviceList == null) ? 0 : deviceList.size()));
		if (deviceList == null) {
			Activity activity = getRootActivity();
			activity.runOnUiThread(new LiveViewLoadChannelsRunnable(this));
		} else {
			for (MemoryChannel channel : MemoryChannelManager.getInstance().getMemoryChannels()) {
				// Only entries of kind 0 are checked. The device is looked up by id and tested for
				// membership in the loaded list, so a lookup that finds no device also counts as
				// missing.
				if (channel.getKind() == 0 && !deviceList
						.contains(DeviceManagerImpl.getInstance().getDeviceById(channel.getDeviceId()))) {// 说明这个设备被删除了
					// The entry is removed from the memory list before the runnable is posted, so
					// the runnable runs after removal.
					MemoryChannelManager.getInstance().removeMemoryChannel(channel);
					getRootActivity().runOnUiThread(new LiveViewAddChannelRunnable(this, channel));
				}
			}
		}
	}

	/**
	 * Landscape has only a title text to update. Portrait also shows or hides the activity's
	 * fragment container and the right image button according to promptText.
	 */
	public void showStatusText(boolean promptText, int resId) {
		if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
			uiHolder.getTitleText().setText(resId);
		} else {
			getRootActivity().getFragmentContainer().setVisibility(
					promptText ? View.VISIBLE : View.INVISIBLE);
			uiHolder.getRightImageButton().setVisibility(
					promptText ? View.VISIBLE : View.INVISIBLE);
			uiHolder.getTitleTextView().setText(resId);
		}
	}

	/**
	 * Selecting recolours the window and its info text and points every feature controller at this
	 * window, so toolbar actions then act on it. Deselecting only recolours; the controllers keep
	 * whatever window was selected next.
	 */
	public void applyWindowSelection(boolean selected, PlayWindow window) {
		if (selected) {
			int selectedColor = getResources()
					.getColor(R.color.window_selected_bg);
			int selectedTextBackgroundColor = getResources().getColor(
					R.color.window_tv_selected_bg);
			window.getContainer().getWindowSurfaceViewBG()
					.setBackgroundColor(selectedColor);
			window.getContainer().getWindowInfoText()
					.setBackgroundColor(selectedTextBackgroundColor);

			captureControl.setPresenter(window);
			recordControl.setSession(window);
			soundControl.setSession(window);
			ptzControl.updatePlayer(window);
			qualityControl.updateForSession(window);
			alarmOutputControl.updatePlayer(window);
			voiceTalkControl.onPlayerChanged(window);
			enlargeControl.setPlayer(window);
			fisheyeControl.setSession(window);
			playbackSwitchControl.setSession(window);
		} else {
			int unselectedColor = getResources().getColor(
					R.color.window_unselected_bg);
			int unselectedTextBackgroundColor = getResources().getColor(
					R.color.window_tv_bg);
			window.getContainer().getWindowSurfaceViewBG()
					.setBackgroundColor(unselectedColor);
			window.getContainer().getWindowInfoText()
					.setBackgroundColor(unselectedTextBackgroundColor);
		}
	}

	/**
	 * A null window means the current window. Its recording is stopped first if its audio player
	 * is open, and the quality panel is shown after replay.
	 */
	public final void playWindow(PlayWindow window) {
		PlayWindow target;
		if (window == null) {
			target = playerController.getCurrentWindow();
			if (target.getAudioPlayer().isOpen()) {
				uiHolder.stopRecording(target);
			}
		} else {
			target = window;
		}

		// The third argument is true here. The channel-list result paths pass false together with
		// an explicit channel.
		playerController.playChannel(target, null, true);
		if (window == null) {
			qualityControl.showQualityPanel();
		}
	}

	/**
	 * year is true only from onViewCreated, where it also sets the fragment container's
	 * visibility. Configuration changes and resetDisplay pass false and leave the container alone.
	 */
	public final void updateDisplayLayout(boolean year) {
		boolean landscape = CustomApplication.getInstance().getStreamManager().isLandscape();
		// While zoomed, the current window's surface is passed to SessionManager.setRegion with
		// false and null bounds before any sizes change.
		if(enlargeControl.isEnlarged()) {
			SessionManager.getInstance().setRegion(
					playerController.getCurrentWindow().getContainer()
							.getSurfaceView(), false, null, null);
		}
		boolean navigationBar = CustomApplication.getInstance().getStreamManager().hasNavigationBar();
		int windowMarginTop = CustomApplication.getInstance().getStreamManager().getLeftMargin();
		int windowMarginBottom = CustomApplication.getInstance().getStreamManager().getTopMargin();
		int windowMarginLeft = CustomApplication.getInstance().getStreamManager().getRightMargin();
		int windowWidth = getRootWindowManager().getDefaultDisplay().getWidth();
		int windowHeight = AppUtils.getAvailableHeight(getActivity(),
				navigationBar, CustomApplication.getInstance().getStreamManager().isLandscape());

		// The full display width and the available height are stored before the portrait margin
		// subtraction. The reduced height is stored separately further down.
		CustomApplication.getInstance().getStreamManager().setScreenWidth(windowWidth);
		CustomApplication.getInstance().getStreamManager().setAvailableHeight(windowHeight);
		if (landscape) {
			// Each orientation has its own delete button, and the player controller is given the
			// one for the current layout.
			playerController.imageView = uiHolder.getDeleteButton();

			// Landscape is forced fullscreen, and portrait reverses both flags. Adding one flag
			// without clearing the other would leave both set.
			getActivity().getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getActivity().getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			uiHolder.showLandscapeLayout();
		} else {
			playerController.imageView = uiHolder.getPortraitDeleteButton();
			getActivity()
					.getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getActivity().getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// Portrait subtracts the three stored margins from the available height. For example,
			// 1800 available with margins 100, 50 and 150 leaves 1500 for the windows.
			windowHeight -= windowMarginTop + windowMarginBottom
					+ windowMarginLeft;

			uiHolder.showPortraitLayout();
		}

		if (year) {
			if (landscape) {
				getRootActivity().getFragmentContainer().setVisibility(View.GONE);
			} else {
				getRootActivity().getFragmentContainer()
						.setVisibility(View.VISIBLE);
			}
		}

		uiHolder.updateLayoutForOrientation();
		uiHolder.updateSelectedPage();
		// The stored window height is set after the layout calls and before refreshPages rebuilds
		// the pages.
		CustomApplication.getInstance().getStreamManager().setWindowHeight(windowHeight);
		uiHolder.updatePageText(playerController.refreshPages(allStopped));
		// Runs last so the mode panels and title match the new orientation, and then the PTZ pop
		// frame margin is adjusted to it.
		cycleControlMode();
		ptzControl.updatePopFrameMargin();
	}

	@Override
	public void stopForLogout() {
		// Every window is stopped before the load task runs, and the connection listener is
		// unregistered here as well as in onDestroyView.
		playerController.stopAll();
		LiveViewLoadTask task = new LiveViewLoadTask(this);
		task.execute(null, null, null);
		CustomApplication.getInstance().getPrimaryManager().unregisterListener(connectionListener);
	}

	/**
	 * true restarts from page 0 only when stop-all is off; false stops all.
	 */
	public void resumePlayback(boolean result) {
		if (result) {
			// While stop-all is set, a resume leaves every window stopped. Otherwise the current
			// index goes to 0, the pages are rebuilt and page 0 starts.
			if (!allStopped) {
				uiHolder.updateSelectedPage();
				playerController.setCurrentIndex(0);
				uiHolder.updatePageText(playerController.refreshPages(allStopped));
				playerController.switchPage(0);
			}
		} else {
			playerController.stopAll();
		}
	}

	public void setResumed(boolean resumed) {
		this.resumed = resumed;
	}
	
	public void setRestorePending(boolean pending) {
		this.restorePending = pending;
	}

	@Override
	public void hideControls() {
		if (!CustomApplication.getInstance().getStreamManager().isLandscape())
			return;
		if (ptzControl.isApertureShown() || ptzControl.isFocalLengthShown()
				|| ptzControl.isFocusShown() || ptzControl.isPresetShown())
			return;

		uiHolder.hideLandscapeControls();
		super.hideControls();
	}

	public void setScreenOn(boolean on) {
		screenOn = on;
	}

	public void setAllStopped(boolean isAllStopped) {
		allStopped = isAllStopped;
	}

	@Override
	public void showControls() {
		if (!CustomApplication.getInstance().getStreamManager().isLandscape())
			return;
		if (qualityControl.isCustomShown() || alarmOutputControl.isAlarmOn()) {
			return;
		}
		uiHolder.showLandscapeControls();
		super.showControls();
	}

	public void autoSwitchSubstream() {
		if (qualityControl != null) {
			qualityControl.autoSwitchSubstream();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 111 is the request code used by openChannelList. With result 222 and data, every mode is
		// left, stop-all is cleared and the page text is refreshed before switching pages.
		if (requestCode == 111
				&& resultCode == 222) {
			if (data != null) {
				// All four modes are left before pages are rebuilt, so the new page does not start
				// with a stale mode.
				stopManualQuality();
				stopPtz();
				stopEnlarge();
				stopFisheye();
				toolbarControl.setAllStopped(false);
				uiHolder.getPortraitToolbar().setItemSelected(
						Toolbar.ActionType.STOP_ALL, false);
				uiHolder.getLandscapeToolbar().setItemSelected(
						Toolbar.ActionType.STOP_ALL, false);
				uiHolder.updatePageText(playerController
						.refreshPages(allStopped));
				// Converts the current window index into a page number. With window mode 2 there
				// are 2 × 2 = 4 windows per page, so index 5 lands on page 1.
				int pages = playerController.getCurrentIndex()
						/ (uiHolder.getWindowMode() * uiHolder.getWindowMode());
				playerController.switchPage(pages);
			}
		} else if (requestCode == 111
				&& resultCode == 444) {
			if (data != null) {
				MemoryChannel temp = (MemoryChannel) data
						.getParcelableExtra("selected_channel");
				// The window whose "+" asked: stopping all while covered went back to window 0.
				playerController.setCurrentIndex(temp.getWindowIndex());
				if (allStopped) {
					// With stop-all set, the whole memory list is replaced by this single channel,
					// which then plays. Stop-all is cleared on both toolbars and in the toolbar
					// controller.
					ArrayList<MemoryChannel> temps = new ArrayList<MemoryChannel>();
					temps.add(temp);
					MemoryChannelManager.getInstance().replaceMemoryChannels(temps);
					playerController.playChannel(
							playerController.getCurrentWindow(), temp, false);
					uiHolder.getPortraitToolbar().setItemSelected(
							Toolbar.ActionType.STOP_ALL, false);
					uiHolder.getLandscapeToolbar().setItemSelected(
							Toolbar.ActionType.STOP_ALL, false);
					toolbarControl.setAllStopped(false);
				} else {
					// When stop-all is off, a matching memory entry is removed and its channel
					// stopped first, so it does not keep playing elsewhere. The new channel then
					// plays in the current window and is added to the memory list.
					MemoryChannel leastRecent = MemoryChannelManager
							.getInstance().findMemoryChannel(temp);
					if (leastRecent != null) {
						MemoryChannelManager.getInstance().removeMemoryChannel(
								leastRecent);
						playerController.stopChannel(leastRecent);
					}
					playerController.playChannel(
							playerController.getCurrentWindow(), temp, false);
					// The channel is added to memory only after it has been started in the current
					// window.
					MemoryChannelManager.getInstance().addMemoryChannel(temp);
				}
			}
		} else if (requestCode == 555) {
			PlayWindow current = playerController.getCurrentWindow();
			//if the current window is null ,then return
			if(current == null) {
				return;
			}
			// Cleared before the data check, so cancelling the quality screen also drops the
			// custom-shown state that blocks showControls.
			qualityControl.setCustomShown(false);
			if (data != null) {
				AppUtils.showModifyingQuality(current);
				boolean substreamChanged = data.getBooleanExtra("stream_type_changed", false); 
				QualityParams params = (QualityParams) data.getSerializableExtra("show_channel_compress");
				if (params == null) {
					return;
				}
				LocalChannel player = (LocalChannel) current.getAudioPlayer();
				
				// The previous mode and settings are captured before any setter runs, so the else
				// branch below can write them back.
				int previousMode = player.getMode();
				StreamSelection oldCfg = player.getStreamSettings();
				// The resolution is written with the new stream index.
				player.getStreamSettings().setResolution(params.getStreamIndex(), params.getResolutionIndex());
				// Each stream setting is written with the new stream index as its first argument; if
				// the configuration is not finished, the else branch puts back the previous mode's
				// values.
				player.getStreamSettings().setFrameRate(params.getStreamIndex(), params.getFrameRateIndex());
				player.getStreamSettings().setBitrate(params.getStreamIndex(), params.getBitrateIndex());
				if (StreamConfigManager.getInstance().isFinished(player)) {
					qualityControl.refreshState();
					if (substreamChanged) {
						StreamConfigManager.getInstance().pauseDownload(player, params.getStreamIndex());
						// A substream change pauses the download for the new stream index and then
						// replays the current window through playWindow(null), which also reopens
						// the quality panel.
						playWindow(null);
					} else {
						// Without a stream change, the current window is handed to a runnable
						// posted to the UI handler instead of being replayed here.
						handler.post(new LiveViewPlayerRunnable(this, current));
					}
				} else {
					player.setMode(previousMode);
					player.getStreamSettings().setResolution(previousMode, oldCfg.getResolution(previousMode).getIndex());
					player.getStreamSettings().setBitrate(previousMode, oldCfg.getBitrate(previousMode).getIndex());
					// Frame rate is restored only when the old settings have one for that mode.
					// Resolution and bitrate are restored without a check.
					if (null != oldCfg.getFrameRate(previousMode)) {
						player.getStreamSettings().setFrameRate(previousMode, oldCfg.getFrameRate(previousMode).getIndex());
					}
					// Shows an info message on the window using the device name, the channel title
					// and the last error code from ErrorMessageResolver.
					AppUtils.showInfoByCode(current, current.getPlayer().getName(), player.getTitle(), 
							ErrorMessageResolver.getInstance().getErrorCode(), true);
				}
			}
		} else if (requestCode == 777) {
			alarmOutputControl.stopAlarmOutput();
		} else if (requestCode == 666) {
			// With data, the voice talk controller is notified with the int extra, which defaults
			// to 0. Without data, voice talk stops, but only when a current window exists.
			if (data != null) {
				int notifyPlayer = data.getIntExtra(
						"is_voicetalk_via_ipc", 0);
				voiceTalkControl.notifyPlayerAt(notifyPlayer);
			} else {
				if(playerController.getCurrentWindow() == null) {
					return;
				}
				voiceTalkControl.stopVoiceTalk();
			}
		}
	}

	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes false, so a rotation relays out the views without changing the fragment
		// container's visibility.
		updateDisplayLayout(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Orientation is left unspecified so the device can rotate. onConfigurationChanged then
		// relays out the views.
		super.setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		setFragmentType(TYPE_LIVE_VIEW);
		registerTouchListener();

		// Inflated with attachToRoot false; the fragment framework adds the returned view to the
		// container.
		rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.liveview_fragment, container, false);

		return rootLayout;
	}
	@Override
	public void onStart() {
		// The first start after view creation plays page 0 when channels exist, then clears the
		// flag. Later starts act only while screenOn: restorePending returns to page 0 out of
		// stop-all and clears itself; otherwise playback resumes.
		if (shouldResume()) {
			resumeIfChannels();
			setResumed(false);
		} else {
			if (screenOn) {
				if (restorePending){
					uiHolder.getPortraitToolbar().setItemSelected(
							Toolbar.ActionType.STOP_ALL, false);
					uiHolder.getLandscapeToolbar().setItemSelected(
							Toolbar.ActionType.STOP_ALL, false);
					toolbarControl.setAllStopped(false);
					uiHolder.updatePageText(playerController.refreshPages(allStopped));
					playerController.switchPage(0);
					restorePending = false;
				}else{
					resumePlayback(true);
				}
			}
		}
		// The substream check runs on every start, whichever playback path was taken, and before
		// super.onStart.
		if(qualityControl != null)	 {
			qualityControl.autoSwitchSubstream();
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		// Stops every window whenever the fragment stops. A later onStart restarts playback from
		// page 0.
		resumePlayback(false);
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Detaching the shared listeners here prevents the global managers from calling into a
		// fragment whose views are gone.
		CustomApplication.getInstance().getPrimaryManager().unregisterListener(connectionListener);
		VoiceTalkManager.getInstance().setListener(null);
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		handler = new Handler();

		// The view holder is created first because every controller is constructed with it.
		uiHolder = new LiveViewControls(this);
		playerController = new LiveViewController(uiHolder);
		recordControl = new RecordController(uiHolder);
		captureControl = new CapturePicController(uiHolder);
		soundControl = new SoundController(uiHolder);
		toolbarControl = new ToolbarController(uiHolder);
		ptzControl = new PtzController(uiHolder);
		qualityControl = new QualityController(uiHolder);
		alarmOutputControl = new AlarmOutputController(uiHolder);
		voiceTalkControl = new VoiceTalkController(uiHolder);
		enlargeControl = new EnlargeController(uiHolder);
		fisheyeControl = new FisheyeController(uiHolder);
		playbackSwitchControl = new PlaybackController(uiHolder);

		// Must follow all the controller constructors, because bindListeners iterates the player's
		// windows and attaches listeners to each controller.
		bindListeners();

		// Runs after bindListeners and needs every controller, because it ends in cycleControlMode
		// and the PTZ margin update.
		updateDisplayLayout(true);

		// Marks the next onStart as the first one, so it plays page 0 if channels exist.
		setResumed(true);
		PlayWindow window = playerController.getCurrentWindow();
		// Points every feature controller at the initial current window before the base class
		// finishes view setup.
		applyWindowSelection(true, window);
		super.onViewCreated(view, savedInstanceState);

	}

	public void stopEnlarge() {
		if (enlargeControl.isEnlarged()) {
			enlargeControl.exitEnlarge();
		}
	}

	public void stopFisheye() {
		if (fisheyeControl.isFisheyeActive()) {
			fisheyeControl.disableFisheye();
		}
	}

	public void stopPtz() {
		if (ptzControl.isPtzActive()) {
			ptzControl.deactivatePtz();
		}
	}

	/**
	 * Leaving manual quality here means hiding its panel.
	 */
	public void stopManualQuality() {
		if (qualityControl.isManualQuality()) {
			qualityControl.hideQualityPanel();
		}
	}

	public Handler getUiHandler() {
		return handler;
	}

	public LiveViewController getPlayerControllerField() {
		return playerController;
	}

	/**
	 * Request code 111 is the code that onActivityResult checks for results 222 and 444.
	 */
	public final void openChannelList() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ChannelListActivity.class);
		startActivityForResult(intent,
				111);
		((Activity) uiHolder.getContext()).overridePendingTransition(
				R.anim.push_right_in, R.anim.push_right_out);
	}

	public boolean shouldResume() {
		return resumed;
	}

	public boolean isAllStopped() {
		return allStopped;
	}

	/**
	 * Page 0 starts only when at least one memory channel is stored and the screen flag is set;
	 * otherwise nothing plays.
	 */
	public final void resumeIfChannels() {
		if (MemoryChannelManager.getInstance().getMemoryChannelCount() > 0 && screenOn) {
			playerController.switchPage(0);
		}
	}

	public final void bindListeners() {
		// The root content layout takes one size listener. resetDisplay installs a new one again
		// after another section has used it.
		getRootActivity().getContentLayout().setOnSizeChangedListener(
				new LiveViewLayoutListener(this));
		playerListener = new LiveViewPlayerListener(this);

		playerController.setWindowUpdateListener(playerListener);
		List<PlayWindow> playItems = playerController.getPlayItems();
		// Three separate loops attach a distinct tap listener to each window's PTZ pop frame,
		// surface view and background. Every window therefore gets three gesture detectors.
		for (PlayWindow window : playItems) {
			window.getContainer().getPTZPopFrame()
					.setGestureDetector(new GestureDetector(new LiveViewTapListener(this)));
		}

		for (PlayWindow window : playerController.getPlayItems()) {
			window.getContainer().getSurfaceView()
					.setGestureDetector(new GestureDetector(new LiveViewSecondTapListener(this)));
		}

		for (PlayWindow window : playerController.getPlayItems()) {
			window.getContainer()
					.getWindowSurfaceViewBG()
					.setGestureDetector(
							new GestureDetector(new LiveViewThirdTapListener(this)));
		}

		uiHolder.getRightImageButton().setOnClickListener(new LiveViewClickListener(this));

		playerController.setSelectionListener(new LiveViewWindowListener(this));

		playerController.setListener(new LiveViewPlayerStatusListener(this));

		recordControl.setListener(new LiveViewPlayerAddListener(this));

		soundControl.setListener(new FragmentPlaybackListener(this));

		toolbarControl.setListener(new ToolbarStopListener(this));

		ptzControl.setStateListener(new PtzModeListener(this));

		fisheyeControl.setListener(new FishEyeModeListener(this));

		qualityControl.setListener(new LiveViewPlayerCallback(this));
	
		voiceTalkControl.setListener(new LiveViewPlaybackCallback(this));

		// A single global listener on the VoiceTalkManager singleton. A newer fragment registering
		// its own replaces this one.
		globalEventListener = new LiveViewErrorCallback(this);
		VoiceTalkManager.getInstance().setListener(globalEventListener);
		
		enlargeControl.setCallback(new LiveViewZoomCallback(this));

		// Registered with the application's primary manager and unregistered in both onDestroyView
		// and stopForLogout.
		connectionListener = new LiveViewIntentReceiver(this);
		CustomApplication.getInstance().getPrimaryManager().registerListener(
				connectionListener);
		
		playbackSwitchControl.setListener(new LiveViewPlayerStateListener(this));
	}
	
	/**
	 * Static pass-throughs that take the fragment as an argument. Each one returns a field or
	 * forwards to an instance method without any null checks.
	 */
	public static LiveViewController getPlayerController(LiveViewFragment f) { return f.playerController; }
	public static Handler getHandler(LiveViewFragment f) { return f.handler; }
	public static VoiceTalkController getVoiceTalkControl(LiveViewFragment f) { return f.voiceTalkControl; }
	public static LiveViewControls getViewHolder(LiveViewFragment f) { return f.uiHolder; }
	public static SoundController getSoundControl(LiveViewFragment f) { return f.soundControl; }
	public static QualityController getQualityControl(LiveViewFragment f) { return f.qualityControl; }
	public static PtzController getPtzControl(LiveViewFragment f) { return f.ptzControl; }
	public static EnlargeController getEnlargeControl(LiveViewFragment f) { return f.enlargeControl; }
	public static FisheyeController getFisheyeControl(LiveViewFragment f) { return f.fisheyeControl; }
	public static void callOpenChannelList(LiveViewFragment f) { f.openChannelList(); }
	public static void dispatchScreenIntent(LiveViewFragment f, Intent intent) { f.handleScreenEvent(intent); }
	public static boolean isFragmentAllStopped(LiveViewFragment f) { return f.isAllStopped(); }
	public static OnMenuFinishListener getFinishListener(LiveViewFragment f) { return f.finishListener; }
	public static void stopWindowRecording(LiveViewFragment f, PlayWindow window) { f.stopRecording(window); }
	/** Rebuilds the pages from the stored channels and shows their count. */
	public static void callBaseRefresh(LiveViewFragment f) { f.uiHolder.updatePageText(f.playerController.refreshPages(f.allStopped)); }

	public void toggleToolbar() {
		// Forwards to the toggle inherited from BaseFragment; in landscape that ends in the
		// overridden showControls or hideControls checks.
		toggleControls();
	}

	public void updateTitle(boolean promptText, int resId) {
		showStatusText(promptText, resId);
	}

	/** Leaving live view: the previews stop, the stored channels stay. Before its views exist there is nothing to stop. */
	public void pauseWindowsOnLeave() {
		if (playerController != null) {
			pauseWindows();
		}
	}

	/** Selects the window at index (-1 keeps the current one) and points the controllers at it. */
	public void selectWindow(int index) {
		// The new index is applied first, so getCurrentWindow returns the newly selected window
		// when the controllers are pointed at it.
		playerController.setCurrentIndex(index);
		applyWindowSelection(true, playerController.getCurrentWindow());
	}

	/** Back in live view: relayout, and take the root size changes back from the section shown before. */
	public void resetDisplay() {
		getRootActivity().getContentLayout().setOnSizeChangedListener(new LiveViewLayoutListener(this));
		// Passes false, so returning to this section does not change the fragment container's
		// visibility.
		updateDisplayLayout(false);
	}

	/** Back in live view: the windows paused by pauseWindowsOnLeave play again. */
	public void resumeWindowsOnReturn() {
		// Uses the null-checked resume, so calling this before the views exist does nothing.
		resumeWindows();
	}
}
