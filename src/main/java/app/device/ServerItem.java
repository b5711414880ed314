package app.device;

import app.push.message.CloudMessageManager;

/**
 * Items are ordered by rank alone. Two items with equal rank compare as 0 even when every other
 * field differs, so a sort keeps no defined order between them.
 */
public class ServerItem implements Comparable<ServerItem>{
    public String host = null;
    public String name = null;
    public String note = null;
    public int index = -1;
    public int priority = -1;
    public String region = null;
    public String protocol = null;
    public int latency = -1;
    public long timestamp = -1;
    public long rank = -1;

    public boolean selected = false;
    public boolean ready = false;

    public int getPriority() {
        return this.priority;
    }

    // higher rank sorts first
    @Override
    public int compareTo(ServerItem serverConfigData) {
        // Explicit comparisons avoid casting a long difference to int, which could truncate and
        // flip the sign for ranks far apart.
        if(getRank() > serverConfigData.getRank()) {
            return -1;
        }
        else if(getRank() == serverConfigData.getRank()) {
            return 0;
        }
        else {
            return 1;
        }
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }


    public void setRank(long rank) {
        this.rank = rank;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // Only selecting fires the CloudMessageManager callbacks. setSelected(false) changes the
        // flag silently.
        if(selected){
            ((CloudMessageManager) CloudMessageManager.getInstance()).notifyCallbacks();
        }
    }

    public String getRegion() {
        return this.region;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getIndex() {
        return this.index;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return this.note;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getName() {
        return this.name;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public long getRank() {
        return this.rank;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getLatency() {
        return this.latency;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public String getHost() {
        return this.host;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public long getAlarmTime() {
        return getTimestamp();
    }
}
