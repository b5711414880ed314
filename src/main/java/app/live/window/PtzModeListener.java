/*
 * Reacts to PTZ mode changes on a play window. Activating shows the window's PTZ and arrow frames,
 * ends enlarge, manual quality and fisheye, then hides the control bar and shows the PTZ title.
 * Deactivating hides both frames and brings back the control bar and the live view title.
 */
package app.live.window;

import android.view.View;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class PtzModeListener implements PtzController.PtzStateListener {
    private final LiveViewFragment fragment;

    public PtzModeListener(LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPtzActivated(PlayWindow window) {
        window.getContainer().getPTZPopFrame().setVisibility(View.VISIBLE);
        window.getContainer().getAllArrowFrame().setVisibility(View.VISIBLE);

        // An active enlarge or fisheye mode hands its saved window mode to PTZ before exiting, so
        // leaving PTZ restores the grid. Manual quality is simply hidden.
        if (fragment.enlargeControl.isEnlarged()) {
            fragment.ptzControl.setSavedWindowMode(fragment.enlargeControl.getWindowModeBefore());
            // getWindowModeBefore is read before exitEnlarge, while enlarge is still active.
            fragment.enlargeControl.exitEnlarge();
        }
        if (fragment.qualityControl.isManualQuality()) {
            fragment.qualityControl.hideQualityPanel();
        }
        if (fragment.fisheyeControl.isFisheyeActive()) {
            // If enlarge and fisheye are both active, the fisheye mode is saved last and is the
            // one PTZ keeps.
            fragment.ptzControl.setSavedWindowMode(fragment.fisheyeControl.getSavedWindowMode());
            fragment.fisheyeControl.disableFisheye();
        }
        fragment.uiHolder.setControlBarVisible(false);
        fragment.updateTitle(false, R.string.kPtzControl);
    }

    @Override
    public void onPtzDeactivated(PlayWindow window) {
        window.getContainer().getPTZPopFrame().setVisibility(View.GONE);
        window.getContainer().getAllArrowFrame().setVisibility(View.GONE);
        // The bar and title flags are the reverse of those passed in onPtzActivated.
        fragment.uiHolder.setControlBarVisible(true);
        fragment.updateTitle(true, R.string.kLiveView);
    }
}
