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
    public void stopSoundOnAll() {
        fragment.playerController.stopSoundOnAll();
    }

    @Override
    public boolean stopSound(PlayWindow window) {
        return fragment.playerController.stopSound(window);
    }

    @Override
    public boolean startSound(PlayWindow window) {
        return fragment.playerController.startSound(window);
    }
}
