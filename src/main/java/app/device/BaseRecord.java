/*
 * Common record fields kept as public mutable fields with plain getters and setters, extended by
 * ProfileInfo and VpnProfile. The alias getters at the end read the same fields under other names,
 * so getId, getDeviceDbId and getTimeMillis all return one value. String fields start as empty
 * strings except path, which starts null.
 */
package app.device;

public abstract class BaseRecord {
    public long timeMillis = 0;
    public int sortIndex = 0;
    public String loginUserName = "";
    public boolean enabled = false;
    public String title = "";
    public String path = null;
    public String serialNumber = "";

    public long getTimeMillis() {
        return this.timeMillis;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getPath() {
        return this.path;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public String getLoginUserName() {
        return this.loginUserName;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    // Names other code calls these fields by.
    public String getName() { return getTitle(); }

    public String getDeviceName() { return getTitle(); }

    /**
     * getId and getDeviceDbId both return timeMillis, so changing timeMillis changes the value
     * both of them report.
     */
    public long getId() { return getTimeMillis(); }

    public long getDeviceDbId() { return getTimeMillis(); }

    /**
     * getDeviceType reports sortIndex; ProfileInfo's constructor sets it to 1.
     */
    public int getDeviceType() { return getSortIndex(); }
}
