package app.live.window;

import android.view.View;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class PtzModeListener implements PTZControl.PTZListener {
    private final LiveViewFragment fragment;

    public PtzModeListener(LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPTZEnabled(PlayWindow window) {
        window.getContainer().getPTZPopFrame().setVisibility(View.VISIBLE);
        window.getContainer().getAllArrowFrame().setVisibility(View.VISIBLE);

        // The active mode's window is read before exit, so ptzPanelControl takes over that same
        // window. Audio mode is simply exited.
        if (fragment.ptzControl.isActive()) {
            fragment.ptzPanelControl.enter(fragment.ptzControl.getPlayWindow());
            fragment.ptzControl.exit();
        }
        if (fragment.audioControl.isActive()) {
            fragment.audioControl.exit();
        }
        if (fragment.fisheyeControl.isActive()) {
            fragment.ptzPanelControl.enter(fragment.fisheyeControl.getPlayWindow());
            fragment.fisheyeControl.exit();
        }
        fragment.uiHolder.setControlBarVisible(false);
        fragment.updateTitle(false, R.string.kPtzControl);
    }

    @Override
    public void onPTZDisabled(PlayWindow window) {
        window.getContainer().getPTZPopFrame().setVisibility(View.GONE);
        window.getContainer().getAllArrowFrame().setVisibility(View.GONE);
        fragment.uiHolder.setControlBarVisible(true);
        fragment.updateTitle(true, R.string.kLiveView);
    }
}
