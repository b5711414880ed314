/*
 * Scans the day folders under the storage root into an ordered list of dates and a map from date
 * to media items. It rebuilds both whenever a scan is asked for: directly, after deleting checked
 * items, or when any event is posted on EventBus. Every public accessor that touches the state is
 * synchronized on the instance, and getDates and getItemsByDate return copies of the lists.
 */
package app.filter;

import app.device.MediaItem;
import app.util.FileNames;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The captured pictures (.jpg) and records (.mp4), read from one yyyy-MM-dd folder per day under
 * FileNames.getRoot(). Days are listed newest first, and so are the items of a day.
 */
public class MediaFileManager implements EventBus.Subscriber {
    public static MediaFileManager instance;

    public final List<String> dates = new ArrayList<String>();
    public final HashMap<String, List<MediaItem>> itemsByDate = new HashMap<String, List<MediaItem>>();

    public static synchronized MediaFileManager getInstance() {
        if (instance == null) {
            instance = new MediaFileManager();
            // Subscribes once, when the singleton is made, so that every later EventBus post
            // triggers a rescan.
            EventBus.getInstance().register(instance);
        }
        return instance;
    }

    /** Rescans the folders; runs on a worker thread. */
    public synchronized void loadImages() {
        // Both collections are emptied first, so a failed or empty scan leaves no stale days
        // behind.
        dates.clear();
        itemsByDate.clear();
        String[] dirs = new File(FileNames.getRoot()).list(new DateFilenameFilter());
        // File.list returns null when the root is missing or cannot be read. The manager then
        // stays empty.
        if (dirs == null) {
            return;
        }
        // The folders are ordered with CountryNameComparator before scanning, and dates keeps that
        // order.
        Arrays.sort(dirs, new CountryNameComparator(this));
        for (String date : dirs) {
            File dir = new File(FileNames.getRoot(), date);
            List<MediaItem> items = new ArrayList<MediaItem>();
            addFiles(items, date, dir.listFiles(new JpgFilenameFilter()), MediaItem.MediaType.PICTURE);
            addFiles(items, date, dir.listFiles(new Mp4FilenameFilter()), MediaItem.MediaType.VIDEO);
            // A folder with no matching .jpg or .mp4 files is left out of both dates and the map.
            if (!items.isEmpty()) {
                Collections.sort(items, new OrderableComparator(this));
                dates.add(date);
                itemsByDate.put(date, items);
            }
        }
    }

    public final void addFiles(List<MediaItem> items, String date, File[] files, MediaItem.MediaType type) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The base name drops everything from the last dot. For example, cam_1_x.jpg gives
            // cam_1_x, whose thumbnail path is root/thumbnail/cam_1_x.jpg. Passing false means the
            // thumbnail folder is not created.
            String base = file.getName().substring(0, file.getName().lastIndexOf('.'));
            items.add(new MediaItem(type, file.getName(), file.getAbsolutePath(),
                    FileNames.getIndexPath(base, false), date, file.lastModified()));
        }
    }

    /** A picture saved by the local player (posted from its worker thread): rescan, so lists include it. */
    @Override
    public void onEvent(Object event) {
        // Any event type, from any posting thread, leads to a full rescan.
        loadImages();
    }

    /** Deletes the checked items and rescans. */
    public synchronized void reload() {
        // Files are deleted first and the disk is then rescanned, so the lists reflect what
        // actually remains.
        for (List<MediaItem> items : itemsByDate.values()) {
            for (MediaItem item : items) {
                if (item.isChecked()) {
                    deleteFiles(item);
                }
            }
        }
        loadImages();
    }

    public synchronized List<String> getDates() {
        // The copy protects the list, but the MediaItem objects inside it are shared with the
        // manager.
        return new ArrayList<String>(dates);
    }

    public List<String> getGroupNames() {
        return getDates();
    }

    public synchronized List<MediaItem> getItemsByDate(String date) {
        List<MediaItem> items = itemsByDate.get(date);
        // Returns null for a date that has no entry.
        return items == null ? null : new ArrayList<MediaItem>(items);
    }

    public List<MediaItem> getGroupImages(String date) {
        return getItemsByDate(date);
    }

    public synchronized MediaItem findItem(String date, String fileName) {
        List<MediaItem> items = itemsByDate.get(date);
        if (items != null) {
            for (MediaItem item : items) {
                // Returns the first item on that day with exactly this file name.
                if (item.getFileName().equals(fileName)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Deletes the file and its thumbnail and drops the item from its day. */
    public synchronized boolean deleteItem(MediaItem item) {
        // The item's group name picks its day. The date stays in dates until the next scan, even
        // if the day's list becomes empty.
        List<MediaItem> items = itemsByDate.get(item.getGroupName());
        if (items != null) {
            items.remove(item);
        }
        return deleteFiles(item);
    }

    public final boolean deleteFiles(MediaItem item) {
        // The thumbnail's deletion result is ignored, so the return value reflects only the
        // picture or record file.
        new File(item.getThumbnail()).delete();
        return new File(item.getUrl()).delete();
    }
}
