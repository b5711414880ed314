/*
 * Callback interface with one method for a player starting and one for a player stopping.
 */
package app.live.window;

public interface LiveViewPlayerEventCallback {
	void onPlayerStarted(final PlayWindow player);
	void onPlayerStopped(final PlayWindow player);
}
