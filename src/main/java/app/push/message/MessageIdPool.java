/*
 * Hands out small integer ids from a pool of StatusInfo entries and saves the pool to SystemConfig
 * after each change. An entry's status is its id, and active marks it as in use. acquireId takes
 * the first inactive entry in list order. When all entries are active it moves the head entry to
 * the tail and returns that id again, so an id already in use is handed out twice. releaseId marks
 * the entry inactive and moves it to the tail, making it the last free entry to be picked.
 */
package app.push.message;

import android.text.TextUtils;

import app.device.StatusInfo;
import app.device.api.Capacity;
import app.settings.SystemConfig;
import app.util.AppLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorbeZo.iVMS.app.CustomApplication;

import java.util.ArrayList;

public class MessageIdPool implements Capacity {
	public ArrayList<StatusInfo> ids;
	public final int capacity = 5;
	public static Capacity instance;

	public static synchronized Capacity getInstance() {
		if (instance == null) {
			instance = new MessageIdPool();
		}
		return instance;
	}

	public MessageIdPool() {
		ids = new ArrayList<StatusInfo>();
		CustomApplication.getInstance().getApplicationContext();

		// A stored list is used as it is; the five defaults, ids 0 to 4 all inactive, are built
		// only when no stored string exists.
		if (!load()) {
			for (int i = 0; i < capacity; i++) {
				StatusInfo idb = new StatusInfo();
				idb.setStatus(i);
				idb.setActive(false);
				ids.add(idb);
			}
		}
	}

	@Override
	public synchronized int acquireId() {
		for (int i = 0; i < ids.size(); i++) {
			if (ids.get(i).isActive() == false) {
				ids.get(i).setActive(true);
				AppLog.logDebug("getID", "id is " + ids.get(i).getStatus());
				save(false);
				return ids.get(i).getStatus();
			}
		}
		// Example: with ids ordered 2,0,1,3,4 and all active, 2 moves to the end and is returned
		// while still active.
		StatusInfo idb = ids.get(0);
		ids.remove(0);
		ids.add(ids.size(), idb);
		AppLog.logDebug("getID", "id is " + idb.getStatus());
		save(false);
		return idb.getStatus();
	}

	@Override
	public synchronized void releaseId(int id) {
		// Only ids from 0 to capacity-1 are handled. When several entries share the id, the last
		// match is the one released.
		if (id >= capacity || id <= -1) {
			return;
		}

		int temp = 0;
		for (int i = 0; i < ids.size(); i++) {
			if (ids.get(i).getStatus() == id) {
				temp = i;
			}
		}
		ids.get(temp).setActive(false);
		StatusInfo idb = ids.get(temp);
		ids.remove(temp);
		ids.add(ids.size(), idb);

		save(false);
	}

	public synchronized void save(boolean deleteAll) {
		SystemConfig config = SystemConfig.getInstance();
		config.setNotificationIds(deleteAll, ids);
	}

	public synchronized boolean load() {
		boolean result=false;
		Gson gson = new Gson();

		SystemConfig config = SystemConfig.getInstance();

		if (TextUtils.isEmpty(config.getNotificationIds())) {

		} else {
			ArrayList<StatusInfo> nb;
			TypeToken<ArrayList<StatusInfo>> typeToken = new IdListTypeToken(this);
			nb = gson.fromJson(config.getNotificationIds(), typeToken.getType());

			// Entries are appended in stored order, so the saved order decides which free id
			// acquireId picks first.
			ids.addAll(nb);
			result=true;
		}

		return result;
	}
}
