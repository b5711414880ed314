package app.channel.group;

import java.text.Collator;
import java.util.Locale;

public class Channel implements Comparable<Channel> {
    /**
     * 通道名称.
     */
    public String name = null;

    /**
     * 通道ID号.
     */
    public int id = -1;

    /**
     * 通道选中状态.
     */
    public boolean selected = false;

    /**
     * 通道排序号.
     */
    public int order = -1;

    /**
     * 构造函数.
     *
     * @param name 通道名称
     * @param id   通道ID号
     */
    public Channel(String name, int id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public int compareTo(Channel another) {
        // A channel with no name sorts first.
        if (this.name == null || another.name == null) {
            return this.name == null ? (another.name == null ? 0 : -1) : 1;
        }

        // Named channels with these ids sort after the others; channels in the same group compare by
        // name with a Chinese-locale collator.
        boolean thisLast = this.id == 143 || this.id == 249 || this.id == 324 || this.id == 452 || this.id == 511;
        boolean anotherLast = another.id == 143 || another.id == 249 || another.id == 324 || another.id == 452 || another.id == 511;
        if (thisLast != anotherLast) {
            return thisLast ? 1 : -1;
        }

        return Collator.getInstance(Locale.CHINA).compare(this.name, another.name);
    }

    public String getName() {
        return this.name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return this.selected;
    }
}
