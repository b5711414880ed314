/*
 * Binds the playback time bar inside a container and keeps a shared Date in step with it. The
 * constructor finds the bar, then installs a TimeBarListener for user scrolling and picking and a
 * PlaybackProgressListener on the session manager for play progress. Both write through this
 * object's currentDate and the top bar time. Recordings are set with updateFileInfoList and
 * cleared by reset.
 */
package app.playback.controls;

import android.widget.FrameLayout;

import app.device.TimeRange;
import app.ui.util.CalendarRange;
import app.playback.PlayerBase;
import app.video.session.SessionManager;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.TimeBar;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 时间轴封装：绑定时间条、播放进度与回放 seek 回调。
 */
public class TimeBarControl {

    public PlaybackFragment fragment;
    public TimeBar timeBar;
    public FrameLayout container;
    public TimeBar.TimeBarCallback timeBarCallback;
    /**
     * One mutable Date is reused for every update; the listeners write into it and the time bar
     * and top bar receive this same instance.
     */
    public Date currentDate = new Date();
    public PlayerBase.ProgressListener progressListener;

    public TimeBarControl(PlaybackFragment fragment, FrameLayout container) {
        this.fragment = fragment;
        fragment.getHandler();
        this.container = container;
        // bindViews must come before registerListeners, which sets the callback on the bar it
        // finds.
        bindViews();
        registerListeners();
    }

    public static PlaybackFragment getFragment(TimeBarControl controller) {
        return controller.fragment;
    }

    public static Date getCurrentDate(TimeBarControl controller) {
        return controller.currentDate;
    }

    public static TimeBar getTimeBar(TimeBarControl controller) {
        return controller.timeBar;
    }

    public final void bindViews() {
        timeBar = (TimeBar) container.findViewById(R.id.playback_timebar);
    }

    /**
     * Called by PlaybackProgressListener with the play position in milliseconds; updates the
     * shared date, the bar and the top bar time.
     */
    public void seekTo(long timestampMillis) {
        currentDate.setTime(timestampMillis);
        timeBar.setCurrentTime(currentDate);
        fragment.getTopBarController().updateTime(currentDate);
    }

    public void updateFileInfoList(List<TimeRange> groups) {
        timeBar.setRecordings(groups);
    }

    public void setLandscape(boolean isLandscape) {
        if (isLandscape) {
            container.setBackgroundResource(R.drawable.toolbar_landscape_bg);
        } else {
            container.setBackgroundResource(R.drawable.list_under_bar);
        }
        timeBar.setLandscape(isLandscape);
    }

    /**
     * Clears the recorded segments and moves the time bar back to the search start.
     */
    public void reset() {
        timeBar.setRecordings(new ArrayList<TimeRange>());
        syncToNow();
    }

    /**
     * 将时间轴定位到 CalendarRange 返回的第一个时刻。
     */
    public void syncToNow() {
        // Takes the first entry of CalendarRange.getCalendars(), which must hold at least one
        // calendar.
        currentDate.setTime(CalendarRange.getCalendars()[0].getTimeInMillis());
        timeBar.scrollToTime(currentDate);
        fragment.getTopBarController().updateTime(currentDate);
    }

    public final void registerListeners() {
        timeBarCallback = new TimeBarListener(this);
        progressListener = new PlaybackProgressListener(this);
        timeBar.setTimeBarCallback(timeBarCallback);
        // The progress listener goes on the secondary session manager instance, the same one whose
        // speedUp and slowDown PlaybackSpeedController calls.
        SessionManager.getSecondaryInstance().setProgressListener(progressListener);
    }
}
