/*
 * Keeps an in-memory list of device profiles that mirrors the channel table of the database,
 * behind a lazily created shared instance. The constructor fills the list through reload().
 * Readers get a clone of it while holding lock, and lookups match on serial number. addGroup saves
 * to the database first, then rebuilds the list and puts the previously held profile objects back
 * in place of the fresh copies.
 */
package app.push.channel;

import android.text.TextUtils;

import app.channel.db.DatabaseManager;
import app.channel.model.ChannelInfo;
import app.device.ProfileInfo;
import app.device.api.GroupList;
import app.error.ErrorMessageResolver;

import java.util.ArrayList;

public class ChannelRegistry implements GroupList {

	public static ChannelRegistry instance;
	/**
	 * Reads and addGroup guard this list with lock; reload() clears and refills it without taking
	 * lock itself.
	 */
	public final ArrayList<ProfileInfo> channels = new ArrayList<>();
	public final Object lock = new Object();

	public ChannelRegistry() {
		reload();
	}

	public static synchronized ChannelRegistry getInstance() {
		if (null == instance) {
			instance = new ChannelRegistry();
		}
		return instance;
	}

	@Override
	public ArrayList<ProfileInfo> getGroups() {
		synchronized (lock) {
			// The clone is shallow: callers get their own list but the same ProfileInfo objects,
			// so changes to an item are seen here too.
			return (ArrayList<ProfileInfo>) channels.clone();
		}
	}

	@Override
	public ProfileInfo getGroupByName(String name) {
		synchronized (lock) {
			// An empty name and a name with no match both set error 5606 and return null.
			if (TextUtils.isEmpty(name)) {
				ErrorMessageResolver.getInstance().setErrorCode(5606);
				return null;
			}
			for (ProfileInfo item : channels) {
				if (name.equals(item.getSerialNumber())) {
					return item;
				}
			}
			ErrorMessageResolver.getInstance().setErrorCode(5606);
			return null;
		}
	}

	@Override
	public boolean addGroup(ProfileInfo group) {
		if ((null == group) || TextUtils.isEmpty(group.getSerialNumber())) {
			ErrorMessageResolver.getInstance().setErrorCode(5606);
			return false;
		}

		// The database save runs outside lock. Its result is what the method returns, yet the list
		// is rebuilt either way.
		boolean saved = DatabaseManager.getInstance().saveChannelInfo(group.toDto());
		synchronized (lock) {
			// Reloaded so the device is known at once; profiles already handed out, and this one, stay in the list
			// under their database ids.
			ArrayList<ProfileInfo> known = getGroups();
			known.add(group);
			reload();
			for (int i = 0; i < channels.size(); i++) {
				for (ProfileInfo item : known) {
					// Example: the old list holds A, the new group is B, and the reload returns
					// rows for A and B. Both slots then get those same objects with the database
					// time values. A serial found only in the reload keeps its fresh object.
					if (item.getSerialNumber().equals(channels.get(i).getSerialNumber())) {
						item.setTimeMillis(channels.get(i).getTimeMillis());
						channels.set(i, item);
					}
				}
			}
		}
		return saved;
	}

	public final void reload() {
		channels.clear();

		ArrayList<ChannelInfo> list = DatabaseManager.getInstance().getChannelInfos();
		if (null == list) {
			return;
		}

		for (ChannelInfo channel : list) {
			ProfileInfo item = new ProfileInfo();
			item.loadFromDto(channel);

			channels.add(item);
		}
	}
}
