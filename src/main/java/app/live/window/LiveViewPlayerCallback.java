/*
 * Quality listener that links the quality controller to the live-view fragment. It reads the
 * session list and the selected session from the fragment's player controller. Selecting a session
 * enables the toolbar and shows the live-view label. Playing a session first leaves zoom, PTZ and
 * fisheye if any of them is on, then disables the toolbar and shows the image-quality label. A
 * stopped session has its recording ended and is played again.
 */
package app.live.window;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

import app.ui.liveview.quality.QualityController;

import java.util.ArrayList;

public class LiveViewPlayerCallback implements QualityController.QualityListener {
    public final LiveViewFragment fragment;

    public LiveViewPlayerCallback(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ArrayList<PlayWindow> getSessionList() {
        return LiveViewFragment.getPlayerController(fragment).getPlayItems();
    }

    @Override
    public void onSessionSelected(final PlayWindow session) {
        LiveViewFragment.getViewHolder(fragment).setToolbarEnabled(true);
        fragment.showStatusText(true, R.string.kLiveView);
    }

    @Override
    public PlayWindow getSelectedSession() {
        return LiveViewFragment.getPlayerController(fragment).getSelectedSession();
    }

    /**
     * The session's stream was switched: any recording on that window stops and the window
     * replays on the new stream.
     */
    @Override
    public void onSessionStopped(final PlayWindow session) {
        LiveViewFragment.stopWindowRecording(fragment, session);
        fragment.playWindow(session);
    }

    @Override
    public void onSessionPlayed(final PlayWindow session) {
        // Each mode is checked before its exit call, so only the modes that are active are left; a
        // mode that is off is not touched.
        if(LiveViewFragment.getEnlargeControl(fragment).isEnlarged()){
            LiveViewFragment.getEnlargeControl(fragment).exitEnlarge();
        }
        if(LiveViewFragment.getPtzControl(fragment).isPtzActive()){
            LiveViewFragment.getPtzControl(fragment).deactivatePtz();
        }
        if(LiveViewFragment.getFisheyeControl(fragment).isFisheyeActive()){
            LiveViewFragment.getFisheyeControl(fragment).disableFisheye();
        }

        // Runs after the three checks in every case, so the toolbar stays disabled while this
        // session plays, until a selection enables it again.
        LiveViewFragment.getViewHolder(fragment).setToolbarEnabled(false);
        fragment.showStatusText(false, R.string.kImageQuality);
    }
}
