/*
 * Handles a playback player's lifecycle callbacks and shows each outcome on the play window that
 * owns the player's view. onStatus, onStop, onError and onFinish each find that window through the
 * owner's findWindowByView and return if none matches; the last three also return unless the
 * playback fragment is the current one. Success marks the window playing, failure and stop leave a
 * refresh icon, and error returns the window to its empty state. The fragment's time bar and
 * toolbar are refreshed only when the player's surface is the active window's surface.
 */
package app.playback.controls;

import android.view.View;

import app.api.PreviewControl;
import app.device.stream.BaseChannel;
import app.playback.PlayerBase;
import app.live.window.PlayWindow;

import app.device.TimeRange;

import app.playback.memory.PlaybackChannelManager;

import app.ui.util.AppUtils;

import app.util.AppLog;

import app.device.model.DeviceConstants;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;

import java.util.LinkedList;

public class PlaybackStreamListener implements PreviewControl.PreviewListener {

    public final PlaybackWindowGroupControl owner;

    public PlaybackStreamListener(PlaybackWindowGroupControl ctrl) {
        owner = ctrl;
    }

    /**
     * Nothing is done when a player starts; the window is updated once onStatus reports the
     * result.
     */
    @Override
    public void onStart(PlayerBase player) {
    }

    @Override
    public void onStatus(boolean isSuccess, int statusCode, PlayerBase player) {

        PlayWindow window = owner.findWindowByView(player);
        if (window == null)
            return;

        // Whatever the result, the spinner and the add-channel icon are hidden and the container
        // is flagged as holding a channel, so a failed window still counts as occupied.
        window.getContainer().getProgressBar().setVisibility(View.GONE);
        window.getContainer().getAddChannelImageView().setVisibility(View.GONE);

        window.getContainer().setHavePlayingChannel(true);
        window.setWindowMode(PlayWindow.WindowMode.ONE);

        // remoteFile supplies the title for the info text and, for the active window, the recorded
        // time ranges.
        BaseChannel remoteFile = player.getMediaInfo();

        if (isSuccess) {
            // A successful start acquires the fragment's wake lock; onError releases it once no
            // window is playing.
            PlaybackWindowGroupControl.getPlaybackFragment(owner).acquireWakeLock();
            PlaybackWindowGroupControl.getPlaybackFragment(owner).disableKeyguard2();

            window.setPlayState(PlayWindow.PlayState.PLAYING);
            window.getContainer().getRefreshImageView().setVisibility(View.GONE);

            AppUtils.showPlainInfo(window, (player.getConfig().getDeviceName()), remoteFile.getTitle(), -1, false);
            window.getAudioPlayer().setSoundOn(false);
        } else {
            window.setPlayState(PlayWindow.PlayState.PLAY_FAIL);
            window.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
            window.getContainer().getRefreshImageView().setVisibility(View.VISIBLE);
            AppUtils.showInfoByCode(window, (player.getConfig().getDeviceName()), remoteFile.getTitle(), statusCode, false);

            // For an auto-play player a failure sets the play position to zero, which
            // PlaybackStateListener treats as nothing played yet, and asks PlaybackChannelManager
            // to update the window's start time.
            if (player.isAutoPlay()) {
                window.getAudioPlayer().setPlayPosition(0);
                PlaybackChannelManager.getInstance().updateStartTime(window);
                window.setWindowMode(PlayWindow.WindowMode.ONE);
            }
        }

        // Only the active window drives the time bar and toolbar
        if (player.getVideoSurfaceView() == owner.getActiveWindow().getContainer().getSurfaceView()) {
            // The ranges are logged before the time bar gets them; an empty list logs only its
            // count, since getFirst and getLast would throw on it.
            LinkedList<TimeRange> remoteFileList = remoteFile.getFrames();
            AppLog.logVerbose("PlaybackWindowGroupControl", "jdoe...onStartFinishBG...updateFileInfoList=" + remoteFileList.size());

            if (remoteFileList.size() > 0) {
                AppLog.logVerbose(
                        "PlaybackWindowGroupControl",
                        "jdoe...remoteFileList.getFirst().getStartTime()="
                                + DeviceConstants.DATE_FORMAT.format(remoteFileList.getFirst().getStartTime().getTime()));
                AppLog.logVerbose(
                        "PlaybackWindowGroupControl",
                        "jdoe...remoteFileList.getLast().getStopTime()="
                                + DeviceConstants.DATE_FORMAT.format(remoteFileList.getLast().getEndTime().getTime()));

                // Each range logs two lines under the same index, its start and then its end.
                for (int i = 0; i < remoteFileList.size(); ++i) {
                    AppLog.logVerbose(
                            "PlaybackWindowGroupControl",
                            "jdoe...fileInfo..." + i + "="
                                    + DeviceConstants.DATE_FORMAT.format(remoteFileList.get(i).getStartTime().getTime()));
                    AppLog.logVerbose(
                            "PlaybackWindowGroupControl",
                            "jdoe...fileInfo..." + i + "="
                                    + DeviceConstants.DATE_FORMAT.format(remoteFileList.get(i).getEndTime().getTime()));
                }
            }

            PlaybackWindowGroupControl.getPlaybackFragment(owner).getTimeBarController().updateFileInfoList(remoteFileList);
            PlaybackWindowGroupControl.getPlaybackFragment(owner).getToolbarController().onPlaybackStateChanged(window);
        }
    }

