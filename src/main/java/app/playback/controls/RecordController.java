/*
 * Manages recording for the current playback window. The constructor wires a RecordClickListener
 * to the toolbar and a RecordStopListener as the secondary SessionManager's error listener.
 * toggleRecord starts or stops recording by the window's surface view, and setRecordState mirrors
 * the outcome onto the channel's open flag, the RECORD toolbar item and the window's record frame.
 * The item field is assigned by the click listener before toggleRecord reads it.
 */
package app.playback.controls;

import android.widget.Toast;

import app.error.ErrorMessageResolver;
import app.live.window.PlayWindow;
import app.ui.util.AppUtils;
import app.ui.widget.ToastUtil;
import app.video.session.SessionManager;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

/**
 * Handles recording feature for playback window.
 */
public class RecordController {
    public Toolbar toolbar;

    public PlayWindow item;

    public PlaybackFragment fragment;

    public RecordController(PlaybackFragment f, Toolbar t) {
        fragment = f;
        toolbar = t;
        registerListeners();
    }

    public static PlayWindow getItem(RecordController controller) {
        return controller.item;
    }

    public static PlayWindow setItem(RecordController controller, PlayWindow item) {
        controller.item = item;
        return item;
    }

    public static PlaybackFragment getFragment(RecordController controller) {
        return controller.fragment;
    }

    public static void togglePlayback(RecordController controller) {
        controller.toggleRecord();
    }

    public static Toolbar getToolbar(RecordController controller) {
        return controller.toolbar;
    }

    public final void registerListeners() {
        RecordClickListener clickListener = new RecordClickListener(this);
        toolbar.addListener(clickListener);

        RecordStopListener stopListener = new RecordStopListener(this);
        // Lets a session error stop an active recording and reset this window's UI through the
        // stop listener.
        SessionManager.getSecondaryInstance().setErrorListener(stopListener);
    }

    /**
     * The channel may be null, so only its open flag is guarded; the toolbar item and the record
     * frame are always updated to isOpen.
     */
    public void setRecordState(PlayWindow window, boolean isOpen) {
        if (window.getAudioPlayer() != null) {
            window.getAudioPlayer().setOpen(isOpen);
        }

        toolbar.setItemSelected(Toolbar.ActionType.RECORD, isOpen);
        window.getContainer().setRecordFrameVisible(isOpen);
    }

    public final void toggleRecord() {
        // Checked first so that, without mounted storage, the toast appears and no session call is
        // made.
        if (!AppUtils.isSdCardMounted()) {
            ToastUtil.showToast(fragment.getActivity(), R.string.kExternalStoragyDisable,
                    Toast.LENGTH_SHORT);
            return;
        }

        // The channel's open flag decides the direction: open true takes the stop path, false
        // takes the start path.
        if (item.getAudioPlayer().isOpen()) {
            // A failed stop returns with no message and leaves the open flag, button and frame
            // showing a recording.
            if (!SessionManager.getSecondaryInstance().stopRecording(item.getContainer().getSurfaceView())) {
                return;
            }

            // Toggle record state
            setRecordState(item, false);
        } else {
            // A failed start shows the text that ErrorMessageResolver maps from its current error
            // code, and the UI stays in the not-recording state.
            if (!SessionManager.getSecondaryInstance().startRecording(item.getContainer().getSurfaceView())) {
                ToastUtil.showToast(
                        fragment.getActivity(),
                        ErrorMessageResolver.getInstance().getErrorMessage(
                                ErrorMessageResolver.getInstance().getErrorCode()),
                        Toast.LENGTH_SHORT);
                return;
            }

            // Toggle record state
            setRecordState(item, true);
        }
    }
}
