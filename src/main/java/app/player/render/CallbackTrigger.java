/*
 * Adapts a plain Callback to TaskCallback: execute calls onTrigger when a callback is set, then
 * returns false.
 */
package app.player.render;

import app.invoke.TaskCallback;

public class CallbackTrigger extends TaskCallback {

	public interface Callback {
		public void onTrigger();
	}

	public Callback callback;

	public CallbackTrigger(Callback callback) {
		this.callback = callback;
	}

	@Override
	public boolean execute() {
		if (callback != null) {
			callback.onTrigger();
		}
		return false;
	}
}
