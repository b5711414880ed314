package app.live.window;

import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

/**
 * Bridges sound player callbacks: starting sound pauses a window's preview, stopping it resumes,
 * and each returns the controller's result.
 */
public class FragmentPlaybackListener implements SoundPlayer.SoundPlayerCallBack {
    private final LiveViewFragment fragment;

    public FragmentPlaybackListener(LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStop() {
        fragment.playerController.pauseAllPlaying();
    }

    @Override
    public boolean onCanStart(PlayWindow window) {
        return fragment.playerController.pausePlayback(window);
    }

    @Override
    public boolean onCanStop(PlayWindow window) {
        return fragment.playerController.resumePlayback(window);
    }
}
