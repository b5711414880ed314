/*
 * Handles time bar events: scrolling updates the shared date and top bar time, and picking a time
 * restarts playback of the current window from that moment. A pick marks the window as requesting
 * playback, turns recording off, clamps the time into the recorded frames and passes it with the
 * window's memory channel to the player controller.
 */
package app.playback.controls;

import app.playback.memory.PlaybackChannelManager;
import app.device.TimeRange;
import app.device.stream.BaseChannel;
import app.live.window.PlayWindow;
import app.util.AppLog;
import app.device.model.DeviceConstants;

import com.lorbeZo.iVMS.entity.PlaybackMemoryChannel;
import com.lorbeZo.iVMS.ui.component.TimeBar;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * 时间轴事件监听：时间变化时更新顶栏时间，选定时间后请求从该时刻播放。
 */
public class TimeBarListener implements TimeBar.TimeBarCallback {

    public final TimeBarControl controller;

    public TimeBarListener(TimeBarControl controller) {
        this.controller = controller;
    }

    @Override
    public void onTimeChanged(long time_ms) {
        TimeBarControl.getCurrentDate(controller).setTime(time_ms);
        TimeBarControl.getFragment(controller).getTopBarController()
                .updateTime(TimeBarControl.getCurrentDate(controller));
    }

    @Override
    public void onTimePicked(Calendar time) {
        PlayWindow session = TimeBarControl.getFragment(controller).getCurrentPlayItem();
        // An idle window, a missing audio player, or a null or empty frame list ends the pick with
        // no state change.
        if (session.getPlayState() == PlayWindow.PlayState.IDLE) {
            return;
        }

        BaseChannel playItem = session.getAudioPlayer();
        if (playItem == null) {
            return;
        }
        LinkedList<TimeRange> frames = playItem.getFrames();
        if (frames == null || frames.size() == 0) {
            return;
        }
        session.setPlayState(PlayWindow.PlayState.REQUEST_PLAYING);

        // Recording on the window is switched off through the record control before the new
        // playback request.
        TimeBarControl.getFragment(controller).getToolbarController()
                .getRecordControl().setRecordState(session, false);

        // The bounds come from the first frame's start and the last frame's end, so the list is
        // taken as ordered by time.
        long begin = frames.getFirst().getStartTime().getTimeInMillis();
        long end = frames.getLast().getEndTime().getTimeInMillis();
        long curTime = time.getTimeInMillis();
        // A time before begin snaps to begin, and one at or past end moves to 5000 ms before end;
        // e.g. with end at 100000 ms, a pick at 120000 plays from 95000. A time inside the range
        // is kept.
        if (curTime >= begin) {
            if (curTime >= end) {
                curTime = end - 5000;
            }
        } else {
            curTime = begin;
        }
        AppLog.logVerbose(
                "PlaybackTimeBarControl",
                "dev.playback..TimePickedCallBack...curTime="
                        + DeviceConstants.DATE_FORMAT.format(new Date(curTime))
        );
        PlaybackMemoryChannel channel = PlaybackChannelManager.getInstance().findChannel(session);
        PlaybackFragment.exiting = false;
        TimeBarControl.getFragment(controller).getPlayerController().playChannel(session, channel, curTime);
    }
}
