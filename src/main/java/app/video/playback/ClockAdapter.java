package app.video.playback;

/**
 * Clock whose value is the controller's takeReceivedBytes() count, read afresh on every call.
 */
public class ClockAdapter implements Player2.Clock {
  public final Player2 player;

  public ClockAdapter(Player2 player) {
    this.player = player;
  }

  @Override
  public long takeReceivedBytes() {
    return Player2.controllerOf(this.player).takeReceivedBytes();
  }
}
