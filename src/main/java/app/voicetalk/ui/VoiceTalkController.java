/*
 * Drives the voice-talk button on the portrait and landscape toolbars for the play window
 * currently selected in live view. onPlayerChanged decides which window and device are eligible,
 * and it enables or selects the button. A click goes through VoiceTalkToolbarListener, which
 * checks the microphone permission and then calls toggleTalk. toggleTalk stops a running talk,
 * starts talk directly in mode 0, or opens VoiceTalkActivity so the user can choose. enableTalk
 * logs the device in, starts audio and reports the outcome to the listener.
 */
package app.voicetalk.ui;

import android.app.Activity;
import android.content.Intent;

import app.device.ProfileInfo;
import app.device.VpnProfile;
import app.device.config.LocalDeviceBusiness;
import app.device.impl.DeviceManagerImpl;
import app.error.ErrorMessageResolver;
import app.live.window.LiveViewControls;
import app.live.window.PlayWindow;
import app.ui.util.AppUtils;
import app.voice.talk.VoiceTalkManager;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.liveview.voicetalk.VoiceTalkActivity;

public class VoiceTalkController {
    /**
     * Call setListener before stopVoiceTalk stops an active talk and before notifyPlayerAt runs,
     * because both use this field without a null check.
     */
    public ControllerListener listener;
    /**
     * onPlayerChanged sets player and device together. They are filled only for a playing window
     * whose player is not a ProfileInfo; otherwise both are null.
     */
    public PlayWindow player;
    public VpnProfile device;
    /**
     * The start position passed to startAudio. It is 1 unless talkMode is 1, in which case
     * setTalkMode derives it from the channel numbers.
     */
    public int startPosition = 1;
    public int talkMode = 0;
    public LiveViewControls host;


    public Toolbar toolbar;
    public Toolbar bottomToolbar;


    public interface ControllerListener {
        void onPlaybackResult(boolean started);

        void onPlayerReady(PlayWindow playWindow);
    }

    public VoiceTalkController(LiveViewControls liveViewControls) {
        this.host = liveViewControls;
        this.toolbar = liveViewControls.getPortraitToolbar();
        this.bottomToolbar = liveViewControls.getLandscapeToolbar();
        registerToolbarListeners();
    }

    /**
     * Stops a running talk and hands the current player back to the listener. Both toolbar items
     * are unselected even when nothing was running.
     */
    public void stopVoiceTalk() {
        if (VoiceTalkManager.getInstance().isStarted()) {
            // Only the first device whose user id matches the running talk has its login released.
            for (VpnProfile profile : DeviceManagerImpl.getInstance().getDevices()) {
                if (profile.getUserId() == VoiceTalkManager.getInstance().getUserId()) {
                    LocalDeviceBusiness.getInstance().releaseLogin(profile);
                    break;
                }
            }
            VoiceTalkManager.getInstance().stop();
            this.listener.onPlayerReady(this.player);
        }
        this.toolbar.setItemSelected(Toolbar.ActionType.VOICE_TALK, false);
        this.bottomToolbar.setItemSelected(Toolbar.ActionType.VOICE_TALK, false);
    }

    public final void setTalkMode(int talkMode) {
        this.talkMode = talkMode;
        if (1 == talkMode) {
            // Needs device and player to be non-null. Example: start talk channel 8, audio index
            // 2 and start IP channel 3 give 8 + 2 - 3 = 7.
            this.startPosition = this.device.getStartTalkChannel() + this.player.getAudioPlayer().getIndex() - this.device.getStartIpChannel();
        } else {
            this.startPosition = 1;
        }
    }

    public void setListener(ControllerListener controllerListener) {
        this.listener = controllerListener;
    }

    public void onPlayerChanged(PlayWindow playWindow) {
        // Clearing these first means a rejected window leaves no stale player or device behind.
        this.player = null;
        this.device = null;
        // With no window, or a window that is not playing, the button stays enabled but is shown
        // unselected.
        if (playWindow == null || playWindow.getPlayState() != PlayWindow.PlayState.PLAYING) {
            this.toolbar.setItemSelected(Toolbar.ActionType.VOICE_TALK, false);
            this.bottomToolbar.setItemSelected(Toolbar.ActionType.VOICE_TALK, false);
            this.toolbar.setItemEnabled(Toolbar.ActionType.VOICE_TALK, true);
            this.bottomToolbar.setItemEnabled(Toolbar.ActionType.VOICE_TALK, true);
            return;
        }
        // A ProfileInfo player disables the button, and player and device stay null.
        if (playWindow.getPlayer() instanceof ProfileInfo) {
            this.toolbar.setItemEnabled(Toolbar.ActionType.VOICE_TALK, false);
            this.bottomToolbar.setItemEnabled(Toolbar.ActionType.VOICE_TALK, false);
            return;
        }
        this.player = playWindow;
        this.device = (VpnProfile) playWindow.getPlayer();
        this.toolbar.setItemEnabled(Toolbar.ActionType.VOICE_TALK, true);
        // The selection follows the window's active flag, which tryStartTalk sets from whether
        // audio started.
        this.toolbar.setItemSelected(Toolbar.ActionType.VOICE_TALK, playWindow.isActive());
        this.bottomToolbar.setItemEnabled(Toolbar.ActionType.VOICE_TALK, true);
        this.bottomToolbar.setItemSelected(Toolbar.ActionType.VOICE_TALK, playWindow.isActive());
    }

