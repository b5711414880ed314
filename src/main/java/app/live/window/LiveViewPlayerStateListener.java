/*
 * Playback listener that, when a window starts playing, packs its device and channel details into
 * a Bundle and hands it to the root activity's fragment switcher as other arguments. The prepared
 * callback does nothing.
 */
package app.live.window;

import android.os.Bundle;

import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class LiveViewPlayerStateListener implements PlaybackController.PlaybackListener {
    public final LiveViewFragment fragment;

    public LiveViewPlayerStateListener(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaybackStarted(final PlayWindow window) {
        final Bundle    data  = new Bundle();
        // If either player is null, an empty Bundle is still passed to the switcher.
        if (window.getPlayer() != null && window.getAudioPlayer() != null) {
            // Device type comes from the player; the database id, serial number, channel type,
            // channel number and play time come from the audio player.
            data.putInt("curDeviceType", window.getPlayer().getDeviceType());
            data.putLong("curDeviceDBId", window.getAudioPlayer().getDbId());
            data.putString("curDeviceSerialNo", window.getAudioPlayer().getSerialNo());
            data.putInt("curChannelType", window.getAudioPlayer().getChannelType());
            data.putInt("curChannelNo", window.getAudioPlayer().getChannelNo());
            data.putLong("curChannelPlayTime", window.getAudioPlayer().getPlayTime());
        }

        fragment.getRootActivity().getFragmentSwitcher().setOtherArguments(data);
    }

    @Override
    public void onPlaybackPrepared(final PlayWindow window) {

    }
}
