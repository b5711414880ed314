package app.push.message;

import app.device.ServerItem;
import app.device.VpnProfile;
import app.device.api.ChannelList;
import app.device.impl.DeviceManagerImpl;
import app.device.stream.LocalChannel;
import app.error.ErrorMessageResolver;
import app.invoke.InvokeTask;
import app.invoke.Invoker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 云推送保存
 */
public class CloudMessageManager implements ChannelList {

	public LinkedList<ServerItem> messages = new LinkedList<>();
	public static ChannelList instance;
	public final ArrayList<StateListener> cloudListeners = new ArrayList<>();
	public final ArrayList<ReadyListener> callbacks = new ArrayList<>();

	public CloudMessageManager() {
		// Both listeners route device events back into this instance.
		DeviceManagerImpl.getInstance().addChannelRemovedListener(new ReceiptListener(this));
		DeviceManagerImpl.getInstance().addDeviceAddedListener(new MessageListener(this));
	}

	public static void applyChannelTitleOf(CloudMessageManager manager, LocalChannel channel) {
		manager.applyChannelTitle(channel);
	}

	public static void applyDeviceTitleOf(CloudMessageManager manager, VpnProfile profile) {
		manager.applyDeviceTitle(profile);
	}

	/**
	 * 获取管理者实体
	 *
	 * @return 管理者实体对象。
	 */
	synchronized public static ChannelList getInstance() {
		// Synchronized, so concurrent first calls create only one instance.
		if (null == instance) {
			instance = new CloudMessageManager();
		}

		return instance;
	}

	/**
	 * 清空通知消息
	 */
	@Override
	synchronized public void clear() {
		// Counted before clearing because getUnreadCount() skips read messages; callbacks fire
		// only if unread ones existed.
		int size = getUnreadCount();

		messages.clear();
		// Cloud listeners are notified even when the list was already empty.
		notifyCloud();

		if (size != 0) {
			notifyCallbacks();
		}
	}

	public final synchronized void applyChannelTitle(LocalChannel channel) {
		Iterator<ServerItem> itor = messages.iterator();

		while (itor.hasNext()) {
			ServerItem dto = itor.next();
			// A message matches only when both device serial and channel number agree with the
			// channel; matches take the channel title as channel name.
			if (!dto.getDeviceSerial().equals(channel.getName()) || dto.getChannelNumber() != channel.getIndex()) {
				continue;
			}

			dto.setChannelName(channel.getTitle());
		}
	}

	public final synchronized void applyDeviceTitle(VpnProfile profile) {
		Iterator<ServerItem> itor = messages.iterator();

		while (itor.hasNext()) {
			ServerItem dto = itor.next();
			// The device serial is compared with the profile's serial number; every match takes the
			// device title as device name.
			if (!dto.getDeviceSerial().equals(profile.getSerialNumber())) {
				continue;
			}

			dto.setDeviceName(profile.getTitle());
		}
	}

	/**
	 * 设置监听，监听云消息变化的情况
	 *
	 * @param listener
	 */
	@Override
	synchronized public void addStateListener(StateListener listener) {
		if (listener == null) {
			return;
		}

		cloudListeners.add(listener);
	}

	/**
	 * 设置监听，监听云消息变化的情况
	 *
	 * @param listener
	 */
	@Override
	synchronized public void addCallback(ReadyListener listener) {
		if (listener == null) {
			return;
		}

		callbacks.add(listener);
	}

	@Override
	synchronized public void removeStateListener(StateListener listener) {
		cloudListeners.remove(listener);
	}

	@Override
	synchronized public void removeCallback(ReadyListener listener) {
		callbacks.remove(listener);
	}

	/**
	 * 通过云消息Id删除对应的云消息
	 * @param name
	 */
	@Override
	synchronized public void removeByName(String name) {
		if (name == null) {
			return;
		}

		// Matches are gathered first and removed in one call; nothing is notified when none match.
		LinkedList<ServerItem> items = new LinkedList<>();
		Iterator<ServerItem> item = messages.iterator();

		while (item.hasNext()) {
			ServerItem msg = item.next();
			if (name.equals(msg.getDeviceSerial())) {
				items.add(msg);
			}
		}

		if (items.size() > 0) {
			messages.removeAll(items);
			notifyCallbacks();
			notifyCloud();
		}
	}

	/**
	 * 从列表中删除云消息
	 *
	 * @param dto 云消息实体对象
	 * @return true - 操作成功；false - 操作失败。
	 */
	@Override
	synchronized public boolean removeMessage(ServerItem dto) {

		if (null == dto) {
			ErrorMessageResolver.getInstance().setErrorCode(5606);
			return false;
		}

		// Returns false, with no notification, when dto is not in the list.
		if (messages.remove(dto)) {
			notifyCloud();
			// Callbacks track unread messages only, as getUnreadCount() does.
			if (!dto.isRead()) {
				notifyCallbacks();
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取所有的云消息
	 * @return 所有云消息的列表
	 */
	@Override
	synchronized public LinkedList<ServerItem> getMessages() {
		// Shallow copy: callers can iterate outside the lock, but the items are shared.
		return (LinkedList<ServerItem>) messages.clone();
	}

	/**
	 * 添加新的云消息到列表中，超过1000条时删除最旧的
	 * @param dto 云消息实体对象
	 * @return true - 操作成功；false - 操作失败。
	 */
	@Override
	synchronized public boolean addMessage(ServerItem dto) {

		if (null == dto) {
			ErrorMessageResolver.getInstance().setErrorCode(5606);
			return false;
		}

		messages.add(dto);

		// Sorted by ServerItem's natural order, newest first, so the trim below drops the oldest.
		Collections.sort(messages);
		if (messages.size() > 1000) {
			// Example: 1003 messages gives more = 3, and the last three in sorted order are
			// removed.
			int more=messages.size() - 1000;
			ArrayList<ServerItem> list =new ArrayList<>();
			for(int i=0;i<more;i++)
			{
				list.add(messages.get(messages.size() - 1 - i));
			}
			messages.removeAll(list);
		}

		notifyCloud();
		notifyCallbacks();
		return true;
	}

	@Override
	synchronized public int getUnreadCount() {
		int size = 0;
		Iterator<ServerItem> itor = messages.iterator();

		while (itor.hasNext()) {
			ServerItem msg = itor.next();

			if (!msg.isRead()) {
				size++;
			}
		}

		return size;
	}

	public final void notifyCloud() {
		if (cloudListeners.isEmpty()) {
			return;
		}

		// Copied so the queued task works on a fixed list even if listeners are added later.
		ArrayList<StateListener> list = (ArrayList<StateListener>) cloudListeners.clone();

		CallbackTask notifier = new CallbackTask(list);

		// Delivered as a task through Invoker, not by calling the listeners here.
		InvokeTask invokeTask = new InvokeTask(InvokeTask.TaskType.UPDATE_CLOUD_MSG, true, notifier);
		ArrayList<InvokeTask> tasks = new ArrayList<>();
		tasks.add(invokeTask);
		Invoker.getInstance().dispatchTasks(tasks);
	}

	/**
	 * Unlike notifyCloud, calls listeners directly, while the caller still holds this object's
	 * lock.
	 */
	public void notifyCallbacks() {
		if (callbacks.isEmpty()) {
			return;
		}

		for (ReadyListener listener : callbacks) {
			listener.onReady();
		}
	}
}
