/*
 * Relays the player's end event to the completion listener by posting a CompletionTask on the base
 * player's handler, but only when a listener is set.
 */
package app.playback;

import app.liveview.PlayerControl;

public class CompletionCallback implements PlayerControl.EndListener {
    public final PlayerBase base;

    public CompletionCallback(PlayerBase basePlayer) {
        this.base = basePlayer;
    }

    @Override
    public void onEnd() {
        if (PlayerBase.getCompletionListener(this.base) != null) {
            this.base.handler.post(new CompletionTask(this));
        }
    }
}
