/*
 * Keeps the RECORD item on both toolbars in step with a recording flag stored on the selected
 * window's channel, and starts or stops recording through SessionManager. setSession mirrors that
 * flag. toggleRecord is reached from RecordToolbarListener after its play-state and
 * storage-permission checks, and setRecording writes the flag, updates both items and notifies the
 * listener.
 */
package app.live.window;

import android.widget.Toast;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import app.error.ErrorMessageResolver;
import app.ui.util.AppUtils;
import app.ui.widget.ToastUtil;
import app.video.session.SessionManager;

public class RecordController {
    public Toolbar topToolbar;
    public Toolbar bottomToolbar;

    public LiveViewControls host;

    public PlayWindow session;
    public RecordListener listener;

    public interface RecordListener {
        void onRecordStateChanged(PlayWindow session);
    }

    public RecordController(LiveViewControls host) {
        this.host = host;
        topToolbar = host.getPortraitToolbar();
        bottomToolbar = host.getLandscapeToolbar();
        attachListeners();
    }

    public final void attachListeners() {
        RecordToolbarListener toolbarListener = new RecordToolbarListener(this);
        topToolbar.addListener(toolbarListener);
        bottomToolbar.addListener(toolbarListener);
    }

    public static LiveViewControls getHost(RecordController controller) {
        return controller.host;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public void setSession(PlayWindow session) {
        this.session = session;
        // A window that is not playing always shows the item unselected, even if its channel's
        // flag is set.
        if(session != null && session.getPlayState() == PlayWindow.PlayState.PLAYING) {
            topToolbar.setItemSelected(Toolbar.ActionType.RECORD
                    , session.getAudioPlayer().isOpen());
            bottomToolbar.setItemSelected(Toolbar.ActionType.RECORD
                    , session.getAudioPlayer().isOpen());
        }else{
            topToolbar.setItemSelected(Toolbar.ActionType.RECORD,false);
            bottomToolbar.setItemSelected(Toolbar.ActionType.RECORD,false);
        }
    }

    /**
     * Needs a non-null session. The SD card check comes first and stops with a toast when external
     * storage is not mounted.
     */
    public void toggleRecord() {
        if (!AppUtils.isSdCardMounted() ){
            ToastUtil.showToast(host.getContext(), R.string.kExternalStoragyDisable, Toast.LENGTH_SHORT);
            return;
        }
        if(session.getAudioPlayer().isOpen()) {
            // The selected state is cleared only when stopRecording reports success. On failure the
            // item stays selected.
            if(SessionManager.getInstance().stopRecording(session.getContainer().getSurfaceView())) { // stop recording
                setRecording(false);
            }
        } else {
            // The item is selected only when startRecording succeeds. Otherwise the resolver's
            // current error message is shown as a toast.
            if (!SessionManager.getInstance().startRecording(session.getContainer().getSurfaceView())) {
                ToastUtil.showToast(host.getContext(), ErrorMessageResolver.getInstance().getErrorMessage(ErrorMessageResolver.getInstance().getErrorCode()),Toast.LENGTH_SHORT);
                return;
            }
            setRecording(true);
        }
    }

    /**
     * The flag lives on the channel, so after switching to another window and back, setSession
     * shows it again. The listener is called with no null check and must be set first.
     */
    public final void setRecording(boolean isRecording) {
        session.getAudioPlayer().setOpen(isRecording);
        topToolbar.setItemSelected(Toolbar.ActionType.RECORD, isRecording);
        bottomToolbar.setItemSelected(Toolbar.ActionType.RECORD, isRecording);
        listener.onRecordStateChanged(session);
    }
}
