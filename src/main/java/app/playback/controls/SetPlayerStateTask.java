/*
 * Runnable that stops one play window through the fragment's player controller, passing true as
 * the second argument.
 */
package app.playback.controls;

import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

public class SetPlayerStateTask implements Runnable {
    public final PlaybackFragment fragment;
    public final PlayWindow player;

    public SetPlayerStateTask(PlaybackFragment host, PlayWindow play) {
        fragment = host;
        player = play;
    }

    @Override
    public void run() {
        // The controller is looked up when the task runs, not when it is built.
        PlaybackFragment.getPlayerControllerOf(fragment).stopWindow(player, true);
    }
}
