/*
 * Reacts to a play window being selected or deselected. The choice is forwarded to the owning
 * group control, and on selection the control records the window's index and brings the fragment's
 * time bar and toolbar in line with that window. A window that is not IDLE loads its recorded time
 * ranges into the time bar and seeks to its position, while an IDLE window resets the time bar.
 */
package app.playback.controls;

import app.device.TimeRange;
import app.device.stream.BaseChannel;
import app.live.window.PlayWindow;

import java.util.LinkedList;

import app.util.AppLog;

import app.ui.util.CalendarRange;

public class PlaybackStateListener implements PlayWindow.WindowStateListener {

    public final PlaybackWindowGroupControl owner;

    public PlaybackStateListener(PlaybackWindowGroupControl host) {
        owner = host;
    }

    @Override
    public void onWindowStateChanged(PlayWindow window, boolean selected) {
        owner.setWindowSelected(selected, window);
        if (false == selected)
            return;
        // indexOf gives -1 if the window is not in the owner's list.
        owner.currentIndex = owner.getWindows().indexOf(window);

        LinkedList<TimeRange> frameList = null;
        if (window.getPlayState() != PlayWindow.PlayState.IDLE) {
            BaseChannel player = window.getAudioPlayer();
            // A non-idle window without a player returns here, so neither the time bar nor the
            // toolbar is updated.
            if (player == null) return;

            frameList = player.getFrames();
            AppLog.logVerbose("PlaybackWindowGroupControl", "jdoe...onWindowSelected...updateFileInfoList=" + frameList.size());

            PlaybackWindowGroupControl.getPlaybackFragment(owner).getTimeBarController().updateFileInfoList(frameList);

            // getPlayPosition is the playback time in milliseconds; zero means nothing
            // played yet.
            long playedTime = player.getPlayPosition();
            // Nothing played yet: fall back to the first calendar's time
            playedTime = (0 == playedTime) ? CalendarRange.getCalendars()[0].getTimeInMillis() : playedTime;

            PlaybackWindowGroupControl.getPlaybackFragment(owner).getTimeBarController().seekTo(playedTime);
        } else {
            PlaybackWindowGroupControl.getPlaybackFragment(owner).getTimeBarController().reset();
        }

        PlaybackWindowGroupControl.getPlaybackFragment(owner).getToolbarController().onPlaybackStateChanged(window);
    }
}
