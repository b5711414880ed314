/*
 * Enlarge callback that keeps digital zoom apart from the other modes. On entry it leaves PTZ and
 * fisheye, hides the manual quality panel, disables the toolbar and shows the zooming label. On
 * exit it enables the toolbar again and shows the live-view label.
 */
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
        // Entering digital zoom ends PTZ and fisheye, taking over the window mode either had saved
        // before it forced one window.
        if (LiveViewFragment.getPtzControl(fragment).isPtzActive()) {
            // The saved mode is read and handed to the enlarge control before deactivatePtz runs.
            LiveViewFragment.getEnlargeControl(fragment).setWindowMode(LiveViewFragment.getPtzControl(fragment).getSavedWindowMode());
            LiveViewFragment.getPtzControl(fragment).deactivatePtz();
        }
        if (LiveViewFragment.getQualityControl(fragment).isManualQuality()) {
            LiveViewFragment.getQualityControl(fragment).hideQualityPanel();
        }
        if (LiveViewFragment.getFisheyeControl(fragment).isFisheyeActive()) {
            // If PTZ and fisheye were both active, the fisheye's saved mode is set last, so it is
            // the one kept.
            LiveViewFragment.getEnlargeControl(fragment).setWindowMode(LiveViewFragment.getFisheyeControl(fragment).getSavedWindowMode());
            LiveViewFragment.getFisheyeControl(fragment).disableFisheye();
        }
        // These two steps are the reverse of onExit, so entering and leaving zoom switch the
        // toolbar and the label back and forth.
        LiveViewFragment.getViewHolder(fragment).setToolbarEnabled(false);
        fragment.showStatusText(false, R.string.kDigitalZooming);
    }

    @Override
    public void onExit() {
        LiveViewFragment.getViewHolder(fragment).setToolbarEnabled(true);
        fragment.showStatusText(true, R.string.kLiveView);
    }
}
