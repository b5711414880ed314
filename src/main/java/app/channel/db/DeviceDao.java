/*
 * Persists DeviceSettings records in the "deviceinfo" table: toValues flattens a device into
 * ContentValues for insert and update, and loadAll rebuilds every row by column position. Several
 * fields sit under columns whose names describe something else, for example the serial number goes
 * in chDeviceName and the port in nRegMode, and loadAll reads each column back into the same
 * setter, so the two methods must change together. toValues always AES-encrypts five string fields
 * through CryptoHelper, and only with encryptType 2 does loadAll apply the matching AES
 * decryption. Rows are keyed by nDeviceID, which insert copies onto the device and which update
 * and deleteById filter on.
 */
package app.channel.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.channel.model.DeviceSettings;
import app.crypto2.CryptoHelper;

import java.util.ArrayList;

public class DeviceDao {

    public SQLiteDatabase database = null;

    /**
     * loadAll reads by these positions; positions 25 and 26 are queried but never read, and
     * nDeviceID at 0 is not written by toValues.
     */
    public final String[] columns = new String[] {
            "nDeviceID", // 0
            "chDeviceName", // 1
            "chDeviceSerialNo", // 2
            "nDeviceType", // 3
            "nRegMode", // 4
            "chDeviceAddr", // 5
            "nDevicePort", // 6
            "chDeviceLoginName", // 7
            "chDeviceLoginPwd", // 8
            "nChannelNum", // 9
            "nStartChan", // 10
            "nIPChannelNum", // 11
            "nStartIPChan", // 12
            "nZeroChannelNum", // 13
            "nStartZeroChannelNo", // 14
            "chDDNSAddress", // 15
            "chDDNSMarker", // 16
            "nDDNSPort", // 17
            "nAlarmRcvFlag", // 18
            "nMsgPushFlag", // 19
            "nDomainID", // 20
            "nReserve1", // 21
            "nReserve2", // 22
            "nReserve3", // 23
            "chReserve1", // 24
            "chReserve2", // 25
            "chReserve3" // 26
    };

    public DeviceDao(SQLiteDatabase database) {
        super();
        this.database = database;
    }

    /**
     * obtain the values from the object
     * @param dev dev
     * @return values
     */
    public final ContentValues toValues(DeviceSettings dev){
        ContentValues values = new ContentValues();
        // The serial number is written to chDeviceName and the device name to chDeviceSerialNo;
        // loadAll reads them back crosswise as well, so both values survive a save and reload.
        values.put("chDeviceName", dev.getSerialNumber());
        values.put("chDeviceSerialNo", dev.getDeviceName());
        values.put("nDeviceType", dev.getDeviceType());
        // The port goes to nRegMode and the channel start to nDevicePort, matching loadAll's reads
        // of positions 4 and 6.
        values.put("nRegMode", dev.getPort());
        values.put("nDevicePort", dev.getChannelStart());
        // User name, IP address and encrypt key are AES-encrypted into chDeviceAddr,
        // chDeviceLoginName and chDeviceLoginPwd; loadAll decrypts these same columns with AES
        // only when encryptType is 2.
        values.put("chDeviceAddr", CryptoHelper.getInstance().encryptAes(dev.getUserName()));
        values.put("chDeviceLoginName", CryptoHelper.getInstance().encryptAes(dev.getIpAddress()));
        values.put("chDeviceLoginPwd", CryptoHelper.getInstance().encryptAes(dev.getEncryptKey()));
        values.put("nChannelNum", dev.getAlarmInputNum());
        values.put("nStartChan", dev.getAlarmOutputNum());
        values.put("nIPChannelNum", dev.getLoginState());
        values.put("nStartIPChan", dev.getTimeout());
        values.put("nZeroChannelNum", dev.getProtocol());
        values.put("nStartZeroChannelNo", dev.getStreamProtocol());
        values.put("chDDNSAddress", CryptoHelper.getInstance().encryptAes(dev.getPassword()));
        values.put("chDDNSMarker", CryptoHelper.getInstance().encryptAes(dev.getAuthToken()));
        values.put("nDDNSPort", dev.getWebPort());
        values.put("nAlarmRcvFlag", dev.getViewMode());
        values.put("nMsgPushFlag", dev.getChannelIndex());
        // nDomainID is always written as 0, and loadAll copies that column into channelCount, so a
        // saved and reloaded device has a channel count of 0.
        values.put("nDomainID", 0);
        values.put("nReserve1", dev.getServerPort());
        // Flags are stored as 1 or 0; loadAll treats only exactly 1 as true.
        values.put("nReserve2", dev.isOnline() == true ? 1 : 0);
        values.put("nReserve3", dev.isLocked() == true ? 1 : 0);
        values.put("chReserve1", dev.getCreateTime());
        values.put("chReserve2", "");
        values.put("chReserve3", "");

        return values;
    }

