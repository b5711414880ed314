package app.video.playback;

/**
 * Clock whose time is read from the controller's isPlayable() on every call.
 */
public class ClockAdapter implements Player2.Clock {
  public final Player2 player;

  public ClockAdapter(Player2 player) {
    this.player = player;
  }

  @Override
  public long getTime() {
    return Player2.controllerOf(this.player).isPlayable();
  }
}
