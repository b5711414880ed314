/*
 * Voice-talk status listener that treats every report the same way, ignoring both codes, and posts
 * a LiveViewRestartRunnable to the fragment's handler, which runs it on that handler's thread.
 */
package app.live.window;

import app.voice.talk.VoiceTalkManager;

import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class LiveViewErrorCallback implements VoiceTalkManager.StatusListener {
    public final LiveViewFragment fragment;

    public LiveViewErrorCallback(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatus(final int what, final int extra) {
        LiveViewFragment.getHandler(fragment).post(new LiveViewRestartRunnable(this));
    }
}
