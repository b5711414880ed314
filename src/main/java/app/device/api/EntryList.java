/*
 * Defines the favourite channel groups (RouteGroup), which can be listed, saved, checked before
 * adding, and removed by database key or by device id.
 */
package app.device.api;

import app.device.RouteGroup;

import java.util.ArrayList;

/**
 * The favourite channel groups (implemented by GroupRegistry).
 */
public interface EntryList {

    ArrayList<RouteGroup> getEntries();

    boolean removeGroupByKey(long dbKey);

    boolean removeDeviceFromGroups(long deviceId);

    boolean saveEntry(RouteGroup group);

    boolean canAddEntry(RouteGroup group);
}
