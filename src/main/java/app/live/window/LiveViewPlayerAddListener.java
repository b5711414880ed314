/*
 * Record listener that passes each record-state change of a play window to the fragment's player
 * controller, which updates that window's record state.
 */
package app.live.window;

import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class LiveViewPlayerAddListener implements RecordController.RecordListener {
    public final LiveViewFragment fragment;

    public LiveViewPlayerAddListener(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordStateChanged(final PlayWindow player) {
        LiveViewFragment.getPlayerController(fragment).updateRecordState(player);
    }
}
