package app.live.window;

import app.ui.util.AppUtils;

/**
 * Shows info for the given window index using the player's device and channel names.
 */
public class FisheyeApplyTask implements Runnable {
    public final PtzController player;
    public final int windowIndex;

    public FisheyeApplyTask(PtzController player, int windowIndex) {
        this.player = player;
        this.windowIndex = windowIndex;
    }

    @Override
    public void run() {
        // The player is dereferenced without a null check, so one must be attached.
        AppUtils.showInfoByCode(PtzController.getPlayer(this.player), PtzController.getPlayer(this.player).getPlayer().getDeviceName(), PtzController.getPlayer(this.player).getAudioPlayer().getChannelName(), this.windowIndex, true);
    }
}
