/*
 * Keeps a shared list of DeviceSettings entries matched by URL and serves it as the TaskQueue.
 * Each read and write of the list holds the lock object. getTasks hands out a copy, so callers can
 * iterate without holding the lock. addTask appends without checking for an equal URL, so hasTask
 * has to be asked first if one entry per URL is wanted. updateTask and cancelTask act only on the
 * first entry whose URL matches.
 */
package app.media.cache;

import app.device.DeviceSettings;
import app.device.api.TaskQueue;

import java.util.ArrayList;

public class MediaCacheManager implements TaskQueue {
    private final ArrayList<DeviceSettings> items = new ArrayList<DeviceSettings>();
    private static MediaCacheManager instance;
    /**
     * Guards items; every method that touches the list enters this monitor.
     */
    private Object lock = new Object();

    public MediaCacheManager() {
    }

    /**
     * Synchronized on the class, so two first calls cannot each create their own instance.
     */
    public synchronized static MediaCacheManager getInstance() {
        if (null == instance) {
            instance = new MediaCacheManager();
        }

        return instance;
    }

    /**
     * Copies six fields from settings into the first stored entry with an equal URL and keeps that
     * entry object; its URL stays as it was. Returns false when nothing matches. Stored entries
     * need non-null URLs, because equals is called on them.
     */
    @Override
    public boolean updateTask(DeviceSettings settings) {
        synchronized (lock) {
            for (DeviceSettings item : items) {
                if (item.getUrl().equals(settings.getUrl())) {
                    item.setDeviceId(settings.getDeviceId());
                    item.setAlias(settings.getAlias());
                    item.setSerialNumber(settings.getSerialNumber());
                    item.setConnectTimeout(settings.getConnectTimeout());
                    item.setSsl(settings.isSsl());
                    item.setChannel(settings.getChannel());
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public ArrayList<DeviceSettings> getTasks() {
        synchronized (lock) {
            // The clone is shallow: the list is new, but it holds the same DeviceSettings objects
            // that updateTask edits.
            return (ArrayList<DeviceSettings>) items.clone();
        }
    }

    @Override
    public void clear() {
        synchronized (lock) {
            items.clear();
        }
    }

    @Override
    public boolean hasTask(DeviceSettings settings) {
        synchronized (lock) {
            for (DeviceSettings item : items) {
                if (item.getUrl().equals(settings.getUrl())) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void addTask(DeviceSettings settings) {
        synchronized (lock) {
            items.add(settings);
        }
    }

    @Override
    public void cancelTask(DeviceSettings settings) {
        synchronized (lock) {
            DeviceSettings target = null;
            // A null argument is ignored. Otherwise only the first entry with an equal URL is
            // removed.
            if (null == settings) {
                return;
            }
            for (DeviceSettings item : items) {
                if (settings.getUrl().equals(item.getUrl())) {
                    target = item;
                    break;
                }
            }

            if (null != target) {
                items.remove(target);
            }
        }
    }
}
