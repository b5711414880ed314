package app.live.window;

import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

/**
 * Bridges sound player callbacks: turning sound off or on for a window
 * returns the controller's result.
 */
public class FragmentPlaybackListener implements SoundController.SoundListener {
    private final LiveViewFragment fragment;

    public FragmentPlaybackListener(LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSoundStopped() {
        fragment.playerController.pauseAllPlaying();
    }

    @Override
    public boolean canStartSound(PlayWindow window) {
        return fragment.playerController.pausePlayback(window);
    }

    @Override
    public boolean canStopSound(PlayWindow window) {
        return fragment.playerController.resumePlayback(window);
    }
}
