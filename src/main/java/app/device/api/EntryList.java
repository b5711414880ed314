package app.device.api;

import app.device.RouteGroup;

import java.util.ArrayList;

/**
 * The favourite channel groups (implemented by GroupRegistry).
 */
public interface EntryList {

    ArrayList<RouteGroup> getEntries();

    boolean containsId(long dbKey);

    boolean removeById(long dbKey);

    boolean removeEntry(RouteGroup group);

    boolean addEntry(RouteGroup group);
}
