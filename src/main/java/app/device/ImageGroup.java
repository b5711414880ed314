package app.device;

import java.util.List;

/**
 * The pictures and videos of one day (group name yyyy-MM-dd), newest first.
 */
public class ImageGroup {
    public final String name;
    public final List<MediaItem> items;

    public ImageGroup(String name, List<MediaItem> items) {
        this.name = name;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public List<MediaItem> getItems() {
        return items;
    }

    public List<MediaItem> getImages() {
        return items;
    }

    public int getCount() {
        return items.size();
    }
}