    @Override
    public void onStop(PlayerBase player) {
        // Callbacks that arrive while another fragment type is showing are ignored.
        if (BaseFragment.currentFragmentType != BaseFragment.TYPE_PLAYBACK)
            return;

        PlayWindow window = owner.findWindowByView(player);
        if (window == null)
            return;

        BaseChannel remoteFile = player.getMediaInfo();

        // A stopped stream looks like a failed start, with PLAY_FAIL state, hidden surface and
        // refresh icon, but it shows the fixed status code 5301 instead of a reported one.
        window.setPlayState(PlayWindow.PlayState.PLAY_FAIL);
        window.setWindowMode(PlayWindow.WindowMode.ONE);
        window.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
        window.getContainer().getRefreshImageView().setVisibility(View.VISIBLE);

        AppUtils.showInfoByCode(window, (player.getConfig().getDeviceName()), remoteFile.getTitle(), 5301, false);

        // Unlike onStatus and onError, the time bar is left as is; only the toolbar is refreshed.
        if (player.getVideoSurfaceView() == owner.getActiveWindow().getContainer().getSurfaceView()) {
            PlaybackWindowGroupControl.getPlaybackFragment(owner).getToolbarController().onPlaybackStateChanged(window);
        }
    }

    @Override
    public void onError(PlayerBase player) {
        if (BaseFragment.currentFragmentType != BaseFragment.TYPE_PLAYBACK)
            return;

        // This check runs before the window lookup, so the lock can be released even for a player
        // with no window.
        if (!owner.isAnyWindowPlaying())
            PlaybackWindowGroupControl.getPlaybackFragment(owner).releaseWakeLock();

        PlayWindow window = owner.findWindowByView(player);
        if (window == null)
            return;

        // Error clears the window fully: IDLE state, no channel, add-channel icon shown, info text
        // and record frame cleared, unlike the PLAY_FAIL retry state left by onStatus and onStop.
        window.setPlayState(PlayWindow.PlayState.IDLE);
        window.setWindowMode(PlayWindow.WindowMode.ONE);
        window.getContainer().setHavePlayingChannel(false);
        window.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
        window.getContainer().getAddChannelImageView().setVisibility(View.VISIBLE);
        window.getContainer().getRefreshImageView().setVisibility(View.GONE);
        window.getContainer().getProgressBar().setVisibility(View.GONE);
        window.getContainer().getWindowInfoText().setText("");
        window.getContainer().setRecordFrameVisible(false);

        if (player.getVideoSurfaceView() == owner.getActiveWindow().getContainer().getSurfaceView()) {
            PlaybackWindowGroupControl.getPlaybackFragment(owner).getTimeBarController().reset();
            PlaybackWindowGroupControl.getPlaybackFragment(owner).getToolbarController().onPlaybackStateChanged(window);

            // If the owner's window mode is 1 and the page is resumed, the group view is also set
            // to mode 1.
            if (PlaybackWindowGroupControl.getWindowMode(owner) == 1
                    && PlaybackWindowGroupControl.getPlaybackFragment(owner).isPageResumed()) {
                owner.getWindowGroup().setWindowMode(1);
            }
        }
    }

    @Override
    public void onFinish(PlayerBase player) {
        if (BaseFragment.currentFragmentType != BaseFragment.TYPE_PLAYBACK)
            return;

        PlayWindow window = owner.findWindowByView(player);
        if (window == null)
            return;

        // Finish only shows the finished message; the play state, time bar and toolbar are
        // untouched.
        AppUtils.showPlainInfo(window, (player.getConfig().getDeviceName()), player.getMediaInfo().getTitle(), R.string.kPlaybackFinished, false);
    }

}
