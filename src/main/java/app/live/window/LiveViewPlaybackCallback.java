package app.live.window;

import app.voicetalk.ui.VoiceTalkController;

import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class LiveViewPlaybackCallback implements VoiceTalkController.ControllerListener {
    public final LiveViewFragment fragment;

    public LiveViewPlaybackCallback(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayerReady(final PlayWindow window) {
        // Every window is deactivated before the alarm control is pointed at the ready window, so
        // no window stays marked active.
        for (final PlayWindow window1 : LiveViewFragment.getPlayerController(fragment).getPlayItems()) {
            window1.setActive(false);
        }
        LiveViewFragment.getSoundControl(fragment).setSession(window);
    }

    @Override
    public void onPlaybackResult(final boolean success) {
        // On failure nothing changes. On success, all playing windows have their sound switched
        // off and the alarm control follows the selected session.
        if (success) {
            LiveViewFragment.getPlayerController(fragment).stopSoundOnAll();
            LiveViewFragment.getSoundControl(fragment).setSession(LiveViewFragment.getPlayerController(fragment).getSelectedSession());
        }
    }
}