    /**
     * load all from the database
     * @param encryptType encryptType
     * @return ArrayList<DeviceSettings>
     */
    public ArrayList<DeviceSettings> loadAll(int encryptType) {
        Cursor cursor = null;
        try {
            cursor = database.query("deviceinfo", columns, null, null, null, null, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
            // Returns null on a query error and also when the table has no rows, because
            // deviceList is created only after moveToFirst succeeds.
            return null;
        }

        if (null == cursor) {
            return null;
        }

        ArrayList<DeviceSettings> deviceList = null;
        if (cursor.moveToFirst()) {
            deviceList = new ArrayList<DeviceSettings>();
            do {

                DeviceSettings device = new DeviceSettings();
                Long deviceId = cursor.getLong(0);
                String deviceName = cursor.getString(1);
                String serialNumber = cursor.getString(2);
                int deviceType = cursor.getInt(3);
                int port = cursor.getInt(4);
                String userName = cursor.getString(5);
                int channelStart = cursor.getInt(6);
                String ipAddress = cursor.getString(7);
                String password = cursor.getString(8);
                int channelCount = cursor.getInt(9);
                int alarmOutputNum = cursor.getInt(10);
                int loginState = cursor.getInt(11);
                int timeout = cursor.getInt(12);
                int protocol = cursor.getInt(13);
                int streamProtocol = cursor.getInt(14);
                String authToken = cursor.getString(15);
                String webPassword = cursor.getString(16);
                int webPort = cursor.getInt(17);
                int viewMode = cursor.getInt(18);
                int channelIndex = cursor.getInt(19);
				int domain = cursor.getInt(20);
                int serverPort = cursor.getInt(21);
                int isOnline = cursor.getInt(22);
                int isLocked = cursor.getInt(23);

                device.setDeviceId(deviceId);
                device.setSerialNumber(deviceName);
                device.setDeviceName(serialNumber);
                device.setDeviceType(deviceType);
                device.setPort(port);
                device.setChannelStart(channelStart);
                // the stored credentials are converted according to encryptType
                if (1 == encryptType) {
                    device.setEncryptKey(CryptoHelper.getInstance().decryptDes(password));
                    device.setUserName(userName);
                    device.setIpAddress(ipAddress);
                    device.setAuthToken(webPassword);
                    device.setPassword(authToken);
                } else if (2 == encryptType) {
                    // Type 2 applies AES decryption to all five strings that toValues encrypts, so
                    // rows written by this class load correctly only with this type.
                    userName = CryptoHelper.getInstance().decryptAes(userName);
                    device.setUserName(userName);
                    ipAddress = CryptoHelper.getInstance().decryptAes(ipAddress);
                    device.setIpAddress(ipAddress);
                    password = CryptoHelper.getInstance().decryptAes(password);
                    device.setEncryptKey(password);
                    webPassword = CryptoHelper.getInstance().decryptAes(webPassword);
                    device.setAuthToken(webPassword);
                    authToken = CryptoHelper.getInstance().decryptAes(authToken);
                    device.setPassword(authToken);
                } else {
                    // Any other type copies the stored strings unchanged.
                    device.setUserName(userName);
                    device.setIpAddress(ipAddress);
                    device.setEncryptKey(password);
                    device.setAuthToken(webPassword);
                    device.setPassword(authToken);
                }

                device.setAlarmInputNum(channelCount);
                device.setAlarmOutputNum(alarmOutputNum);
                device.setLoginState(loginState);
                device.setTimeout(timeout);
                device.setProtocol(protocol);
                device.setStreamProtocol(streamProtocol);
                device.setWebPort(webPort);
                device.setViewMode(viewMode);
                device.setChannelIndex(channelIndex);
                device.setChannelCount(domain);
                device.setServerPort(serverPort);
                device.setOnline(isOnline == 1);
                device.setLocked(isLocked == 1);
                // createTime is assigned directly from chReserve1, where toValues writes
                // getCreateTime().
                device.createTime = cursor.getString(24);

                deviceList.add(device);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return deviceList;
    }

    /**
     *  delete the device with the id
     * @param id id
     * @return boolean
     */
    public boolean deleteById(long id) {
        boolean flag = false;

        int deleteID = -1;
        try {
            deleteID = database.delete("deviceinfo",
                    "nDeviceID=" + id,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // delete returns the number of rows removed, never negative, so true only means no
        // exception occurred, even if no row had this id.
        if (deleteID > -1) {
            flag = true;
        }
        return flag;
    }

    /**
     * add a device from th object
     * @param dev dev
     * @return id
     */
    public long insert(DeviceSettings dev) {
        ContentValues values = toValues(dev);
        long id = -1;

        try {
            // The id SQLite assigns is copied onto dev so later update and delete calls can find
            // the row; a rejected insert returns -1, and that value is copied too.
            id = database.insert("deviceinfo", null, values);
            dev.setDeviceId(id);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return id;
    }

    /**
     * update the object
     * @param device device
     * @return boolean
     */
    public boolean update(DeviceSettings device) {
        boolean flag = true;
        ContentValues values = toValues(device);
        int updateID = -1;
        try {
            // The where clause uses only nDeviceID, so the device must carry the id obtained from
            // insert or loadAll.
            updateID = database
                    .update("deviceinfo",
                            values,
                            "nDeviceID=" + device.getDeviceId(),
                            null);
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }

        // update returns the number of changed rows, so true comes back whenever no exception
        // occurred, even when zero rows matched.
        if (updateID > -1) {
            flag = true;
        }
        return flag;
    }
}
