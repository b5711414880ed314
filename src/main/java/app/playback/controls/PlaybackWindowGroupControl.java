/*
 * Runs the grid of playback windows: it builds one PlayWindow per child container of the window
 * group, attaches gesture, state and stream listeners, and starts, stops, pauses or resumes each
 * window through SessionManager's secondary instance, keyed by the window's surface view. Records
 * in PlaybackChannelManager, indexed by window position, say what each window plays.
 * updatePlaybackPage reconciles the windows with those records and with the current page, and
 * playChannel turns a record into a playback request. initWindows must run before initWindowMode
 * and bindListeners, because both read the windowGroup and windows it fills.
 */
package app.playback.controls;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;

import app.api.PreviewControl;
import app.device.BaseRecord;
import app.device.ProfileInfo;
import app.device.TimeRange;
import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.device.model.DeviceConstants;
import app.device.stream.BaseChannel;
import app.device.stream.ChannelParams;
import app.device.stream.LocalChannel;
import app.live.window.PlayWindow;
import app.playback.PlayerBase;
import app.playback.memory.PlaybackChannelManager;
import app.playback.quality.model.Bitrate2;
import app.push.channel.ChannelRegistry;
import app.ui.util.AppUtils;
import app.util.AppLog;
import app.video.session.SessionManager;
import app.ui.util.CalendarRange;
import app.window.control.WindowGroupControl;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.entity.PlaybackMemoryChannel;
import com.lorbeZo.iVMS.ui.component.CustomSurfaceView;
import com.lorbeZo.iVMS.ui.component.PlayItemContainer;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.component.WindowGroup;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackChannelListActivity;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PlaybackWindowGroupControl extends WindowGroupControl {

    /**
     * Stream listener registered with the secondary SessionManager in bindListeners; it is kept in
     * this field so the registered instance stays reachable.
     */
    public PreviewControl.PreviewListener windowChangeListener;
    public PlaybackFragment fragment;
	public View rootView;

	public PlaybackWindowGroupControl(PlaybackFragment fragment, View rootView) {
		super(false);
        this.fragment = fragment;
		this.rootView = rootView;

		initWindows();
        initWindowMode();
        bindListeners();
	}
	
	/**
	 * Matches on the identity of the surface view, not on the channel, and returns null when the
	 * player's surface belongs to none of the windows.
	 */
	public PlayWindow findWindowByView(PlayerBase view) {
		for (PlayWindow window : windows) {
			if (window.getContainer().getSurfaceView() == view.getVideoSurfaceView()) {
				return window;
			}
		}
		return null;
	}

	public final void startPlayback(PlayWindow playWindow, BaseRecord device, BaseChannel channel, long startTime, long endTime, boolean increase) {
		// The window is marked REQUEST_PLAYING and given the loading look before the session call
		// is made: progress bar shown, add and refresh icons hidden, surface shown and
		// transparent, record state off.
		playWindow.setPlayState(PlayWindow.PlayState.REQUEST_PLAYING);
		playWindow.getContainer().setHavePlayingChannel(true);
		PlayItemContainer container = playWindow.getContainer();
		container.getProgressBar().setVisibility(View.VISIBLE);
		container.getAddChannelImageView().setVisibility(View.GONE);
		container.getRefreshImageView().setVisibility(View.GONE);
		container.getSurfaceView().setVisibility(View.VISIBLE);
		container.getSurfaceView().getHolder().setFormat(PixelFormat.TRANSPARENT);
		fragment.getToolbarController().getRecordControl().setRecordState(playWindow, false);
		AppUtils.showPlainInfo(playWindow, device.getTitle(), channel.getTitle(), R.string.kStartingPlayback, false);
		Calendar mStartTime = Calendar.getInstance();
		mStartTime.setTimeInMillis(startTime);

		Calendar mEndTime = Calendar.getInstance();
		mEndTime.setTimeInMillis(endTime);
		AppLog.logVerbose("PlaybackWindowGroupControl", "xzh...PlayBackTimeUtil..startTime=" + DeviceConstants.DATE_FORMAT.format(CalendarRange.getCalendars()[0].getTime()));
		AppLog.logVerbose("PlaybackWindowGroupControl", "xzh...PlayBackTimeUtil..endTime=" + DeviceConstants.DATE_FORMAT.format(CalendarRange.getCalendars()[1].getTime()));
		AppLog.logVerbose("PlaybackWindowGroupControl", "xzh...startTime=" + DeviceConstants.DATE_FORMAT.format(mStartTime.getTime()));
		AppLog.logVerbose("PlaybackWindowGroupControl", "xzh...endTime=" + DeviceConstants.DATE_FORMAT.format(mEndTime.getTime()));
		// The channel type picks both the session call and the cast on device. A LocalChannel
		// needs a VpnProfile and a ChannelParams needs a ProfileInfo; a mismatched device throws
		// ClassCastException. For any other channel type no session call is made.
		if (channel instanceof LocalChannel) {
			SessionManager.getSecondaryInstance().startDevicePlayback(container.getSurfaceView(), (VpnProfile) device, (LocalChannel)channel, mStartTime, mEndTime,increase);
		} else if (channel instanceof ChannelParams) {
			SessionManager.getSecondaryInstance().startChannelPlayback(container.getSurfaceView(), (ProfileInfo) device, (ChannelParams) channel, mStartTime, mEndTime,increase);
		}
	}

	/**
	 * With reduce true the window is emptied: its channel is reset to position 0, its mode goes
	 * back to ONE and its record is removed, so updatePlaybackPage won't restart it. With reduce
	 * false the record stays and only updateStartTime is called on it.
	 */
	public void stopWindow(PlayWindow playWindow, boolean reduce) {
		if (fragment.getToolbarController().getToolbar().isItemSelected(Toolbar.ActionType.ENLARGE)) {
			fragment.getToolbarController().getZoomControl().exitEnlarge(playWindow.getContainer().getSurfaceView());
		}
		SessionManager.getSecondaryInstance().stopPreview(playWindow.getContainer().getSurfaceView(), reduce);
		if (reduce) {
			playWindow.getAudioPlayer().reset();
			playWindow.getAudioPlayer().setPlayPosition(0L);
			playWindow.setWindowMode(PlayWindow.WindowMode.ONE);
			PlaybackChannelManager.getInstance().removeChannel(playWindow);
		} else {
			PlaybackChannelManager.getInstance().updateStartTime(playWindow);
		}
		// The state becomes IDLE right after the stop call, so stopAllWindows and
		// updatePlaybackPage treat the window as free. The titles shown are the device and channel
		// that playChannel set.
		playWindow.setPlayState(PlayWindow.PlayState.IDLE);
		playWindow.getContainer().getProgressBar().setVisibility(View.VISIBLE);
		AppUtils.showPlainInfo(playWindow, playWindow.getPlayer().getTitle(), playWindow.getAudioPlayer().getTitle(),
                R.string.kStopping, false);	
	}

	public void setWindowSelected(boolean isSelected, PlayWindow selWindow) {
		int serachViewBg = 0;
		int tvBg = 0;
		if (isSelected) {
			serachViewBg = fragment.getResources().getColor(R.color.window_selected_bg);
			tvBg = fragment.getResources().getColor(R.color.window_tv_selected_bg);// 选中
		} else {
			serachViewBg = fragment.getResources().getColor(R.color.window_unselected_bg);
			tvBg = fragment.getResources().getColor(R.color.window_tv_bg);// 未选中
		}
		selWindow.getContainer().getWindowSurfaceViewBG().setBackgroundColor(serachViewBg);
		selWindow.getContainer().getWindowInfoText().setBackgroundColor(tvBg);
	}

	/**
	 * Only a bitrate is applied to the surface. With local true the stream's active params are
	 * passed; otherwise null is passed, and the stream's current params are cleared only if the
	 * session accepted it.
	 */
	public boolean startPlaybackOnSurface(PlayWindow playWindow, LocalChannel stream, boolean local){
		CustomSurfaceView surface = playWindow.getContainer().getSurfaceView();
		boolean result = false;
		if (local) {
			Bitrate2 b = stream.getActiveParams();
			result = SessionManager.getSecondaryInstance().applyBitrate(surface, b);
		} else {
			if (SessionManager.getSecondaryInstance().applyBitrate(surface, null)) {
				stream.clearCurrentParams();
				result = true;
			}
		}
		return result;
	}

	public void setAllPlayingPaused(boolean paused) {
		// Walks the player controller's window list rather than this object's windows and acts
		// only on PLAYING windows, so REQUEST_PLAYING and IDLE windows are skipped.
		List<PlayWindow> allWindows = fragment.getPlayerController().getPlayWindows();
        for (PlayWindow windowInfo : allWindows) {
            if(windowInfo.getPlayState() == PlayWindow.PlayState.PLAYING){
                if (paused) {
                    SessionManager.getSecondaryInstance().pausePlayback(windowInfo.getContainer().getSurfaceView());
                } else {
                    SessionManager.getSecondaryInstance().resumePlayback(windowInfo.getContainer().getSurfaceView());
                }
            }
        }
	}

	public void setPlaybackMode(boolean playback) {
		// exiting is cleared before updatePlaybackPage because playChannel reads it, both to let a
		// seek time replace the start and to force increase. Leaving playback mode stops the
		// windows but keeps their records.
		if (playback) {
			PlaybackFragment.exiting = false;
			updatePlaybackPage();
		} else {
			stopAllWindows(false);
		}
	}

	public void setBackground(boolean isBlack){
		if(isBlack){
			windowGroup.setBackgroundColor(Color.BLACK);
		}else{
			windowGroup.setBackgroundColor(fragment.getResources().getColor(R.color.bg_common_color));
		}
	}

	/**
	 * Only non-idle windows are stopped. With reduceWindow true each stopped window drops its own
	 * record, then clear empties the manager, so the records of idle windows go as well.
	 */
	public void stopAllWindows(boolean reduceWindow) {
		for (PlayWindow window : windows) {
            if(window.getPlayState() != PlayWindow.PlayState.IDLE) {
                stopWindow(window, reduceWindow);
            }
		}
		if (reduceWindow) {
			PlaybackChannelManager.getInstance().clear();
		}
	}

	/**
	 * Only the channel objects of busy windows are reset; no session call is made and play states
	 * stay as they were.
	 */
	public void pauseWindows() {
		for (PlayWindow window : windows) {
			if(window.getPlayState() != PlayWindow.PlayState.IDLE) {
				window.getAudioPlayer().reset();
			}
		}
	}
	
    public final void initWindows() {
		windowGroup = (WindowGroup) rootView.findViewById(R.id.playback_window_group);
		windowGroup.setAllowScorll(false);
		// windows is cleared first, so a repeat call rebuilds the list instead of appending to it.
		// Every child of the group must be a PlayItemContainer, since each one is cast.
		windows.clear();
        for (int i = 0; i < windowGroup.getChildCount(); i++) {
            PlayItemContainer container = (PlayItemContainer) windowGroup.getChildAt(i);
            container.findViews();
            PlayWindow playWindow = new PlayWindow(container);
            playWindow.getContainer().setVisibility(View.VISIBLE);
            windows.add(playWindow);
            if (i == 0) {
            	container.getWindowLayout().setViewSelected(true);
            }
            // A window's serial equals its position in windows, and swapWindowContainers keeps it
            // that way after a drag.
            playWindow.getContainer().setWindowSerial(i);
			playWindow.getContainer().setHavePlayingChannel(false);
        }
        setWindowSelected(true, getCurrentWindow());
		loadingImage = fragment.getTopBarController().getDeleteButton();
    }

	public void initWindowMode() {
		// windowMode is the grid's side length; updatePlaybackPage squares it to get the number of
		// windows per page.
		windowMode = windowGroup.getWindowMode();
		setupWindowGroup(windowGroup, windows);
	}
	
	public final void bindListeners() {
		// Each window gets its own GestureDetector and its own state and channel-action listener
		// instances, all pointing back to this object.
		windowGroup.setOnWindowLongClickListener(new PlaybackWindowGroupListener(this));
		windowGroup.setOnCurrentSelectedWindowListener(new PlaybackWindowGroupActions(this));
		for (PlayWindow playWindowInfo : windows) {
			playWindowInfo.getContainer().getSurfaceView().setGestureDetector(new GestureDetector(new PlaybackGestureListener(this)));
		}
		for (PlayWindow playWindowInfo : windows) {
			playWindowInfo.setStateListener(new PlaybackStateListener(this));
			playWindowInfo.setChannelActions(new PlaybackWindowActionListener(this));
		}
		windowChangeListener = new PlaybackStreamListener(this);
		SessionManager.getSecondaryInstance().addPreviewListener(windowChangeListener);
	}
	
    public void updatePlaybackPage() {
        ArrayList<PlaybackMemoryChannel> playbackChannels = PlaybackChannelManager.getInstance().getChannels();
        // First pass: any busy window whose index has no record is stopped with reduce true, so it
        // is fully emptied.
        for (int i = 0; i < windows.size(); i++) {
            if (PlaybackChannelManager.getInstance().containsWindow(i) == false) {
                if(windows.get(i).getPlayState() != PlayWindow.PlayState.IDLE){
                    stopWindow(windows.get(i), true);
                }
            }
        }
        // A page holds mode × mode windows. Example: mode 2 and current index 5 give page 5 / 4 =
        // 1, startIndex 2 × 1 × 2 = 4 and endIndex 2 × 4 − 1 = 7.
        int currentPage = getCurrentWindowIndex() / (windowGroup.getWindowMode() * windowGroup.getWindowMode());
        int startIndex = windowGroup.getWindowMode() * currentPage * windowGroup.getWindowMode();
        int endIndex = (currentPage + 1) * (windowGroup.getWindowMode() * windowGroup.getWindowMode()) - 1;
        AppLog.logVerbose("PlaybackWindowGroupControl", "xzh...page:" + currentPage + ",startIndex:" + startIndex + ",endIndex:" + endIndex);
        // After a fresh channel-list selection, every record on the current page is played, busy
        // windows included. The flag is cleared only after the loop, so playChannel still sees it
        // and forces increase true. Each record's window index must be below windows.size().
        if(PlaybackChannelListActivity.channelsSelected){
            for (PlaybackMemoryChannel playbackChannel : playbackChannels) {
                PlayWindow playWindow = windows.get(playbackChannel.getWindowIndex());
                if (startIndex <= playbackChannel.getWindowIndex() && playbackChannel.getWindowIndex() <= endIndex) {
                    playChannel(playWindow, playbackChannel, playbackChannel.getSeekTime());
                }
            }
            PlaybackChannelListActivity.channelsSelected = false;
        }else{
            for (PlaybackMemoryChannel playbackChannel : playbackChannels) {
                PlayWindow playWindow = windows.get(playbackChannel.getWindowIndex());
                if (startIndex <= playbackChannel.getWindowIndex() && playbackChannel.getWindowIndex() <= endIndex) {
                    if (playWindow.getPlayState() == PlayWindow.PlayState.IDLE) {
                        AppLog.logVerbose("PlaybackWindowGroupControl","xzh...start windowIndex:" + playbackChannel.getWindowIndex());
                        playChannel(playWindow, playbackChannel, playbackChannel.getSeekTime());
                    }
                } else {
                    if(playWindow.getPlayState() != PlayWindow.PlayState.IDLE){
                        AppLog.logVerbose("PlaybackWindowGroupControl","xzh...stop windowIndex:" + playbackChannel.getWindowIndex());
                        stopWindow(playWindow, false);
                    }
                }
            }
        }

    }

	/**
	 * Source type 0 resolves a device by id and a route by channel type and number; type 1
	 * resolves a group by name and an entry by channel number. Any other type, or a failed lookup,
	 * returns without touching the window.
	 */
	public void playChannel(PlayWindow playWindow, PlaybackMemoryChannel playbackChannel, long seekTime) {
		if (null == playWindow || null == playbackChannel) {
			return;
		}
		BaseRecord device = null;
		BaseChannel channel = null;
		if (playbackChannel.getSourceType() == 0) {
			device = DeviceManagerImpl.getInstance().getDeviceById(playbackChannel.getDeviceId());
			if (null != device) {
				channel = ((VpnProfile) device).findRoute(playbackChannel.getChannelType(), playbackChannel.getChannelNo());
			}
		} else if (playbackChannel.getSourceType() == 1) {
			device = ChannelRegistry.getInstance().getGroupByName(playbackChannel.getGroupName());
			if (null != device) {
				channel = ((ProfileInfo)device).findEntryByKey(playbackChannel.getChannelNo());
			}
		}
		if(null == device || null == channel){
			return;
		}
		// The seek position, device and channel are stored on the window before playback starts;
		// stopWindow later reads their titles and resets the channel.
		channel.setPlayPosition(seekTime);
		playWindow.setPlayer(device);
		playWindow.setAudioPlayer(channel);
		long startTime = playbackChannel.getStartTime();
		long endTime = playbackChannel.getEndTime();
		// A zero start or end means that bound is not stored, so the shared CalendarRange bound is
		// used.
		if(0 == endTime){
			endTime = CalendarRange.getCalendars()[1].getTimeInMillis();
		}
		// A zero start replaces the end as well, even a stored one. Example: start 0 and end 5000
		// take both bounds from CalendarRange.
		if(0 == startTime){
			startTime = CalendarRange.getCalendars()[0].getTimeInMillis();
			endTime = CalendarRange.getCalendars()[1].getTimeInMillis();
		}
		// A non-zero seek time moves only the start, and only while the fragment is not exiting;
		// the end stays as it is.
		if (0 != seekTime && !fragment.exiting) {
			startTime = seekTime;
		}
		// increase is forced true after a channel-list selection or while exiting. Otherwise it is
		// true only when the channel has no frames (null or an empty list) and false once frames
		// exist. It is passed through unchanged to the session call.
		boolean increase = true;
		if (PlaybackChannelListActivity.channelsSelected || PlaybackFragment.exiting) {
			increase = true;
		} else {
			LinkedList<TimeRange> frames = channel.getFrames();
			if (null == frames || frames.size() <= 0) {
				increase = true;
			} else {
				increase = false;
			}
		}
		startPlayback(playWindow, device, channel, startTime, endTime, increase);
	}


	// Leaving the playback page stops every window; the records are cleared by the caller.
	public void stop() {
		stopAllWindows(false);
	}

	// set when a drag starts on a window that holds a channel
	public boolean deleteArmed;

	/**
	 * getWindowGroup and getWindowGroupView return the same field, as do getWindowMode and
	 * getGridSide. setWindowMode and setWindowMode2 both only write windowMode and do not set the
	 * group up again.
	 */
	public static PlaybackFragment getPlaybackFragment(PlaybackWindowGroupControl c) { return c.fragment; }
	public static WindowGroup getWindowGroup(PlaybackWindowGroupControl c) { return c.windowGroup; }
	public static WindowGroup getWindowGroupView(PlaybackWindowGroupControl c) { return c.windowGroup; }
	public static int getWindowMode(PlaybackWindowGroupControl c) { return c.windowMode; }
	public static int getGridSide(PlaybackWindowGroupControl c) { return c.windowMode; }
	public static void setWindowMode2(PlaybackWindowGroupControl c, int mode) { c.windowMode = mode; }
	public static void setWindowMode(PlaybackWindowGroupControl c, int mode) { c.windowMode = mode; }
	public static ImageView getLoadingImage(PlaybackWindowGroupControl c) { return c.loadingImage; }
	/** True when a window with a channel was dragged and released over the delete icon. */
	public static boolean isPlaybackActive(PlaybackWindowGroupControl c) { return c.deleteArmed && c.isDroppedOnDelete(); }
	/** The drag ended away from the delete icon. */
	public static void applyStopState(PlaybackWindowGroupControl c, boolean armed) { c.deleteArmed = armed; }

	/** A drag started on this container: it becomes the current window, the one a drop on delete stops. */
	public static void syncWindowState(PlaybackWindowGroupControl c, PlayItemContainer container) {
		// The container is matched by identity. If it is not in windows, the current index stays
		// unchanged, but deleteArmed is still set from the container.
		for (int i = 0; i < c.windows.size(); i++) {
			if (c.windows.get(i).getContainer() == container) {
				c.setCurrentIndex(i);
			}
		}
		c.deleteArmed = container.isHavePlayingChannel();
	}

	/**
	 * Two windows were swapped by dragging: they trade places in the list and their serials, and
	 * their playback channels follow, so each keeps playing in its new place.
	 */
	public static void swapWindowContainers(PlaybackWindowGroupControl c, PlayItemContainer source, PlayItemContainer target) {
		// source and target must be two different containers that are both in windows; otherwise
		// an index stays −1 and Collections.swap throws IndexOutOfBoundsException.
		int from = -1;
		int to = -1;
		for (int i = 0; i < c.windows.size(); i++) {
			if (c.windows.get(i).getContainer() == source) {
				from = i;
			} else if (c.windows.get(i).getContainer() == target) {
				to = i;
			}
		}
		Collections.swap(c.windows, from, to);
		source.setWindowSerial(to);
		target.setWindowSerial(from);
		PlaybackChannelManager.getInstance().swapWindowSerial(from, to);
		// The current index follows the moved window. Example: with from 1 and to 3, current 1
		// becomes 3, current 3 becomes 1 and current 0 stays 0.
		c.currentIndex = c.currentIndex == from ? to : (c.currentIndex == to ? from : c.currentIndex);
		c.setupWindowGroup(c.windowGroup, c.windows);
	}
}
