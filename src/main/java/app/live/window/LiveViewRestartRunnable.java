/*
 * Runnable posted by LiveViewErrorCallback: it stops voice talk if any play window is active, then
 * shows a short intercom-error toast in every case.
 */
package app.live.window;

import android.widget.Toast;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

import app.ui.widget.ToastUtil;

public class LiveViewRestartRunnable implements Runnable {
    public final LiveViewErrorCallback owner;

    public LiveViewRestartRunnable(final LiveViewErrorCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (final PlayWindow window : LiveViewFragment.getPlayerController(owner.fragment).getPlayItems()) {
            if (window != null && window.isActive()) {
                LiveViewFragment.getVoiceTalkControl(owner.fragment).stopVoiceTalk();
                // The loop breaks at the first active window, so voice talk is stopped at most
                // once; null entries are skipped.
                break;
            }
        }
        ToastUtil.showToast(LiveViewFragment.getViewHolder(owner.fragment).getContext(), R.string.kErrorIntercomException, Toast.LENGTH_SHORT);
    }
}
