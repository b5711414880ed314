package app.live.window;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class FishEyeModeListener implements FisheyeControl.FisheyeListener {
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
        // An active ptz or ptzPanel mode hands its window to fisheyeControl before exiting; audio
        // mode just exits.
        if (fragment.ptzControl.isActive()) {
            fragment.fisheyeControl.enter(fragment.ptzControl.getPlayWindow());
            fragment.ptzControl.exit();
        }
        if (fragment.audioControl.isActive()) {
            fragment.audioControl.exit();
        }
        if (fragment.ptzPanelControl.isActive()) {
            fragment.fisheyeControl.enter(fragment.ptzPanelControl.getPlayWindow());
            fragment.ptzPanelControl.exit();
        }
        fragment.uiHolder.setControlBarVisible(false);
        fragment.updateTitle(false, R.string.kFishEypeExpansion);
    }
}
