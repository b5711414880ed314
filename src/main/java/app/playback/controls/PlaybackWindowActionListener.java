/*
 * Handles two player events for a play window. A start event selects the window and opens the
 * channel list for it. A stop event plays the window's remembered channel again from its audio
 * player's current position.
 */
package app.playback.controls;

import android.app.Activity;
import android.content.Intent;

import app.live.window.LiveViewPlayerEventCallback;
import app.live.window.PlayWindow;

import app.playback.memory.PlaybackChannelManager;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.entity.PlaybackMemoryChannel;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackChannelListActivity;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

public class PlaybackWindowActionListener implements LiveViewPlayerEventCallback {

    public final PlaybackWindowGroupControl owner;

    public PlaybackWindowActionListener(PlaybackWindowGroupControl host) {
        owner = host;
    }

    @Override
    public void onPlayerStarted(PlayWindow window) {
        // The window is selected and its serial is put in the intent as
        // selected_single_window_index before the list is started.
        PlaybackWindowGroupControl.getPlaybackFragment(owner).setDialogShowing(true);
        owner.setSelectedWindow(window.getContainer().getWindowSerial());

        Intent intent = new Intent();
        intent.setClass(PlaybackWindowGroupControl.getPlaybackFragment(owner).getActivity(), PlaybackChannelListActivity.class);
        intent.putExtra("selected_single_window_index", window.getContainer().getWindowSerial());
        PlaybackWindowGroupControl.getPlaybackFragment(owner).startActivityForResult(intent, 111);

        Activity activity;
        // Landscape slides the list in with push_left_in and portrait with push_right_in; both
        // branches fetch the same activity.
        int transitionId = R.anim.push_right_in;
        if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
            activity = PlaybackWindowGroupControl.getPlaybackFragment(owner).getActivity();
            transitionId = R.anim.push_left_in;
        } else {
            activity = PlaybackWindowGroupControl.getPlaybackFragment(owner).getActivity();
        }

        activity.overridePendingTransition(transitionId, 0);
    }

    @Override
    public void onPlayerStopped(PlayWindow window) {
        PlaybackMemoryChannel selectedChannel = PlaybackChannelManager.getInstance().findChannel(window);

        // exiting is cleared before playing, and the window's current play position becomes the
        // start time passed to playChannel.
        PlaybackFragment.exiting = false;
        long playedTime = window.getAudioPlayer().getPlayPosition();
        owner.playChannel(window, selectedChannel, playedTime);
    }
}
