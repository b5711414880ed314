/*
 * Both toolbars share one LiveToPlaybackToolbarListener, which calls notifySession with the window
 * last given to setSession. A PlaybackListener hears about the switch before and after the main
 * menu moves to the playback fragment.
 */
package app.live.window;

import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

/**
 * Switches from live view to playback for the window handed to setSession.
 */
public class PlaybackController {
    public Toolbar topToolbar;
    public Toolbar bottomToolbar;

    public LiveViewControls host;

    public PlayWindow session;
    public PlaybackListener listener;

    public interface PlaybackListener {
        void onPlaybackStarted(PlayWindow session);
        void onPlaybackPrepared(PlayWindow session);
    }

    public PlaybackController(LiveViewControls host) {
        this.host = host;
        topToolbar = host.getPortraitToolbar();
        bottomToolbar = host.getLandscapeToolbar();
        attachListeners();
    }

    public final void attachListeners() {
        LiveToPlaybackToolbarListener toolbarListener = new LiveToPlaybackToolbarListener(this);
        topToolbar.addListener(toolbarListener);
        bottomToolbar.addListener(toolbarListener);
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Enables the item on both toolbars for any window, including null or one that is not playing;
     * only a null window stops the click, through the listener's own check.
     */
    public void setSession(PlayWindow session) {
        topToolbar.setItemEnabled(Toolbar.ActionType.LIVE_TO_PLAYBACK, true);
        bottomToolbar.setItemEnabled(Toolbar.ActionType.LIVE_TO_PLAYBACK, true);
        this.session = session;
    }


    /**
     * Runs onPlaybackPrepared, then the menu switch, then onPlaybackStarted. The switch is skipped
     * when the host, fragment or switcher is missing or the root activity is not a RootActivity,
     * yet both callbacks still run.
     */
    public final void notifySession(PlayWindow session) {
        if (listener != null) {
            listener.onPlaybackPrepared(session);
        }
        if(host!=null && host.getFragment()!=null && host.getFragment().getRootActivity() instanceof RootActivity && host.getFragment().getRootActivity().getFragmentSwitcher()!=null) {
            host.getFragment().getRootActivity().getFragmentSwitcher().selectMenuItem(BaseFragment.TYPE_PLAYBACK);
        }
        if (listener != null) {
            listener.onPlaybackStarted(session);
        }
    }
}
