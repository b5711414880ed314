/*
 * Groups channels under a display name that comes from a string resource. ChannelGroupManager
 * builds one group per catalog site, stores the resolved name in name, and sorts the groups by
 * that name.
 */
package app.channel.group;

import android.content.Context;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

public class ChannelGroup implements Comparable<ChannelGroup> {
    /**
     * 组名.
     */
    public String name = null;

    /**
     * Resource id of the group title, set by the constructor; getName resolves it through the
     * resources of the Context it is given.
     */
    public int nameResId = -1;

    /**
     * 组名下的通道列表.
     */
    public ArrayList<Channel> channels = null;

    /**
     * 构造函数.
     *
     * @param name     组名资源ID
     * @param channels 组名下的通道列表
     */
    public ChannelGroup(int name, ArrayList<Channel> channels) {
        // Only the resource id is stored; ChannelGroupManager.loadGroups fills in name.
        this.nameResId = name;
        this.channels = channels;
    }

    @Override
    public int compareTo(ChannelGroup another) {
        // A group whose name has not been resolved sorts before the other one; otherwise names
        // compare with a Chinese-locale collator, the same ordering Channel uses.
        if (this.name == null) {
            return -1;
        }

        return Collator.getInstance(Locale.CHINA).compare(this.name, another.name);
    }

    public String getName(Context context) {
        return context.getResources().getString(nameResId);
    }

    public ArrayList<Channel> getChannels() {
        return this.channels;
    }
}
