/*
 * Implements ChannelRepository as a lazily created singleton over one SQLite connection, which is
 * opened in initialize and shared by six DAOs. Each repository call is routed to one DAO, with
 * null checks added. Group and device inserts are composed across two tables: the parent row is
 * inserted first, and its generated id is stamped on the child rows. Nearly all public operations
 * are synchronized on the instance, and initialize must run before any DAO-backed call.
 */
package app.channel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.channel.model.ChannelEntry;
import app.channel.model.ChannelGroup;
import app.channel.model.ChannelInfo;
import app.channel.model.DeviceSettings;
import app.channel.model.SelectedChannel;
import app.channel.model.StreamConfig2;
import app.channel.repo.ChannelRepository;

import java.util.ArrayList;

/**
 *
 * 负责操作数据库
 */

public class DatabaseManager implements ChannelRepository {
    // DataBaseHepler对象
    public DatabaseHelper dbHelper;
    // SQLiteDatabase对象
    public SQLiteDatabase database;
    // Context对象
    public Context context;
    public DeviceDao deviceDao;
    public ChannelDao channelDao;
    public FavoriteDao favoriteDao;
    public FavoriteItemDao favoriteItemDao;// 通道分组组员
    public SelectedChannelDao selectedChannelDao; // 临时通道
    public LegacyDeviceDao legacyDeviceDao;
    /**
     * Set in initialize just after the database opens. deleteDeviceWithStreams and
     * clearSelectedChannels check this flag and return false when it is unset, while the other
     * methods assume initialize has already run.
     */
    public boolean initialized = false;

    public static ChannelRepository instance;

    /**
     * The instance is created under the class lock. It holds no open database until initialize is
     * called with a Context.
     */
    public static synchronized ChannelRepository getInstance() {
        if (null == instance) {
            instance = new DatabaseManager();
        }
        return instance;
    }


    /**
     * 向数据库中插入数据
     *
     * @param group    分组数据
     * @param channels 分组下的通道
     * @return -1表示失败
     */
    @Override
    public synchronized long insertChannelGroup(ChannelGroup group, ArrayList<ChannelEntry> channels) {

        // A null group, a null list or an empty list returns -1 before anything is written, so a
        // group is never stored without entries.
        if (group == null || channels == null || channels.size() <= 0) {
            return -1;
        }

        // The group row goes in first because its generated id becomes the group id of every
        // entry. A -1 id aborts before any entry is touched.
        long favoriteId = favoriteDao.insert(group);
        if (-1 == favoriteId) {
            return -1;
        }

        //把分组ID赋予所有通道
        for (ChannelEntry item : channels) {
            item.setGroupId(favoriteId);
        }

        // The result of insertAll is not checked, so the group id is returned once the group row
        // exists.
        favoriteItemDao.insertAll(channels);

        return favoriteId;
    }

    @Override
    public synchronized long insertDeviceWithStreams(DeviceSettings deviceInfo, ArrayList<StreamConfig2> streams) {

        if (deviceInfo == null) {
            return -1;
        }

        // The device row comes first so its generated id can be stamped on each stream. A null
        // stream list stores only the device.
        long deviceId = deviceDao.insert(deviceInfo);

        if (-1 == deviceId) {
            return -1;
        }

        if (streams != null) {
            for (StreamConfig2 streamConfig : streams) {
                streamConfig.setDeviceId(deviceId);
            }
            channelDao.insertAll(streams);
        }

        return deviceId;
    }

    @Override
    public synchronized ArrayList<DeviceSettings> getDevices() {
        // The argument 2 goes to the same loader parameter that migrateDevices fills with 0 or 1
        // during upgrades.
        return deviceDao.loadAll(2);
    }


    public final void setInitialized(boolean flag) {
        initialized = flag;
    }

