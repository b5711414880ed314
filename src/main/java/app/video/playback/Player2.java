/*
 * Wraps one PlayerBase controller. Most methods pass a call straight to it, while start and stop
 * run a one-shot lifecycle on background threads. start marks the player started, sets STARTING
 * and launches StartThread. stop sets stopping under the lock, marks the controller stopped, sets
 * STOPING and launches StopThread. Those threads share the started, stopping, lock, listener and
 * clock fields and report through the Listener. This class never clears started or stopping, so a
 * second start or stop on the same instance does nothing.
 */
package app.video.playback;

import app.playback.PlayerBase;
import app.playback.quality.model.Bitrate2;
import app.video.layout.DisplayConfig;
import app.video.layout.FloatRect;

public class Player2 {
  /**
   * StopThread polls at most this many times, CHECK_INTERVAL milliseconds apart, so 600 checks of
   * 50 ms give a limit of about 30 seconds.
   */
  public static int MAX_CHECK_COUNT = 600;
  public static int CHECK_INTERVAL = 50;
  public PlayerState state = PlayerState.IDLE;
  /**
   * Monitor shared with StartThread. stop sets stopping and STOPING under it, and StartThread
   * checks stopping under it before it registers the clock or sets the final state.
   */
  public Object lock = new Object();

  public boolean started = false;
  public boolean stopping = false;
  public Listener listener = null;
  public PlayerBase controller = null;
  public Clock clock = null;

  public Player2(PlayerBase controller) {
    this.controller = controller;
    // The adapter reads the controller's received-byte count. StartThread registers it with
    // TrafficManager and StopThread removes it.
    this.clock = new ClockAdapter(this);
  }

  public static PlayerBase controllerOf(Player2 player) {
    return player.controller;
  }

  public static Clock clockOf(Player2 player) {
    return player.clock;
  }

  public PlayerBase getController() {
    return this.controller;
  }

  public PlayerState getState() {
    return this.state;
  }

  public void setState(PlayerState state) {
    this.state = state;
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public boolean stopSound() {
    return this.controller.stopSound();
  }

  public boolean setFisheyeEffect(int effect) {
    return this.controller.setFisheyeEffect(effect);
  }

  public boolean controlPtzPreset(int command, int presetIndex) {
    return this.controller.controlPtzPreset(command, presetIndex);
  }

  public boolean applyConfig(DisplayConfig config) {
    return this.controller.applyDisplayConfig(config);
  }

  public boolean pause() {
    return this.controller.pause2();
  }

  public boolean stopRecording() {
    return this.controller.stopRecording();
  }

  public boolean startRecording() {
    return this.controller.startRecording();
  }

  public boolean isHardwareDecoding() {
    return this.controller.isHardwareDecoding();
  }

  public boolean applyBitrate(Bitrate2 bitrate) {
    return this.controller.applyBitrate(bitrate);
  }

  public boolean configureRegions(boolean enabled, FloatRect rect1, FloatRect rect2) {
    return this.controller.setRegions(enabled, rect1, rect2);
  }

  public boolean controlPtzAction(boolean isPtzStop, int command, int speed) {
    return this.controller.controlPtzAction(isPtzStop, command, speed);
  }

  public boolean startSound() {
    return this.controller.startSound();
  }

  public boolean capturePicture() {
    return this.controller.capturePicture();
  }

  public boolean speedUp() {
    return this.controller.speedUp();
  }

  public boolean resume() {
    return this.controller.resume2();
  }

  public boolean slowDown() {
    return this.controller.slowDown();
  }

  public Object getLock() {
    return this.lock;
  }

  public synchronized void start() {
    if (!this.started) {
      this.started = true;
      this.setState(PlayerState.STARTING);
      (new StartThread(this)).start();
    }
  }

  public synchronized void stop() {
    if (this.started) {
      if (!this.stopping) {
        // The flag changes inside the lock. A StartThread that has not yet reached its last locked
        // block therefore sees it, leaves the state at STOPING and sends no result callback.
        synchronized (this.getLock()) {
          this.stopping = true;
          this.controller.markStopped();
          this.setState(PlayerState.STOPING);
        }

        (new StopThread(this)).start();
      }
    }
  }

  public interface Clock {
    long takeReceivedBytes();
  }

  public interface Listener {
    void onSessionChanged(PlayerBase controller);

    void onSessionResult(boolean success, int errorCode, PlayerBase controller);
  }

  public enum PlayerState {
    IDLE,
    STARTING,
    STARTFAIL,
    PLAYING,
    STOPING;

    private PlayerState() {
    }
  }
}
