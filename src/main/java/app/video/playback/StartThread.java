/*
 * Background start step for a Player2. Unless a stop has begun, it asks the controller whether the
 * network is available and, if it is, registers the player's clock with TrafficManager. Then,
 * still only if not stopping, it sets PLAYING or IDLE and reports the outcome and the resolver's
 * error code to the player's listener. On failure it also logs a Throwable that carries that code.
 */
package app.video.playback;

import app.error.ErrorMessageResolver;
import app.traffic.TrafficManager;
import app.util.AppLog;

public class StartThread extends Thread {
  public final Player2 player;

  public StartThread(Player2 player) {
    this.player = player;
  }

  @Override
  public void run() {
    boolean isConnected = false;
    Player2 player = this.player;
    boolean isConnected1 = false;
    if (!player.stopping) {
      isConnected = Player2.controllerOf(player).isNetworkAvailable();
      if (isConnected) {
        // Rechecking stopping under the lock means the clock is registered either before stop()
        // sets the flag or not at all, so StopThread's removal cannot come before it.
        synchronized (player.getLock()) {
          if (!player.stopping) {
            TrafficManager.getInstance().addListener(Player2.clockOf(player));
          }
        }
      }
    }
    isConnected1 = isConnected;

    synchronized (this.player.getLock()) {
      if (!this.player.stopping) {
        if (isConnected1) {
          this.player.setState(Player2.PlayerState.PLAYING);
        } else {
          this.player.setState(Player2.PlayerState.IDLE);
          AppLog.logThrowable(new Throwable("\u5f00\u542f\u64ad\u653e\u5931\u8d25" + ErrorMessageResolver.getInstance().getErrorCode()));
        }

        if (this.player.listener != null) {
          int code = ErrorMessageResolver.getInstance().getErrorCode();
          this.player.listener.onSessionResult(isConnected1, code, this.player.getController());
        }
      }
    }

  }
}
