/*
 * Reads every "deviceinfo" row into DeviceSettings with a narrower column set than DeviceDao,
 * using nRegMode to decide which address fields the row carries. Rows with mode 0 or 1 are treated
 * as direct IP or domain entries, mode 2 as server-registered entries, and rows with any other
 * mode get only the fields common to all.
 */
package app.channel.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.channel.model.DeviceSettings;
import app.device.model.DeviceConstants.AddressType;

import java.util.ArrayList;

public class DeviceListDao {

    public SQLiteDatabase db = null;

    /**
     * Positions differ from DeviceDao's array; loadDevices reads only positions 1 to 8 and 12, so
     * no device id is set on the results.
     */
    public final String[] columns = new String[] {
            "nDeviceID", // 0
            "chDeviceName", // 1
            "chDeviceSerialNo", // 2
            "nRegMode", // 3
            "chDeviceAddr", // 4
            "nDevicePort", // 5
            "chDeviceLoginName", // 6
            "chDeviceLoginPwd", // 7
            "nChannelNum", // 8
            "nDomainID", // 9
            "nReserve1", // 10
            "nReserve2", // 11
            "chReserve1", // 12
            "chReserve2" // 13
    };
    public DeviceListDao(SQLiteDatabase database) {
        super();
        db = database;
    }

    // 获取设备列表
    public ArrayList<DeviceSettings> loadDevices() {

        Cursor cursor = null;
        try {
            cursor = db
                    .query("deviceinfo", columns, null, null, null, null, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }

        if (null == cursor) {
            return null;
        }
        // Unlike DeviceDao.loadAll, an empty table yields an empty list; null is returned only on
        // a query error.
        ArrayList<DeviceSettings> deviceList = new ArrayList<DeviceSettings>();
        if (cursor.moveToFirst()) {
            do {

                DeviceSettings device = new DeviceSettings();
                String deviceName = cursor.getString(1);
                String serialNumber = cursor.getString(2);
                int regMode = cursor.getInt(3);
                String userName = cursor.getString(4);
                int channelNum = cursor.getInt(5);
                String ipAddress = cursor.getString(6);
                String password = cursor.getString(7);
                int alarmInputNum = cursor.getInt(8);
                String authToken = cursor.getString(12);

                device.setSerialNumber(deviceName);
                device.setDeviceName(serialNumber);
                // For modes 0 and 1 the port field holds the IP_DOMAIN code, chDeviceAddr becomes
                // the user name and nDevicePort the channel start.
                if (regMode == 0 || regMode == 1) {
                    device.setPort(AddressType.IP_DOMAIN.getCode());
                    device.setUserName(userName);
                    device.setChannelStart(channelNum);
                } else if(regMode== 2){
                    // Mode 2 picks DDNS when chReserve1 equals a fixed host name and IPSERVER
                    // otherwise; chReserve1 then becomes the password, the device name string the
                    // auth token, and nDevicePort the web port.
                    if ("www.hik-online.com".equals(authToken)) {
                        device.setPort(AddressType.DDNS.getCode());
                    } else {
                        device.setPort(AddressType.IPSERVER.getCode());
                    }
                    device.setPassword(authToken);
                    device.setAuthToken(deviceName);
                    device.setWebPort(channelNum);
                }
                device.setIpAddress(ipAddress);
                device.setEncryptKey(password);
                device.setAlarmInputNum(alarmInputNum);
                deviceList.add(device);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return deviceList;
    }

}
