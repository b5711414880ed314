/*
 * Relays the player's ready event to the prepared listener by posting a PreparedTask on the base
 * player's handler, but only when a listener is set.
 */
package app.playback;

import app.liveview.PlayerControl;

public class PreparedCallback implements PlayerControl.CompletionListener {
    public final PlayerBase base;

    public PreparedCallback(PlayerBase basePlayer) {
        this.base = basePlayer;
    }

    @Override
    public void onComplete() {
        if (PlayerBase.getPreparedListener(this.base) != null) {
            this.base.handler.post(new PreparedTask(this));
        }
    }
}
