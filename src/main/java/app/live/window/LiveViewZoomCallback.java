package app.live.window;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class LiveViewZoomCallback implements EnlargeController.Callback {
    public final LiveViewFragment fragment;

    public LiveViewZoomCallback(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnter() {
        // Entering digital zoom stops PTZ motion and fisheye, saving PTZ speed or fisheye degree
        // through setSpeed. If both are active, the degree overwrites the speed.
        if (LiveViewFragment.getPtzControl(fragment).isMoving()) {
            LiveViewFragment.getIntercomControl(fragment).setSpeed(LiveViewFragment.getPtzControl(fragment).getSpeed());
            LiveViewFragment.getPtzControl(fragment).stopMoving();
        }
        if (LiveViewFragment.getPlaybackControl(fragment).isShown()) {
            LiveViewFragment.getPlaybackControl(fragment).hide();
        }
        if (LiveViewFragment.getFisheyeControl(fragment).isEnabled()) {
            LiveViewFragment.getIntercomControl(fragment).setSpeed(LiveViewFragment.getFisheyeControl(fragment).getDegree());
            LiveViewFragment.getFisheyeControl(fragment).disable();
        }
        LiveViewFragment.getViewHolder(fragment).setToolbarEnabled(false);
        fragment.showStatusText(false, R.string.kDigitalZooming);
    }

    @Override
    public void onExit() {
        // Exiting only restores the toolbar and live view status. Controls stopped on entry are
        // not restarted.
        LiveViewFragment.getViewHolder(fragment).setToolbarEnabled(true);
        fragment.showStatusText(true, R.string.kLiveView);
    }
}