    @Override
    public synchronized boolean initialize(Context context) {
        // A repeated call returns true at once, keeping the first Context and connection; a later
        // argument is ignored.
        if (isInitialized()) {
            return true;
        }

        this.context = context;
        dbHelper = new DatabaseHelper(this.context);
        // getWritableDatabase opens or creates the file and runs DatabaseHelper.onCreate or
        // onUpgrade as needed, before any DAO below is built on the connection.
        database = dbHelper.getWritableDatabase();
        setInitialized(true);

        deviceDao = new DeviceDao(database);
        channelDao = new ChannelDao(database);
        favoriteDao = new FavoriteDao(database);
        favoriteItemDao = new FavoriteItemDao(database);

        selectedChannelDao= new SelectedChannelDao(database);
        legacyDeviceDao = new LegacyDeviceDao(database);
        return true;
    }

    @Override
    public synchronized boolean saveChannelInfo(ChannelInfo channel) {

        if (channel == null) {
            return false;
        }
        return legacyDeviceDao.update(channel);
    }

    @Override
    public synchronized boolean updateStreamConfig(StreamConfig2 stream) {

        if (stream == null) {
            return false;
        }
        return channelDao.update(stream);
    }

    @Override
    public synchronized boolean updateDevice(DeviceSettings deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        return deviceDao.update(deviceInfo);
    }

    @Override
    public boolean updateSelectedChannel(SelectedChannel channel) {
        return selectedChannelDao.update(channel);
    }

    @Override
    public synchronized long addSelectedChannel(SelectedChannel deviceChannel) {
        return selectedChannelDao.insert(deviceChannel);
    }


    @Override
    public synchronized ArrayList<SelectedChannel> getSelectedChannels() {
        return selectedChannelDao.queryAll();
    }

    @Override
    public synchronized boolean deleteChannelGroup(long id) {

        // The group row is removed before its entries. If that fails, the entries stay and false
        // is returned; if the entry delete then fails, the group is already gone.
        if (false == favoriteDao.deleteById(id)) {
            return false;
        }

        if (false == favoriteItemDao.deleteById(id)) {
            return false;
        }

        return true;
    }

    @Override
    public synchronized boolean deleteSelectedChannelsOfDevice(long id) {
        return selectedChannelDao.deleteByDeviceId(id);
    }

    @Override
    public boolean deleteSelectedChannel(long selectedId) {
        return selectedChannelDao.deleteBySelectedId(selectedId);
    }

    @Override
    public synchronized ArrayList<ChannelEntry> getChannelsOfGroup(long groupId) {
        return favoriteItemDao.loadByFavoriteId(groupId);
    }

    @Override
    public synchronized boolean clearChannelInfos() {
        return legacyDeviceDao.deleteAll();
    }

    @Override
    public synchronized ArrayList<ChannelInfo> getChannelInfos() {
        return legacyDeviceDao.loadAll(2);
    }

    @Override
    public synchronized ArrayList<StreamConfig2> getStreamConfigs(long deviceId) {
        return channelDao.loadByDeviceId(deviceId);
    }

    @Override
    public synchronized ArrayList<ChannelGroup> getChannelGroups() {
        return favoriteDao.loadAll();
    }

    @Override
    public synchronized boolean deleteDeviceFromGroups(long deviceId) {

        // 删除组员列表
        boolean isDeleted = favoriteItemDao.deleteByDeviceId(deviceId);

        // Only the device's rows in the group-entry table are removed; the group rows themselves
        // stay.
        return isDeleted;
    }


    public final boolean isInitialized() {
        return initialized;
    }

    @Override
    public synchronized boolean deleteDeviceWithStreams(long deviceId) {

        if (!isInitialized()) {
            return false;
        }

        // The device row must go first, and if that fails nothing else changes. A failed stream
        // delete is tried once more, but the method returns true either way.
        if (!deviceDao.deleteById(deviceId)) {
            return false;
        }

        if (!channelDao.deleteByDeviceId(deviceId)) {
            channelDao.deleteByDeviceId(deviceId);
        }

        return true;
    }

    @Override
    public synchronized boolean addStreamConfig(StreamConfig2 item) {
        // A null item or a negative device id is rejected before any write.
        if (item == null || item.getDeviceId() < 0) {
            return false;
        }
        return channelDao.insert(item);
    }

    @Override
    public synchronized boolean clearSelectedChannels() {

        if (!isInitialized()) {
            return false;
        }

        return selectedChannelDao.clearAll();
    }
}
