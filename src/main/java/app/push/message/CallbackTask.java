/*
 * Task run through the invoker that calls onStateChange on each listener in the list it was given,
 * in list order; a null list makes execute return false.
 */
package app.push.message;

import app.device.api.ChannelList;
import app.invoke.TaskCallback;

import java.util.ArrayList;

/**
 * 通知云消息状态监听者的任务
 */
public class CallbackTask extends TaskCallback {

	public ArrayList<ChannelList.StateListener> listeners = null;

	public CallbackTask(ArrayList<ChannelList.StateListener> listeners) {
		this.listeners = listeners;
	}

	@Override
	public boolean execute() {
		if (null == listeners) {
			return false;
		}

		for (ChannelList.StateListener listener : listeners) {
			listener.onStateChange();
		}

		return true;
	}
}
