/*
 * Base for the main-screen fragments. It defines the menu type constants and the static currently
 * selected type, and it manages a wake lock, an idle timer for on-screen controls and orientation.
 * startTask creates an IdleTimeoutTask and registers a touch listener on RootActivity so that
 * touches restart the timer; cancelTask cancels the task and drops it. onResume and onPause start
 * and stop the timer only while the stream manager is playing. The wake lock exists only after
 * onCreate, and getRootActivity casts, so the host must be a RootActivity.
 */
package com.lorbeZo.iVMS.ui.control.main;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.util.AppLog;
import app.account.ovrc.OvrcAccountManager;
import app.settings.SystemConfig;
import app.device.VpnProfile;
import app.live.window.IdleTimeoutTask;
import app.ui.menu.MenuControl;
import app.ui.menu.OnMenuFinishListener;
import app.ui.menu.BaseFragmentRefreshCallback;
import app.ui.menu.FragmentUpdateCallback;

import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

import java.util.List;

abstract public class BaseFragment extends Fragment implements View.OnTouchListener,
        MenuControl.MenuStateListener {

    /** 主界面菜单索引 */
    public static int fragmentCounter = 0;

    /** 实况 */
    public static final int TYPE_LIVE_VIEW = fragmentCounter++;
    /** 回放 */
    public static final int TYPE_PLAYBACK = fragmentCounter++;
    /**
     * Values follow declaration order from the shared counter: LIVE_VIEW 0, PLAYBACK 1, OTHER_1 2,
     * OTHER_4 3, OTHER_3 4, OTHER_2 5. TYPE_NONE does not consume a number. Reordering these lines
     * changes the indexes that RootActivity saves and restores.
     */
    public static final int TYPE_OTHER_1 = fragmentCounter++;
    public static final int TYPE_OTHER_4 = fragmentCounter++;
    public static final int TYPE_OTHER_3 = fragmentCounter++;
    /** 都不选中 */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_OTHER_2 = fragmentCounter++;
    /** Device list: where the device page returns to. */
    public static final int TYPE_HOME = TYPE_OTHER_1;
    /**
     * Static, so one value is shared by every fragment instance: setFragmentType on any instance
     * changes it for all, and RootActivity saves it across recreation.
     */
    public static int currentFragmentType = TYPE_LIVE_VIEW;

    /**
     * Set only by showControls when a timer task exists; hideControls only clears the flag.
     */
    public boolean controlsShown = false;
    /** 计时器 */
    public IdleTimeoutTask idleTimeoutTask;
    public OnMenuFinishListener finishListener;

    /**
     * Guards disableKeyguard2 so that each fragment instance creates at most one keyguard lock.
     */
    public boolean keyguardDisabled = false;
    public PowerManager powerManager;
    public WakeLock wakeLock;
    public RootActivity.TouchListener touchListener;

    /** 供外部回调类调用 */
    public static void restartIdleTimerOf(BaseFragment instance) {
        instance.restartIdleTimer();
    }

    public void disableKeyguard2() {
        if (keyguardDisabled) {
            return;
        }
        KeyguardManager km = (KeyguardManager) getActivity().getSystemService(
                Context.KEYGUARD_SERVICE);
        KeyguardLock lock = km.newKeyguardLock("BaseFragment");

        lock.disableKeyguard();
        keyguardDisabled = true;
    }

    public void setFragmentType(int type) {
        currentFragmentType = type;
    }

    public void setFinishListener(OnMenuFinishListener listener) {
        finishListener = listener;
    }

	public abstract void onItemsLoaded(List<VpnProfile> devices);

    @Override
    public void onMenuVisibilityChanged(boolean visible) {
        // Portrait unless this is a live view or playback fragment and the menu is hidden. For
        // example, PlaybackFragment with visible false gets UNSPECIFIED, and any other fragment
        // gets portrait whatever the flag.
        if ((!(this instanceof LiveViewFragment) && !(this instanceof PlaybackFragment)) || visible) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * The isHeld check avoids releasing a lock that is not held, which throws for a
     * reference-counted wake lock.
     */
    public void releaseWakeLock() {
        if (wakeLock.isHeld())
            wakeLock.release();
    }

    /**
	 * 设置屏幕方向
	 * 
	 */
	public void setOrientation(int orientation) {
		if(getActivity() != null) {
		    getActivity().setRequestedOrientation(orientation);
		}
	}

	public abstract void stopForLogout();

	/**
	 * 获取当前Fragment所在的Activity
	 * 
	 */
	public RootActivity getRootActivity() {
		return (RootActivity) getActivity();
	}

    public WindowManager getRootWindowManager() {
        return getRootActivity().getWindowManager();
    }

    public void hideControls() {
        controlsShown = false;
    }

    /**
     * Acquires only when not held, so repeated calls leave a single hold for releaseWakeLock to
     * match.
     */
    public void acquireWakeLock() {
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /**
     * Besides the account-manager logout, this turns off auto-login and stores the account again
     * under the current username with an empty second value.
     */
    public void logout() {
        AppLog.logInfo("dev","dev===BaseFragment===logout");

        OvrcAccountManager.getInstance().logout(true);
        SystemConfig.getInstance().setSp7AutoLogin(false);
        SystemConfig.getInstance().setSp7Account(
                SystemConfig.getInstance().getSp7Username(), "");
    }

    /**
     * Does nothing when no timer is running.
     */
    public final void restartIdleTimer() {
        if (idleTimeoutTask != null)
            idleTimeoutTask.recordStartTime();
    }

    /**
     * 注册用户操作监听器
     */
    public void registerTouchListener() {
        if (touchListener != null)
            getRootActivity().setTouchListener(touchListener);
    }

    public void showControls() {
        if (idleTimeoutTask != null) {
            // The controlsShown flag is set only when a task exists to time it.
            controlsShown = true;
            idleTimeoutTask.recordStartTime();
        }
    }

    public void toggleControls() {
        if (controlsShown) {
            hideControls();
        } else {
            showControls();
        }
    }

    /** 开始计时 */
    public final void startTask() {
        // The null check keeps repeated starts from spawning extra tasks.
        if (idleTimeoutTask == null) {
            idleTimeoutTask = new IdleTimeoutTask(new FragmentUpdateCallback(this));
            // THREAD_POOL_EXECUTOR lets the timer run in parallel rather than waiting behind other
            // AsyncTasks on the default serial executor.
            idleTimeoutTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            registerTouchListener();
        }
    }

    /** 停止计时器 */
    public final void cancelTask() {
        if (idleTimeoutTask != null) {
            // cancel(false) does not interrupt the running task. The field is nulled so the next
            // startTask builds a fresh task, since an AsyncTask can execute only once.
            idleTimeoutTask.cancel(false);
            idleTimeoutTask = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Only the fragment that matches the current menu type reacts; every other fragment goes
        // straight to the superclass.
        if ((currentFragmentType == TYPE_LIVE_VIEW && this instanceof LiveViewFragment)
                || (currentFragmentType == TYPE_PLAYBACK && this instanceof PlaybackFragment)) {
			if (CustomApplication.getInstance().getStreamManager().isPlaying()) {
				// 8 is View.GONE and 0 is View.VISIBLE: while playing, the container is hidden and
				// the controls timer runs; otherwise the container is shown and the timer stops.
				getRootActivity().getFragmentContainer().setVisibility(8);
				startTask();
				showControls();
			} else {
				getRootActivity().getFragmentContainer().setVisibility(0);
                cancelTask();
                hideControls();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creates the wake lock that acquireWakeLock and releaseWakeLock use; it is tagged with
        // the concrete class name.
        powerManager = (PowerManager) getRootActivity().getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(
                (PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP),
                getClass().getName());
        // Created here but only registered with the activity when startTask runs.
        touchListener = new BaseFragmentRefreshCallback(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {

        if (CustomApplication.getInstance().getStreamManager().isPlaying()) {
            cancelTask();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (CustomApplication.getInstance().getStreamManager().isPlaying()) {
            startTask();
        }
        super.onResume();
    }

	@Override
	public boolean onTouch(View view, MotionEvent ev) {

        // Hides the soft keyboard on finger-down when a focused view has a window token. It
        // returns false so the event still reaches other handlers.
        InputMethodManager imm = (InputMethodManager) getRootActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getRootActivity().getCurrentFocus() != null
                    && getRootActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getRootActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return false;
    }
}
