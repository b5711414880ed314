/*
 * Holds the state of one live-view play window: its UI container, the playback record and channel
 * it shows, its play state, quality and size mode, and the listeners for its icons. The
 * constructor registers a FullscreenListener on the container's window layout, and
 * setChannelActions routes taps on the refresh and add-channel icons to a
 * LiveViewPlayerEventCallback. Two delayed timers show quality or stream info in the window once
 * five seconds pass with no new action. The timers share the timeoutArmed, infoTimerPending and
 * lastActionTime fields, so arming either one while a task is pending posts no second task.
 */
package app.live.window;

import android.os.Handler;
import android.view.View;

import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.component.PlayItemContainer;
import com.lorbeZo.iVMS.ui.component.WindowLinearLayout;

import app.device.BaseRecord;
import app.device.stream.BaseChannel;
import app.ui.util.AppUtils;

import java.util.Calendar;

public class PlayWindow {
	public final Calendar calendar = Calendar.getInstance();
	/**
	 * player可能为空
	 */
	public BaseRecord player;
	public PlayItemContainer container;
	public BaseChannel audioPlayer;
    public WindowStateListener stateListener;
    public LiveViewPlayerEventCallback channelActions;
    /**
     * Reads and writes go through the synchronized getPlayState and setPlayState, so they use the
     * window's lock; the other fields have no such guard.
     */
    public PlayState playState = PlayState.IDLE;
    public QualityMode qualityMode = QualityMode.FLUENT;
    public WindowMode windowMode = WindowMode.ONE;
    public boolean active;
    public boolean timeoutArmed;
    public long lastActionTime;
    public boolean infoTimerPending;

	public boolean enabled = true;
	public boolean visible;
	public int index = -1;

	public enum PlayState {
        REQUEST_PLAYING, PLAYING, REQUEST_STOPING, PLAY_FAIL, IDLE, PAUSE
	}
	
	public enum WindowMode {
		/**
		 * factor holds each mode's position, from 0 for QUARTER up to 4 for FOURFOLD.
		 */
		QUARTER(0), HALF(1), ONE(2), DOUBLE(3), FOURFOLD(4);
        public int factor;

        WindowMode(int factor) {
			this.factor = factor;
		}
	}

	public enum QualityMode {
        CLEAR, BALANCED, FLUENT, CUSTOM
	}

    public void setPlayer(final BaseRecord player) {
		this.player = player;
	}

    public void setAudioPlayer(BaseChannel audioPlayer) {
		this.audioPlayer = audioPlayer;
	}

    // Names playback and AppUtils use for the record and the channel of this window.
    public void setChannel(BaseChannel channel) {
        setAudioPlayer(channel);
    }

    public BaseChannel getStream() {
        return getAudioPlayer();
    }

