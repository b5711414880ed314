package app.live.window;

import app.ui.util.AppUtils;

/**
 * Shows the message for the given error code using the player's device and channel names.
 */
public class FisheyeApplyTask implements Runnable {
    public final PtzController player;
    public final int errorCode;

    public FisheyeApplyTask(PtzController player, int errorCode) {
        this.player = player;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // The player is dereferenced without a null check, so one must be attached.
        AppUtils.showInfoByCode(PtzController.getPlayer(this.player), PtzController.getPlayer(this.player).getPlayer().getDeviceName(), PtzController.getPlayer(this.player).getAudioPlayer().getChannelName(), this.errorCode, true);
    }
}
