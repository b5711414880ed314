/*
 * Reacts to the fisheye mode being turned on or off in the live view fragment. Enabling shows the
 * control bar and the live view title. Disabling first ends enlarge, manual quality and PTZ, then
 * hides the bar and shows the fisheye title.
 */
package app.live.window;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class FishEyeModeListener implements FisheyeController.FisheyeListener {
    private final LiveViewFragment fragment;

    public FishEyeModeListener(LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFisheyeEnabled() {
        fragment.uiHolder.setControlBarVisible(true);
        fragment.updateTitle(true, R.string.kLiveView);
    }

    @Override
    public void onFisheyeDisabled() {
        // An active enlarge or PTZ mode hands its saved window mode to fisheye before exiting;
        // manual quality is just hidden.
        if (fragment.enlargeControl.isEnlarged()) {
            // The mode is read while enlarge is still active, before exitEnlarge runs.
            fragment.fisheyeControl.setWindowMode(fragment.enlargeControl.getWindowModeBefore());
            fragment.enlargeControl.exitEnlarge();
        }
        if (fragment.qualityControl.isManualQuality()) {
            fragment.qualityControl.hideQualityPanel();
        }
        if (fragment.ptzControl.isPtzActive()) {
            // If enlarge and PTZ are both active, the PTZ window mode is set last, so it is the
            // one fisheye keeps.
            fragment.fisheyeControl.setWindowMode(fragment.ptzControl.getSavedWindowMode());
            fragment.ptzControl.deactivatePtz();
        }
        fragment.uiHolder.setControlBarVisible(false);
        fragment.updateTitle(false, R.string.kFishEypeExpansion);
    }
}
