/*
 * Turns each PeriodicTicker tick into a retry check on its OblatixLiveView through the static
 * onRetryTick.
 */
package app.liveview;

public class RetryListenerAdapter implements PeriodicTicker.TickListener {
	public final OblatixLiveView owner;

	public RetryListenerAdapter(OblatixLiveView oblatix) {
		this.owner = oblatix;
	}

	@Override
	public void onTick() {
		OblatixLiveView.onRetryTick(this.owner);
	}
}