    public void setChannelActions(final LiveViewPlayerEventCallback channelActions) {
        // A null callback is ignored, and any earlier callback and click listeners stay in place.
        if (channelActions == null) {
			return;
		}
		this.channelActions = channelActions;
        getContainer().getRefreshImageView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // A tap on the refresh icon goes to onPlayerStopped, and a tap on the add-channel
                // icon goes to onPlayerStarted.
                channelActions.onPlayerStopped(PlayWindow.this);
			}
		});
		getContainer().getAddChannelImageView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                channelActions.onPlayerStarted(PlayWindow.this);
			}
		});
	}

    public void setStateListener(WindowStateListener stateListener) {
        this.stateListener = stateListener;
	}

    public static WindowStateListener getStateListener(PlayWindow playWindow) {
        return playWindow.stateListener;
	}

    public static LiveViewPlayerEventCallback getChannelActions(PlayWindow playWindow) {
        return playWindow.channelActions;
    }

    public void setQualityMode(QualityMode qualityMode) {
		this.qualityMode = qualityMode;
	}

    public void setWindowMode(WindowMode windowMode) {
		this.windowMode = windowMode;
	}

    public synchronized void setPlayState(PlayState currentPlayState) {
        this.playState = currentPlayState;
	}

    public long getLastActionTime() {
        return lastActionTime;
	}


    public void setActive(boolean isSelect) {
        this.active = isSelect;
	}

    public void setInfoTimerPending(boolean infoTimerPending) {
        this.infoTimerPending = infoTimerPending;
	}


	public BaseRecord getPlayer() {
		return player;
	}


    public boolean isActive() {
        return active;
	}

    public QualityMode getQualityMode() {
        return qualityMode;
	}

    public WindowMode getWindowMode() {
        return windowMode;
	}

    public PlayItemContainer getContainer() {
        return container;
	}

	public BaseChannel getAudioPlayer() {
		return audioPlayer;
	}

	public boolean isInfoTimerPending() {
        return infoTimerPending;
    }

    public synchronized PlayState getPlayState() {
        return playState;
    }

    public boolean isTimeoutArmed() {
        return timeoutArmed;
    }

    /**
     * infoTimerPending marks a pending timer task, so repeated calls only refresh lastActionTime
     * and never queue a second task. Passing false disarms the timer: a pending task then clears
     * infoTimerPending and shows nothing.
     */
    public void armQualityInfoTimer(boolean armed) {
        this.timeoutArmed = armed;
		if (timeoutArmed) {
            recordActionTime();
			
			if (isInfoTimerPending()) {
				return;
			}
            setInfoTimerPending(true);
			// new Handler() binds to the calling thread's Looper, so arming must run on a thread
			// that has one, such as the main thread; any repost goes through the application's
			// handler instead.
			new Handler().postDelayed(new PauseTimeoutTask(), 5000);
		}
	}

    /**
     * Shares timeoutArmed and infoTimerPending with armQualityInfoTimer, so while either task is
     * pending, arming the other posts nothing new.
     */
    public void armStreamInfoTimer(boolean armed) {
        // Posts StopTimeoutTask instead of PauseTimeoutTask; otherwise it follows
        // armQualityInfoTimer step for step.
        this.timeoutArmed = armed;
		if (timeoutArmed) {
            recordActionTime();
			
			if (isInfoTimerPending()) {
				return;
			}
            setInfoTimerPending(true);
			new Handler().postDelayed(new StopTimeoutTask(), 5000);
		}
	}

    public class PauseTimeoutTask implements Runnable {

		@Override
		public void run() {
            if (isTimeoutArmed()) {
                // Example: armed at 0 ms, then armed again at 3000 ms; the task runs at 5000 ms,
                // finds 2000 ms since the last action and reposts for 10000 ms; at that point 7000
                // ms have passed, so it shows the info.
                if (System.currentTimeMillis() - getLastActionTime() < 5000) {
					CustomApplication.getInstance().getHandler().postDelayed(new PauseTimeoutTask(), 5000);
					return;
				}

                AppUtils.showQualityInfo(PlayWindow.this, getPlayer(), getAudioPlayer());
			}

            // Clearing infoTimerPending lets the next arm call post a fresh task.
            setInfoTimerPending(false);
		}
		
	}

    public class StopTimeoutTask implements Runnable {

		@Override
		public void run() {
            if (isTimeoutArmed()) {
                if (System.currentTimeMillis() - getLastActionTime() < 5000) {
					CustomApplication.getInstance().getHandler().postDelayed(new StopTimeoutTask(), 5000);
					return;
				}

                // Same flow as PauseTimeoutTask, except that it ends by showing stream info.
                AppUtils.showStreamInfo(PlayWindow.this, getPlayer(), getAudioPlayer());
			}

            setInfoTimerPending(false);
		}
		
	}

    public void recordActionTime() {
        // Uses wall-clock milliseconds, which both timer tasks compare against
        // System.currentTimeMillis, so a change to the device clock shifts when the info appears.
        lastActionTime = System.currentTimeMillis();
	}

    public WindowLinearLayout.OnViewSelectedListener viewSelectedListener;

    public PlayWindow(PlayItemContainer container) {
		this.container = container;
        // The container is used at once here, so a null container throws during construction.
        viewSelectedListener = new FullscreenListener(this);
        this.container.getWindowLayout().setOnViewSelectedListener(viewSelectedListener);
	}

	public interface WindowStateListener {
        void onWindowStateChanged(PlayWindow playWindow, boolean enabled);
	}
}
