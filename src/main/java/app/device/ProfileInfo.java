/*
 * Record for one profile that extends BaseRecord with connection, retry, error and grouping fields
 * plus a list of ChannelParams entries. loadFromDto and toDto copy seven fields to and from a
 * ChannelInfo, each under a different name on the DTO side. Entry lookups, copies and counts
 * synchronize on the entries list itself, not on the separate lock object that getLock returns. A
 * parent link and parentTag together decide isParentEnabled.
 */
package app.device;

import android.text.TextUtils;
import app.channel.model.ChannelInfo;
import app.device.stream.ChannelParams;
import java.util.ArrayList;
import java.util.Iterator;

public class ProfileInfo extends BaseRecord {
    public final ArrayList<ChannelParams> entries = new ArrayList<>();
    public final Object lock = new Object();
    public long lastActiveTime = 0;
    public String host = null;
    public String token = null;
    public int connectionMode = -1;
    public String userId = null;
    public int retryCount = -1;
    public int maxRetries = -1;
    public String lastError = null;
    public int errorCode = -1;
    public int port = -1;
    public int timeout = -1;
    public boolean connected = false;
    public String alias = "";
    public int priority = -1;
    public String label = null;
    public String remark = "";
    public String parentTag = null;
    public int groupIndex = -1;
    public ProfileInfo parent = null;
    public ProfileInfo backup = null;
    public boolean hidden = false;
    public int sourceType = 0;
    public int sortKey = -1;
    public String extra= null;
    public String role = null;

    /**
     * New profiles start with sortIndex 1, which getDeviceType reports; loadFromDto overwrites it
     * with the DTO's type.
     */
    public ProfileInfo() {
        setSortIndex(1);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so this never returns null even if alias was set
     * to null.
     */
    public String getAlias() {
        return TextUtils.isEmpty(this.alias) ? "" : this.alias;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public String getExtra() {
        return this.extra;
    }

    public int getSortKey() {
        return this.sortKey;
    }

    /**
     * True only when parentTag is set and parent is non-null and enabled; a parent without a tag,
     * or a tag without a parent, both give false.
     */
    public boolean isParentEnabled() {
        if(this.parentTag != null) {
            if(this.parent != null && this.parent.isEnabled()) {
                return true;
            }
        }

        return false;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isConnected() {
        return this.connected;
    }

    /**
     * Stamps lastActiveTime with the current wall-clock time in milliseconds, which
     * getLastActiveTime returns.
     */
    public void refreshActiveTime() {
        this.lastActiveTime = System.currentTimeMillis();
    }

    /**
     * Field mapping: DTO path to remark, id to timeMillis, type to sortIndex, name to title,
     * address to path, alias to serialNumber and description to loginUserName. toDto uses the same
     * pairs in reverse, so change the two together.
     */
    public void loadFromDto(ChannelInfo paramChannelDto){
        setRemark(paramChannelDto.getPath());
        setTimeMillis(paramChannelDto.getId());
        setSortIndex(paramChannelDto.getType());
        setTitle(paramChannelDto.getName());
        setPath(paramChannelDto.getAddress());
        setSerialNumber(paramChannelDto.getAlias());
        setLoginUserName(paramChannelDto.getDescription());
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Linear search under the entries monitor; returns the first entry whose key matches, or null
     * when none does. Holding the list's monitor keeps code that also synchronizes on entries from
     * changing it mid-iteration.
     */
    public ChannelParams findEntryByKey(int key) {
        synchronized (this.entries) {
            Iterator<ChannelParams> it = this.entries.iterator();
            while(it.hasNext()) {
                ChannelParams params = it.next();
                if(params.getKey() == key) {
                    return params;
                }
            }
        }

        return null;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRemark() {
        return this.remark;
    }

    /**
     * Shallow clone taken under the entries monitor, so callers can iterate the copy without
     * holding the lock; the ChannelParams objects are shared.
     */
    public ArrayList<ChannelParams> copyEntries() {
        synchronized (this.entries) {
            return (ArrayList<ChannelParams>)this.entries.clone();
        }
    }

    public ProfileInfo getParent() {
        return this.parent;
    }

    public int getGroupIndex() {
        return this.groupIndex;
    }

    public long getLastActiveTime() {
        return this.lastActiveTime;
    }

    public String getToken() {
        return this.token;
    }

    public int getConnectionMode() {
        return this.connectionMode;
    }

    /**
     * Reads the size under the same monitor as the other entry methods.
     */
    public int countEntries() {
        synchronized (this.entries) {
            return this.entries.size();
        }
    }


    public ChannelInfo toDto(){
        ChannelInfo paramChannelDto = new ChannelInfo();
        paramChannelDto.setPath(this.getRemark());
        paramChannelDto.setType(this.getSortIndex());
        paramChannelDto.setId(this.getTimeMillis());
        paramChannelDto.setAddress(this.getPath());
        paramChannelDto.setName(this.getTitle());
        paramChannelDto.setAlias(this.getSerialNumber());
        paramChannelDto.setDescription(this.getLoginUserName());
        return paramChannelDto;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public String getLastError() {
        return this.lastError;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public int getPort() {
        return this.port;
    }

    public String getHost() {
        return this.host;
    }


    public Object getLock() {
        return this.lock;
    }

    /**
     * Like getAlias, maps a null or empty label to "", so callers never get null.
     */
    public String getLabel() {
        return TextUtils.isEmpty(this.label) ? "" : this.label;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    // Names other code calls these fields by: path is the verify code.
    public String getDeviceSerial() { return getSerialNumber(); }

    public String getSerial() { return getSerialNumber(); }

    public String getDisplayName() { return getTitle(); }

    public String getRole() { return role; }

    public String getPassword() { return getPath(); }

    public void setPassword(String password) { setPath(password); }

    /**
     * getChannel is another name for findEntryByKey and returns null when no entry has the key.
     */
    public ChannelParams getChannel(int key) { return findEntryByKey(key); }
}
