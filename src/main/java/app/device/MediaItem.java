/*
 * Describes one picture or video entry with its title, URL, thumbnail, a grouping string in
 * filePath, a timestamp and a checked flag. compareByTimestamp orders items by timestamp
 * ascending, and the getFileName and getGroupName aliases return title and filePath.
 */
package app.device;

/**
 * checked starts false and neither constructor sets it. The no-argument constructor also leaves
 * type null.
 */
public class MediaItem {
    public MediaType type = null;
    public String title = null;
    public String url = null;
    public String thumbnail = null;
    public String filePath = null;
    public long timestamp = 0;
    public boolean checked = false;

    public MediaItem() {

    }

    public MediaItem(MediaType type, String title, String url, String thumbnail, String filePath, long timestamp) {
        this.type = type;
        this.title = title;
        this.url = url;
        this.thumbnail = thumbnail;
        this.filePath = filePath;
        this.timestamp = timestamp;
    }

    public String getFilePath() {
        return this.filePath;
    }

    /**
     * Returns -1, 1 or 0 by comparing timestamps directly, which avoids overflow from subtracting
     * longs; the literal 0xFFFFFFFF is -1 as an int. For example, timestamps 100 against 200 give
     * -1, and 200 against 100 give 1.
     */
    public int compareByTimestamp(MediaItem item) {
        if(this.timestamp < item.timestamp) {
            return 0xFFFFFFFF;
        }
        if(this.timestamp > item.timestamp) {
            return 1;
        }

        return 0;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getUrl() {
        return this.url;
    }

    public String getTitle() {
        return this.title;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public MediaType getType() {
        return this.type;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public String getFileName() {
        return getTitle();
    }

    // filePath holds the "yyyy-MM-dd" group the item is listed under.
    public String getGroupName() {
        return getFilePath();
    }

    public static enum MediaType {
        PICTURE,
        VIDEO;

        private MediaType() {
        }
    }

}
