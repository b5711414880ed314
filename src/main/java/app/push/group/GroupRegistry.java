/*
 * Caches route groups and their routes from the database, at most 32 groups, behind a lazily
 * created shared instance. loadGroups fills the cache at construction by reading every group and
 * then its routes. removeGroupByKey, removeDeviceFromGroups and saveEntry write to the database
 * first and change the cache only when that succeeds, all while holding the groups list as their
 * lock. Removing a device strips its routes from each group, and refreshGroups then deletes groups
 * left with no routes from both the cache and the database.
 */
package app.push.group;

import android.text.TextUtils;

import app.channel.db.DatabaseManager;
import app.channel.model.ChannelEntry;
import app.channel.model.ChannelGroup;
import app.device.RouteEntry;
import app.device.RouteGroup;
import app.device.api.EntryList;
import app.error.ErrorMessageResolver;

import java.util.ArrayList;
import java.util.Iterator;

public class GroupRegistry implements EntryList {

	public static GroupRegistry instance;
	public final ArrayList<RouteGroup> groups = new ArrayList<>();

	public GroupRegistry() {
		loadGroups();
	}

	synchronized public static EntryList getInstance() {
		if (null == instance) {
			instance = new GroupRegistry();
		}

		return instance;
	}

	@Override
	public ArrayList<RouteGroup> getEntries() {
		synchronized (groups) {
			// Shallow copy taken under the same lock the writers use.
			return (ArrayList<RouteGroup>) groups.clone();
		}
	}

	@Override
	public boolean removeGroupByKey(long dbKey) {
		synchronized (groups) {
			// Negative keys are rejected with 5606 before any database call.
			if (dbKey < 0) {
				ErrorMessageResolver.getInstance().setErrorCode(5606);
				return false;
			}

			if (!DatabaseManager.getInstance().deleteChannelGroup(dbKey)) {
				return false;
			}

			Iterator<RouteGroup> it = groups.iterator();
			while (it.hasNext()) {
				RouteGroup group = it.next();

				// Only the first group with this key is removed. Because the database delete
				// already succeeded, true is returned even when no cached group matched.
				if (group.getGroupKey() == dbKey) {
					it.remove();
					break;
				}
			}

			return true;
		}
	}

	@Override
	public boolean removeDeviceFromGroups(long deviceId) {
		synchronized (groups) {
			if (deviceId < 0) {
				ErrorMessageResolver.getInstance().setErrorCode(5606);
				return false;
			}

			if (!DatabaseManager.getInstance().deleteDeviceFromGroups(deviceId)) {
				return false;
			}

			// Routes to this device are stripped from every cached group, then groups left empty
			// are dropped.
			for (RouteGroup group : groups) {
				group.removeDeviceRoutes(deviceId);
			}

			refreshGroups();
			return true;
		}
	}

	/**
	 * Not locked itself; removeDeviceFromGroups calls it while holding groups.
	 */
	public final void refreshGroups() {
		ArrayList<RouteGroup> remain = new ArrayList<>();
		ArrayList<RouteGroup> purged = new ArrayList<>();

		/**
		 * split groups
		 */
		for (RouteGroup item : groups) {
			if (item.copyRoutes().size() > 0) {
				remain.add(item);
				continue;
			}

			purged.add(item);
		}

		/**
		 * register left groups
		 */
		if (purged.size() > 0) {
			// When no group is empty the list is left untouched. Otherwise the cache is replaced
			// first and the database rows are deleted afterward, with their results ignored.
			setGroups(remain);

			for (RouteGroup item : purged) {
				DatabaseManager.getInstance().deleteChannelGroup(item.getGroupKey());
			}
		}
	}

	public final void setGroups(ArrayList<RouteGroup> remain) {
		if (null == groups) {
			return;
		}

		groups.clear();

		// Clearing and refilling keeps the same list object, so the groups lock used by the other
		// methods stays the same monitor.
		groups.addAll(remain);
	}

	/**
	 * Not locked itself; saveEntry calls it while holding groups. Comparison is case-sensitive.
	 */
	public final boolean containsName(String name) {
		for (RouteGroup item : groups) {
			if (item.getName().equals(name)) {
				return true;
			}
		}

		return false;
	}

	public final void loadGroups() {
		groups.clear();

		ArrayList<ChannelGroup> channels;

		channels = DatabaseManager.getInstance().getChannelGroups();
		if (null == channels) {
			return;
		}

		for (ChannelGroup dto : channels) {
			RouteGroup group;
			group = new RouteGroup(dto);

			groups.add(group);

			// One query per group, looked up by the key just read into the group.
			ArrayList<ChannelEntry> routes = DatabaseManager.getInstance().getChannelsOfGroup(group.getGroupKey());

			for (ChannelEntry route : routes) {
				group.addRoute(new RouteEntry(route));
			}
		}
	}

	@Override
	public boolean saveEntry(RouteGroup route) {
		synchronized (groups) {
			// canAddEntry only validates; the insert happens here.
			if (canAddEntry(route)) {
				ChannelGroup dto = route.toDto();

				ArrayList<ChannelEntry> entries = new ArrayList<>();
				for (RouteEntry routeEntry : route.copyRoutes()) {
					entries.add(routeEntry.toDto());
				}

				// A negative key means the insert failed: 5001 is set and the cache stays
				// unchanged.
				long key = DatabaseManager.getInstance().insertChannelGroup(dto, entries);
				if (key < 0) {
					ErrorMessageResolver.getInstance().setErrorCode(5001);
					return false;
				}

				route.setGroupKey(key);

				for (RouteEntry entry : route.copyRoutes()) {
					// Each route's sequence is set to the new group key, not to a per-route
					// number.
					entry.setSequence(key);
				}

				groups.add(route);
				return true;
			}

			return false;
		}
	}

	@Override
	public boolean canAddEntry(RouteGroup group) {
		// Checks run in order: null 5606, empty name 5115, full 5104, duplicate name 5105.
		if (null == group) {
			ErrorMessageResolver.getInstance().setErrorCode(5606);
			return false;
		}

		if (TextUtils.isEmpty(group.getName())) {
			ErrorMessageResolver.getInstance().setErrorCode(5115);
			return false;
		}

		// Example: with 32 cached groups a 33rd is refused with 5104, even when its name is new.
		if (groups.size() >= 32) {
			ErrorMessageResolver.getInstance().setErrorCode(5104);
			return false;
		}

		if (containsName(group.getName())) {
			ErrorMessageResolver.getInstance().setErrorCode(5105);
			return false;
		}

		return true;
	}
}
