package app.live.window;

import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

import app.ui.util.AppUtils;

/**
 * Runnable that shows quality info for its play window by passing AppUtils the window together
 * with its player and its audio player; the fragment field is not read.
 */
public class LiveViewPlayerRunnable implements Runnable {
    public final LiveViewFragment fragment;
    public final PlayWindow       player;

    public LiveViewPlayerRunnable(final LiveViewFragment fragment, final PlayWindow player) {
        this.fragment = fragment;
        this.player = player;
    }

    @Override
    public void run() {
        AppUtils.showQualityInfo(player, player.getPlayer(), player.getAudioPlayer());
    }
}
