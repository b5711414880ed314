package app.playback.controls;

import app.live.window.PlayWindow;
import app.video.session.SessionManager;

import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

/**
 * 工具栏声音控制：切换选中会话的音频输出、同步按钮状态。
 */
public class SoundController {

    public PlaybackFragment fragment;
    public Toolbar toolbar;
    public PlayWindow session;

    /**
     * Registers its own toolbar listener on construction, so each instance adds one more SOUND
     * handler to the toolbar.
     */
    public SoundController(PlaybackFragment fragment, Toolbar toolbar) {
        this.fragment = fragment;
        this.toolbar = toolbar;
        registerListener();
    }

    /**
     * Static accessors let SoundToggleListener read and replace the session. setSession returns
     * the value it stored.
     */
    public static PlayWindow getSession(SoundController controller) {
        return controller.session;
    }

    public static PlayWindow setSession(SoundController controller, PlayWindow session) {
        controller.session = session;
        return session;
    }

    public static PlaybackFragment getFragment(SoundController controller) {
        return controller.fragment;
    }

    public static void refreshSound(SoundController controller) {
        controller.updateSoundState();
    }

    /**
     * Toggles sound on session, which must be non-null. The audio player's sound-on flag is true
     * after a successful unmute and false after a successful mute, so a true flag leads to a
     * mute. The button changes only when the call succeeds.
     */
    public final void updateSoundState() {
        if (session.getAudioPlayer().isSoundOn()) {
            if (disableSound(session)) {
                toolbar.setItemSelected(Toolbar.ActionType.SOUND, false);
            }
        } else {
            if (enableSound(session)) {
                toolbar.setItemSelected(Toolbar.ActionType.SOUND, true);
            }
        }
    }

    /**
     * A playing or paused window whose sound-on flag is set gets sound switched on again and the
     * button selected. Otherwise every playing or paused window is muted and the button cleared.
     */
    public void applySession(PlayWindow session) {
        if ((session.getPlayState() == PlayWindow.PlayState.PLAYING
                || session.getPlayState() == PlayWindow.PlayState.PAUSE)
                && session.getAudioPlayer().isSoundOn()) {
            enableSound(session);
            toolbar.setItemSelected(Toolbar.ActionType.SOUND, true);
        } else {
            disableSoundOnAll();
            toolbar.setItemSelected(Toolbar.ActionType.SOUND, false);
        }
    }

    public final void registerListener() {
        SoundToggleListener listener = new SoundToggleListener(this);
        toolbar.addListener(listener);
    }

    /**
     * 关闭所有正在播放或暂停的窗口的声音（类型 3 的通道除外）。
     */
    public final void disableSoundOnAll() {
        for (PlayWindow playWindow : fragment.getPlayerController().getWindows()) {
            if ((playWindow.getPlayState() == PlayWindow.PlayState.PLAYING
                    || playWindow.getPlayState() == PlayWindow.PlayState.PAUSE)
                    && playWindow.getAudioPlayer().getType() != 3) {
                SessionManager.getSecondaryInstance().stopSound(playWindow.getContainer().getSurfaceView());
            }
        }
    }

    /**
     * Returns true only if muteSurface succeeded. On false nothing is changed, including for
     * windows that are neither playing nor paused.
     */
    public final boolean disableSound(PlayWindow session) {
        // 类型 3 的通道不参与声音控制
        if ((session.getPlayState() == PlayWindow.PlayState.PLAYING
                || session.getPlayState() == PlayWindow.PlayState.PAUSE)
                && session.getAudioPlayer().getType() != 3) {
            boolean ret = SessionManager.getSecondaryInstance().stopSound(
                    session.getContainer().getSurfaceView()
            );
            if (ret) {
                session.getAudioPlayer().setSoundOn(false);
            }
            return ret;
        }
        return false;
    }

    /**
     * Mirror of disableSound: unmutes, and sets the sound-on flag only on success.
     */
    public final boolean enableSound(PlayWindow session) {
        if ((session.getPlayState() == PlayWindow.PlayState.PLAYING
                || session.getPlayState() == PlayWindow.PlayState.PAUSE)
                && session.getAudioPlayer().getType() != 3) {
            boolean ret = SessionManager.getSecondaryInstance().startSound(
                    session.getContainer().getSurfaceView()
            );
            if (ret) {
                session.getAudioPlayer().setSoundOn(true);
            }
            return ret;
        }
        return false;
    }
}
