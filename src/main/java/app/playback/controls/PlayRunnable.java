/*
 * Runnable that shows stream information for one play window, passing the window and its video and
 * audio players to AppUtils.showStreamInfo.
 */
package app.playback.controls;

import app.live.window.PlayWindow;
import app.ui.util.AppUtils;

import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

public class PlayRunnable implements Runnable {
    public final PlaybackFragment fragment;
    public final PlayWindow player;

    public PlayRunnable(PlaybackFragment host, PlayWindow play) {
        super();
        fragment = host;
        player = play;
    }

    @Override
    public void run() {
        // Both players are read when the task runs, not when it is built.
        AppUtils.showStreamInfo(player, player.getPlayer(), player.getAudioPlayer());
    }
}
