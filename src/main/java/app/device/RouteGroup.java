/*
 * Keeps a named, keyed list of RouteEntry objects, converted to and from a ChannelGroup DTO that
 * carries only the key and name. addRoute refuses null and any route matching an existing one, and
 * setGroupKey stamps the key into each stored route's sequence.
 */
package app.device;

import app.channel.model.ChannelGroup;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class RouteGroup {
    public long groupKey = -1;
    public String name = "";
    public ArrayList<RouteEntry> routes = new ArrayList<RouteEntry>();

    /**
     * routes is already an empty list when loadFromDto runs, so setGroupKey here stamps nothing.
     */
    public RouteGroup(ChannelGroup paramChannelDto){
        loadFromDto(paramChannelDto);
    }
    public long getGroupKey() {
        return this.groupKey;
    }

    public RouteGroup(String name, long key) {
        this.name = name;
        this.groupKey = key;
    }

    public ChannelGroup toDto(){
        ChannelGroup paramChannelDto = new ChannelGroup();
        paramChannelDto.setId(this.getGroupKey());
        paramChannelDto.setName(this.getName());
        return paramChannelDto;
    }

    /**
     * Matches are collected first and removed after the loop, since removing from the list during
     * iteration would throw ConcurrentModificationException. Only kind 0 routes are checked;
     * routes of other kinds stay even if their target equals deviceId.
     */
    public void removeDeviceRoutes(long deviceId) {
        Vector<RouteEntry> entriesToRemove = new Vector<RouteEntry>();
        Iterator<RouteEntry> it = this.routes.iterator();
        while(it.hasNext()) {
            RouteEntry entry = it.next();
            if(entry.getKind() == 0) {
                if(entry.getTarget() == deviceId) {
                    entriesToRemove.add(entry);
                }
            }
        }

        this.routes.removeAll(entriesToRemove);
    }

    public void loadFromDto(ChannelGroup paramChannelDto){
        this.setGroupKey(paramChannelDto.getId());
        this.setName(paramChannelDto.getName());
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A new route keeps its own sequence; only a later setGroupKey call overwrites it with this
     * group's key.
     */
    public boolean addRoute(RouteEntry route) {
        if(route == null) {
            return false;
        }

        Iterator<RouteEntry> it = this.routes.iterator();
        while(it.hasNext()) {
            RouteEntry entry = it.next();
            if(route.matchesRoute(entry)) {
                return false;
            }
        }

        this.routes.add(route);
        return true;
    }

    public void setGroupKey(long groupKey) {
        this.groupKey = groupKey;
        Iterator<RouteEntry> it = this.routes.iterator();
        while(it.hasNext()) {
            it.next().setSequence(this.groupKey);
        }
    }

    public ArrayList<RouteEntry> copyRoutes() {
        return (ArrayList<RouteEntry>)this.routes.clone();
    }

    public String getName() {
        return this.name;
    }
}
