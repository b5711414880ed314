/*
 * Owns the schema of the local SQLite database file at version 6. On a fresh install, onCreate
 * builds six tables; when an older file is opened, onUpgrade moves stored devices and channels
 * into the current layout. Each create method builds its CREATE TABLE statement in a StringBuffer,
 * runs it, and reports failure as false instead of throwing. The migrate methods read rows through
 * DeviceDao or LegacyDeviceDao with a version argument and write each row back with update on the
 * same connection, after which SystemConfig is asked to restore saved credentials.
 */
package app.channel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.settings.SystemConfig;
import app.channel.model.ChannelInfo;
import app.channel.model.DeviceSettings;

import com.lorbeZo.iVMS.app.CustomApplication;

import java.util.ArrayList;

/**
 * 数据库打开帮助类
 */

public class DatabaseHelper extends SQLiteOpenHelper {

    public final String tag;

    public DatabaseHelper(Context context) {
        // SQLiteOpenHelper compares the version number passed here, 6, with the file's stored
        // version to choose between onCreate, onUpgrade or neither. Raising it is what makes
        // onUpgrade run for existing installs.
        super(context, "database.hik",
                null, 6);
        tag = "DatabaseHelper";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each create method catches its own exception and returns false, and these results are
        // ignored. One failing table therefore does not stop the rest from being created.
        createDeviceTable(db);
        createChannelTable(db);
        createFavoriteTable(db);
        createFavoriteItemTable(db);
        createSelectedChannelTable(db);
        createShipin7Table(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {

        // Each case ends with break, so only the steps for the exact stored version run. Upgrading
        // from 2 does not also run the steps written for 3, 4 or 5.
        switch (oldVersion) {
            case 1:
                // The devices must be read before the DROP statements below, because the rebuilt
                // deviceinfo table starts empty. This list is the only copy kept while the schema
                // is torn down and recreated.
                DeviceListDao deviceListDao = new DeviceListDao(db);
                ArrayList<DeviceSettings> deviceList = deviceListDao.loadDevices();
                // Delete the old table
                db.execSQL("DROP TABLE IF EXISTS userinfo;");
                db.execSQL("DROP TABLE IF EXISTS domainfo;");
                db.execSQL("DROP TABLE IF EXISTS deviceinfo;");
                db.execSQL("DROP TABLE IF EXISTS channelinfo;");
                db.execSQL("DROP TABLE IF EXISTS groupinfo;");
                db.execSQL("DROP TABLE IF EXISTS groupiteminfo;");
                db.execSQL("DROP TABLE IF EXISTS bookmarkinfo;");
                db.execSQL("DROP TABLE IF EXISTS bookmarkiteminfo;");
                db.execSQL("DROP TABLE IF EXISTS localcfginfo;");
                db.execSQL("DROP TABLE IF EXISTS favoriteinfo;");
                db.execSQL("DROP TABLE IF EXISTS favoriteiteminfo;");
                db.execSQL("DROP TABLE IF EXISTS selectedchannel;");
                // Create all Table
                onCreate(db);
                // copy data
                DeviceDao deviceDao = new DeviceDao(db);
                // Each device read before the drop is written back through DeviceDao.update into
                // the tables that onCreate just recreated.
                for (DeviceSettings deviceInfo : deviceList) {
                    deviceDao.update(deviceInfo);
                }

                break;
            case 2: {
                // Devices are migrated with argument 1 only when the stored current version code
                // is 12 and the running package name equals the fixed string. Any other
                // combination uses 0. The shipin7_deviceinfo table is created afterwards; if it
                // already exists, the CREATE fails inside createShipin7Table and only false comes
                // back.
                if (!(SystemConfig.getInstance().getCurrentVersionCode() == 12 && "com.lorbeZo.iVMS".equals(CustomApplication.getInstance().getPackageName()))) {
                    migrateDevices(db, 0);
                } else {
                    migrateDevices(db, 1);
                }
                createShipin7Table(db);
            }
            break;
            // Version 3 creates the shipin7_deviceinfo table first and then migrates devices with
            // argument 1.
            case 3:
                createShipin7Table(db);
                migrateDevices(db, 1);
                break;
            case 4: {
                // Versions 4 and 5 differ only in the argument handed to migrateChannels, 0 versus
                // 1. Both then ask SystemConfig to restore the old account.
                migrateDevices(db, 1);
                migrateChannels(db, 0);

                //restore old account info
                SystemConfig.getInstance().restoreAccount();
            }
            break;
            case 5:
                migrateDevices(db, 1);
                migrateChannels(db, 1);
                //restore old account info
                SystemConfig.getInstance().restoreAccount();
                break;
            // Any other stored version gets no schema steps, only the password restore that
            // follows the switch.
            default:
                break;
        }
        //restore old password
        SystemConfig.getInstance().restorePassword();
    }

    /**
     * 迁移设备信息
     */
    public final void migrateDevices(SQLiteDatabase database, int oldVersion) {
        ArrayList<DeviceSettings> deviceList = new ArrayList<>();

        DeviceDao deviceDao = new DeviceDao(database);
        // Rows are loaded with the caller's version argument and written back one by one with
        // update on the same connection. An empty result writes nothing.
        deviceList = deviceDao.loadAll(oldVersion);
        for (DeviceSettings deviceInfo : deviceList) {
            deviceDao.update(deviceInfo);
        }
    }

    /**
     * 迁移通道信息
     */
    public final void migrateChannels(SQLiteDatabase database, int oldVersion) {
        ArrayList<ChannelInfo> channelList = new ArrayList<>();

        LegacyDeviceDao legacyDeviceDao = new LegacyDeviceDao(database);
        channelList = legacyDeviceDao.loadAll(oldVersion);
        // A null result from loadAll is treated as nothing to migrate. Otherwise each ChannelInfo
        // is written back through update.
        if (channelList != null) {
            for (ChannelInfo channelInfo : channelList) {
                legacyDeviceDao.update(channelInfo);
            }
        }
    }

    /**
     * 创建设备表
     */
    public final boolean createDeviceTable(SQLiteDatabase database) {
        // The statement is assembled fragment by fragment. Every column fragment except the last
        // must end with a comma, or the SQL fails to parse and the method returns false.
        StringBuffer sbSql = new StringBuffer();
        try {
            sbSql.append("CREATE TABLE "
                    + "deviceinfo"
                    + " (");
            // nDeviceID is an autoincrement primary key, so SQLite assigns ids to inserted rows.
            // chDeviceName is declared not null, so a row without a name is rejected.
            sbSql.append("nDeviceID INTEGER primary key autoincrement, ");
            sbSql.append("chDeviceName text not null, ");
            sbSql.append("chDeviceSerialNo text ,");
            sbSql.append("nDeviceType INTEGER, ");
            sbSql.append("nRegMode INTEGER, ");
            sbSql.append("chDeviceAddr text, ");
            sbSql.append("nDevicePort INTEGER, ");
            sbSql.append("chDeviceLoginName text, ");
            sbSql.append("chDeviceLoginPwd text, ");
            sbSql.append("nChannelNum INTEGER, ");
            sbSql.append("nStartChan INTEGER, ");
            sbSql.append("nIPChannelNum INTEGER, ");
            sbSql.append("nStartIPChan INTEGER, ");
            sbSql.append("nZeroChannelNum INTEGER, ");
            sbSql.append("nStartZeroChannelNo INTEGER, ");
            sbSql.append("chDDNSAddress text ,");
            // chDDNSMarker is the second not-null column here; any insert into deviceinfo must
            // supply a value for it.
            sbSql.append("chDDNSMarker text not null, ");
            sbSql.append("nDDNSPort INTEGER, ");
            sbSql.append("nAlarmRcvFlag INTEGER, ");
            sbSql.append("nMsgPushFlag INTEGER, ");
            sbSql.append("nDomainID INTEGER, ");
            sbSql.append("nReserve1 INTEGER, ");
            sbSql.append("nReserve2 INTEGER, ");
            sbSql.append("nReserve3 INTEGER, ");
            sbSql.append("chReserve1 text, ");
            sbSql.append("chReserve2 text, ");
            sbSql.append("chReserve3 text ");
            sbSql.append(");");
            // There is no IF NOT EXISTS, so this throws when deviceinfo already exists; the catch
            // turns that into a false result.
            database.execSQL(sbSql.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 创建通道表
     */
    public final boolean createChannelTable(SQLiteDatabase database) {
        StringBuffer sbSql = new StringBuffer();
        try {
            sbSql.append("CREATE TABLE "
                    + "channelinfo"
                    + " (");
            // channelinfo has no primary key or unique constraint. Rows are tied to a device only
            // through nDeviceID together with nChannelNo, and nothing in the schema stops
            // duplicate pairs.
            sbSql.append("nDeviceID INTEGER, ");
            sbSql.append("nChannelNo INTEGER, ");
            sbSql.append("chChannelName text, ");
            sbSql.append("nChannelType INTEGER, ");
            sbSql.append("nEnable INTEGER, ");
            sbSql.append("nUpdateName INTEGER, ");
            sbSql.append("nReserve1 INTEGER, ");
            sbSql.append("nReserve2 INTEGER, ");
            sbSql.append("chReserve1 text ,");
            sbSql.append("chReserve2 text ");
            sbSql.append(");");
            database.execSQL(sbSql.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 创建收藏表
     */
    public final boolean createFavoriteTable(SQLiteDatabase database) {
        StringBuffer sbSql = new StringBuffer();
        try {
            sbSql.append("CREATE TABLE "
                    + "favoriteinfo"
                    + " (");
            // nFavoriteID is generated by SQLite, and favoriteiteminfo rows refer back to it
            // through their own nFavoriteID column.
            sbSql.append("nFavoriteID INTEGER primary key autoincrement, ");
            sbSql.append("chFavoriteName text, ");
            sbSql.append("nReserve1 INTEGER, ");
            sbSql.append("nReserve2 INTEGER, ");
            sbSql.append("chReserve1 text, ");
            sbSql.append("chReserve2 text ");
            sbSql.append(");");
            database.execSQL(sbSql.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 创建收藏通道
     */
    public final boolean createFavoriteItemTable(SQLiteDatabase database) {
        StringBuffer sbSql = new StringBuffer();
        try {
            sbSql.append("CREATE TABLE "
                    + "favoriteiteminfo"
                    + " (");
            // No foreign key links these columns to favoriteinfo or deviceinfo. Deleting a group
            // or device leaves its item rows behind unless they are removed separately, as
            // DatabaseManager does for groups and devices.
            sbSql.append("nFavoriteID INTEGER, ");
            sbSql.append("nDeviceID INTEGER, ");
            sbSql.append("nChannelType INTEGER, ");
            sbSql.append("nChannelNo INTEGER, ");
            sbSql.append("nStreamType INTEGER, ");
            sbSql.append("nReserve1 INTEGER, ");
            sbSql.append("nReserve2 INTEGER, ");
            sbSql.append("chReserve1 text, ");
            sbSql.append("chReserve2 text ");
            sbSql.append(");");
            database.execSQL(sbSql
                    .toString());
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 创建临时通道
     */
    public final boolean createSelectedChannelTable(SQLiteDatabase database) {
        StringBuffer sbSql = new StringBuffer();
        try {
            sbSql.append("CREATE TABLE "
                    + "selectedchannel"
                    + " (");
            // nSelectedID is an autoincrement key. Each row identifies its channel by nDeviceID,
            // nChannelType and nChannelNo without any foreign key.
            sbSql.append("nSelectedID INTEGER primary key autoincrement, ");
            sbSql.append("nDeviceID INTEGER, ");
            sbSql.append("nChannelType INTEGER, ");
            sbSql.append("nChannelNo INTEGER, ");
            sbSql.append("nReserve1 INTEGER, ");
            sbSql.append("nReserve2 INTEGER, ");
            sbSql.append("chReserve1 text, ");
            sbSql.append("chReserve2 text ");
            sbSql.append(");");
            database.execSQL(sbSql.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 创建 shipin7_deviceinfo 设备表
     */
    public final boolean createShipin7Table(SQLiteDatabase database) {

        StringBuffer sbSql = new StringBuffer();
        try {
            sbSql.append("CREATE TABLE "
                    + "shipin7_deviceinfo"
                    + " (");
            // chAccount is not null, so every row here must carry an account value; unlike
            // deviceinfo, chDeviceName may be null.
            sbSql.append("nDeviceID INTEGER primary key autoincrement, ");
            sbSql.append("chAccount text not null, ");
            sbSql.append("chDeviceName text , ");
            sbSql.append("nDeviceType INTEGER, ");
            sbSql.append("chDeviceSerialNo text, ");
            sbSql.append("chDeviceLoginName text, ");
            sbSql.append("chDeviceLoginPwd text, ");
            sbSql.append("nReserve1 INTEGER, ");
            sbSql.append("nReserve2 INTEGER, ");
            sbSql.append("nReserve3 INTEGER, ");
            sbSql.append("chReserve1 text, ");
            sbSql.append("chReserve2 text, ");
            sbSql.append("chReserve3 text ");
            sbSql.append(");");
            database.execSQL(sbSql.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


}
