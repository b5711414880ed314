/*
 * Wires a live-to-playback toolbar listener to a playback fragment and relays each switch to an
 * optional callback. The constructor registers the listener, whose clicks come back through
 * updateSession to notifyPlaybackChanged. That method calls onPlaybackStopped, refreshes the root
 * activity's fragment switcher, then calls onPlaybackStarted, all with the same window.
 */
package app.playback.controls;

import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

/**
 * 直播与回放切换管理器：协调工具栏工具项与 PlaybackFragment 之间的状态同步。
 */
public class PlaybackControl {

    public interface PlaybackCallback {
        void onPlaybackStarted(PlayWindow session);

        void onPlaybackStopped(PlayWindow session);
    }

    public PlaybackFragment fragment;
    public Toolbar toolbar;
    /**
     * Null until setCallback is called; notifyPlaybackChanged skips both hooks while it is null.
     */
    public PlaybackCallback callback;

    public PlaybackControl(PlaybackFragment fragment, Toolbar toolbar) {
        this.fragment = fragment;
        this.toolbar = toolbar;
        registerItemListener();
    }

    public static PlaybackFragment getFragment(PlaybackControl controller) {
        return controller.fragment;
    }

    public static void updateSession(PlaybackControl controller, PlayWindow session) {
        controller.notifyPlaybackChanged(session);
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    public final void registerItemListener() {
        LiveToPlaybackListener listener = new LiveToPlaybackListener(this);
        toolbar.addListener(listener);
    }

    public final void notifyPlaybackChanged(PlayWindow session) {
        if (callback != null) {
            callback.onPlaybackStopped(session);
        }
        // The refresh needs a non-null fragment, a RootActivity host and a switcher; if any is
        // missing, only the callbacks run.
        if (fragment != null
                && fragment.getRootActivity() instanceof RootActivity
                && fragment.getRootActivity().getFragmentSwitcher() != null) {
            fragment.getRootActivity().getFragmentSwitcher().refresh();
        }
        if (callback != null) {
            callback.onPlaybackStarted(session);
        }
    }
}
