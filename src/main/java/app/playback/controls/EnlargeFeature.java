package app.playback.controls;

import android.widget.Toast;

import app.live.window.PlayWindow;
import app.ui.widget.ToastUtil;
import app.video.session.SessionManager;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.CustomSurfaceView;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

public class EnlargeFeature {
    public PlaybackFragment fragment;
    public boolean enlarged = false;
    /**
     * -1 until the first enterEnlarge records the controller mode.
     */
    public int previousMode = -1;
    public Toolbar toolbar;
    public PlayWindow player;

    public EnlargeFeature(PlaybackFragment host, Toolbar bar) {
        fragment = host;
        toolbar = bar;
        addToolbarListener();
        toolbar.setItemEnabled(Toolbar.ActionType.ENLARGE, true);
    }

    public final void addToolbarListener() {
        EnlargeToolbarListener toolbarListener = new EnlargeToolbarListener(this);
        toolbar.addListener(toolbarListener);
    }

    /**
     * Restores the unzoomed region of the current play window while enlarged.
     */
    public void resetZoom() {
        // Resets only the zoom region. The enlarged flag, zoom listener and touch lock are left
        // unchanged.
        if (enlarged) {
            SessionManager.getSecondaryInstance().setRegion(fragment.getCurrentPlayItem().getContainer().getSurfaceView(), false, null, null);
        }
    }

    /**
     * Enlarge a video, or restore it when it is already enlarged
     */
    public final void toggleEnlarge(CustomSurfaceView surfaceView) {
        if (enlarged) {
            exitEnlarge(surfaceView);
        } else {
            boolean hardwareDecoding = SessionManager.getSecondaryInstance().isHardwareDecoding(surfaceView);

            // Hardware-decoded windows are refused with a toast and not enlarged.
            if (hardwareDecoding) {// Filtering fisheye cameras
                ToastUtil.showToast(fragment.getActivity(), R.string.kNotSupportCaptureAndEnlargeAndFisheye, Toast.LENGTH_SHORT);
                return;
            }

            enterEnlarge(surfaceView);
        }
    }

    /**
     * Exit an enlarged video
     */
    public void exitEnlarge(CustomSurfaceView surfaceView) {
        // Restore the mode from before the video was enlarged
        if (previousMode == 2) {
            fragment.getPlayerController().getWindowContainer().setWindowMode(2);
        }

        // Unbind zoom listener
        surfaceView.setOnZoomListener(null);
        // Restore non-amplified effect
        SessionManager.getSecondaryInstance().setRegion(surfaceView, false, null, null);
        // Restore state
        setEnlarged(false);
        // Enable touch on the window container again
        fragment.getPlayerController().getWindowContainer().setIsTouchEnable(true);
    }

    /**
     * Keeps the toolbar selection and the top bar title in step with the enlarged flag.
     */
    public final void setEnlarged(boolean state) {
        enlarged = state;
        toolbar.setItemSelected(Toolbar.ActionType.ENLARGE, state);

        if (enlarged) {
            fragment.getTopBarController().updateTitle(Toolbar.ActionType.ENLARGE);
        } else {
            fragment.getTopBarController().updateTitle(null);
        }
    }

    public final void enterEnlarge(CustomSurfaceView surfaceView) {
        // The playback speed is exited before it is amplified.
        if (fragment.isSpeedShown()) {
            toolbar.setItemSelected(Toolbar.ActionType.PLAY_SPEED, false);
            fragment.setSpeedMode(false);
        }

        if (fragment.isQualityShown()) {
            toolbar.setItemSelected(Toolbar.ActionType.QUALITY, false);
            fragment.setQualityMode(false);
        }

        // Record the current mode
        previousMode = fragment.getPlayerController().getMode();
        if (fragment.getPlayerController().getMode()
                == 2) {
            fragment.getPlayerController().getWindowContainer().setWindowMode(1);
        }

        // Bind zoom listener
        surfaceView.setOnZoomListener(new ZoomChangeListener(this, surfaceView));
        // Marked as zoomed in
        setEnlarged(true);
        // Disable touch on the window container
        fragment.getPlayerController().getWindowContainer().setIsTouchEnable(false);
    }

    public static PlayWindow getPlayer(EnlargeFeature feature) {
        return feature.player;
    }

    public static PlayWindow setPlayer(EnlargeFeature feature, PlayWindow value) {
        feature.player = value;
        return value;
    }

    public static void toggleEnlargeFor(EnlargeFeature feature, CustomSurfaceView surfaceView) {
        feature.toggleEnlarge(surfaceView);
    }

    public static PlaybackFragment getFragment(EnlargeFeature feature) {
        return feature.fragment;
    }
}
