/*
 * Keeps the SOUND item on both toolbars matched to the selected window's sound flag and turns
 * sound on or off through a SoundListener. setSession applies the flag when the window changes,
 * and toggleSound is reached from SoundToolbarListener for a playing window. showSoundOn and
 * showSoundMuted set both items together. An active voice talk blocks toggleSound and makes
 * setSession show the item muted.
 */
package app.live.window;

import android.widget.Toast;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import app.device.stream.BaseChannel;
import app.device.stream.LocalChannel;
import app.ui.widget.ToastUtil;
import app.voice.talk.VoiceTalkManager;

public class SoundController {
    public Toolbar topToolbar;
    public Toolbar bottomToolbar;

    public LiveViewControls host;

    public PlayWindow session;
    public SoundListener listener;

    public interface SoundListener {
        boolean startSound(PlayWindow session);
        boolean stopSound(PlayWindow session);
        void stopSoundOnAll();
    }

    public SoundController(LiveViewControls host) {
        this.host = host;
        topToolbar = host.getPortraitToolbar();
        bottomToolbar = host.getLandscapeToolbar();
        attachListeners();
    }

    public final void attachListeners() {
        SoundToolbarListener toolbarListener = new SoundToolbarListener(this);
        topToolbar.addListener(toolbarListener);
        bottomToolbar.addListener(toolbarListener);
    }

    public void setListener(SoundListener listener) {
        this.listener = listener;
    }

    public void setSession(PlayWindow session) {
        // A null window is ignored, so the previous session stays in place.
        if(session == null){
            return;
        }
        this.session = session;
        if(session.getPlayState() == PlayWindow.PlayState.PLAYING) {
            BaseChannel channel = session.getAudioPlayer();
            // A missing channel returns after session is assigned but before the item is updated.
            if(channel == null){
                return;
            }
            // A LocalChannel of type 3 silences every window and disables the item; a later
            // showSoundOn or showSoundMuted enables it again.
            if((channel instanceof LocalChannel) && channel.getType() == 3){
                listener.stopSoundOnAll();
                resetSoundButtons();
            } else if(session.getAudioPlayer().isSoundOn()) {
                // During voice talk the channel's flag stays on and only the item shows muted.
                // Otherwise the item shows on whatever startSound returns.
                if(!VoiceTalkManager.getInstance().isStarted()) {
                    listener.startSound(session);
                    showSoundOn();
                } else {
                    showSoundMuted();
                }
            } else {
                // The flag is off, so sound is stopped on every window, not just this one.
                listener.stopSoundOnAll();
                showSoundMuted();
            }
        } else {
            listener.stopSoundOnAll();
            showSoundMuted();
        }
    }

    public final void resetSoundButtons(){
        topToolbar.setItemEnabled(Toolbar.ActionType.SOUND,false);
        bottomToolbar.setItemEnabled(Toolbar.ActionType.SOUND,false);
    }

    /**
     * Needs a non-null session and listener. The item changes only when the listener call returns
     * true, so a failed call leaves the item as it was.
     */
    public void toggleSound() {
        if(VoiceTalkManager.getInstance().isStarted()) {
            ToastUtil.showToast(host.getContext(), R.string.kCloseVoiceTalkFirst, Toast.LENGTH_SHORT);
            return;
        }
        // Sound on maps to stopSound followed by the muted look. Sound off maps to startSound
        // followed by the on look.
        if(session.getAudioPlayer().isSoundOn()) {
            if(listener.stopSound(session)) {
                showSoundMuted();
            }
        } else {
            if(listener.startSound(session)) {
                showSoundOn();
            }
        }
    }

    public final void showSoundOn() {
        topToolbar.setItemEnabled(Toolbar.ActionType.SOUND, true);
        topToolbar.setItemSelected(Toolbar.ActionType.SOUND, true);
        bottomToolbar.setItemEnabled(Toolbar.ActionType.SOUND, true);
        bottomToolbar.setItemSelected(Toolbar.ActionType.SOUND, true);
    }

    public final void showSoundMuted() {
        topToolbar.setItemEnabled(Toolbar.ActionType.SOUND, true);
        topToolbar.setItemSelected(Toolbar.ActionType.SOUND, false);
        bottomToolbar.setItemEnabled(Toolbar.ActionType.SOUND, true);
        bottomToolbar.setItemSelected(Toolbar.ActionType.SOUND, false);
    }
}
