/*
 * Background stop step, launched by Player2.stop after stopping is set. It resets the controller's
 * media state, unregisters the player's clock from TrafficManager and tells the listener the
 * session changed, which lets SurfaceSession start a waiting successor.
 */
package app.video.playback;

import app.traffic.TrafficManager;
import app.util.AppLog;

public class StopThread extends Thread {
  public final Player2 player;

  public StopThread(Player2 player) {
    this.player = player;
  }

  @Override
  public void run() {
    // Polls until the player counts as started, giving up after MAX_CHECK_COUNT checks
    for(int i = 0; i < Player2.MAX_CHECK_COUNT && !this.player.started; ++i) {
      try {
        Thread.sleep(Player2.CHECK_INTERVAL);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      // On the final check it logs and returns early, skipping the reset, the unregistration and
      // the listener call.
      if (Player2.MAX_CHECK_COUNT - 1 == i) {
        AppLog.logThrowable(new Throwable("\u4e0d\u5e94\u8be5\u53d1\u751f\uff0c\u5f00\u542f\u9884\u89c8\u963b\u585e!"));
        return;
      }
    }

    Player2.controllerOf(this.player).resetMediaState();
    TrafficManager.getInstance().removeListener(Player2.clockOf(this.player));
    if (this.player.listener != null) {
      this.player.listener.onSessionChanged(this.player.getController());
    }

  }
}