    public final void registerToolbarListeners() {
        VoiceTalkToolbarListener itemListener = new VoiceTalkToolbarListener(this);
        this.toolbar.addListener(itemListener);
        this.bottomToolbar.addListener(itemListener);
    }

    /**
     * The order matters: the start position is computed first, any running talk is stopped, and
     * then a new talk is tried. The failure branch reads the player's name and audio title, so a
     * current player is needed here.
     */
    public final boolean enableTalk(int talkMode) {
        setTalkMode(talkMode);
        stopVoiceTalk();
        boolean startTalk = tryStartTalk(this.player);
        if (startTalk) {
            this.toolbar.setItemSelected(Toolbar.ActionType.VOICE_TALK, true);
            this.bottomToolbar.setItemSelected(Toolbar.ActionType.VOICE_TALK, true);
        } else {
            PlayWindow playWindow = this.player;
            AppUtils.showInfoByCode(this.player, playWindow.getPlayer().getName(), playWindow.getAudioPlayer().getTitle(), ErrorMessageResolver.getInstance().getErrorCode(), true);
        }
        return startTalk;
    }

    public final boolean tryStartTalk(PlayWindow playWindow) {
        boolean started = false;
        if (playWindow == null || PlayWindow.PlayState.PLAYING != playWindow.getPlayState()) {
            return false;
        }
        // Only device type 0 can start talk. Other types return false before any login is
        // attempted.
        if (this.device.getType() != 0) {
            return false;
        }
        // When loginDevice fails, this returns false and leaves the window's active flag untouched.
        if (LocalDeviceBusiness.getInstance().loginDevice(this.device)) {
            int deviceId = this.device.getUserId();
            started = VoiceTalkManager.getInstance().startAudio(deviceId, this.startPosition, this.talkMode);
            if (!started) {
                // The login is released when audio fails to start, so a failed attempt does not
                // keep the device logged in.
                LocalDeviceBusiness.getInstance().releaseLogin(this.device);
            }
            playWindow.setActive(started);
        }
        return started;
    }

    public final void openVoiceTalkActivity() {
        Intent intent = new Intent();
        intent.setClass(this.host.getContext(), VoiceTalkActivity.class);
        intent.putExtra("device_db_id", this.device.getDbId());
        // The result returns to the host fragment under request code 666. It carries the
        // is_voicetalk_via_ipc flag set by VoiceTalkButtonListener.
        this.host.getFragment().startActivityForResult(intent, 666);
        // The transition animation follows the stream manager's push-animation setting.
        if (CustomApplication.getInstance().getStreamManager().usePushAnimation()) {
            ((Activity) this.host.getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            ((Activity) this.host.getContext()).overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
        }
    }


    /**
     * Tries talk in the given mode and passes true or false to the listener.
     */
    public void notifyPlayerAt(int talkMode) {
        this.listener.onPlaybackResult(enableTalk(talkMode));
    }

    public final void toggleTalk() {
        // A running talk on the active window is stopped. Otherwise, a device with a start talk
        // channel or IP channel count of 0 or less starts talk in mode 0 right away, and a device
        // with both above zero opens the chooser.
        if (VoiceTalkManager.getInstance().isStarted() && this.player.isActive()) {
            stopVoiceTalk();
        } else if (this.device.getStartTalkChannel() <= 0 || this.device.getIpChannelCount() <= 0) {
            notifyPlayerAt(0);
        } else {
            openVoiceTalkActivity();
        }
    }

    /**
     * These static accessors let the toolbar listener and the permission callback reach the host,
     * the player and toggleTalk.
     */
    public static LiveViewControls getHost(VoiceTalkController voiceTalkController) {
        return voiceTalkController.host;
    }

    public static void runToggle(VoiceTalkController voiceTalkController) {
        voiceTalkController.toggleTalk();
    }

    public static PlayWindow getPlayer(VoiceTalkController controller) {
        return controller.player;
    }
}
