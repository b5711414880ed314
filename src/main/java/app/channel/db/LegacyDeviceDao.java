/*
 * Reads, rewrites and clears device records in a separate device table, moving them in and out of
 * ChannelInfo objects. loadAll turns each row into a ChannelInfo and decrypts the stored login
 * password according to encryptType, while update writes through toValues, which always
 * AES-encrypts it, and inserts a new row when no row has the entry's serial number. deleteAll
 * empties the table. ChannelInfo fields do not match the names of the columns they come from, for
 * example the account is kept as path and the password as address, so loadAll and toValues must
 * keep the same pairing.
 */
package app.channel.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.channel.model.ChannelInfo;
import app.crypto2.CryptoHelper;

import java.util.ArrayList;

public class LegacyDeviceDao {

    public SQLiteDatabase db = null;

    /**
     * Positions 7 to 12 are queried, but loadAll reads only positions 0 to 6.
     */
    public static final String[] COLUMNS = new String[] {
            "nDeviceID", // 0
            "chAccount", // 1
            "chDeviceName", // 2
            "nDeviceType", // 3
            "chDeviceSerialNo", // 4
            "chDeviceLoginName", // 5
            "chDeviceLoginPwd", // 6
            "nReserve1", // 7
            "nReserve2", // 8
            "nReserve3", // 9
            "chReserve1", // 10
            "chReserve2", // 11
            "chReserve3" // 12
    };

    public LegacyDeviceDao(SQLiteDatabase database) {
        super();
        this.db = database;
    }

    public ArrayList<ChannelInfo> loadAll(int encryptType) {
        Cursor cursor = null;
        try {
            cursor = db.query("shipin7_deviceinfo", COLUMNS, null, null, null,
                    null, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }

        if (null == cursor) {
            return null;
        }

        // Null is returned both on a query error and when the table has no rows, because the list
        // is created only after moveToFirst succeeds.
        ArrayList<ChannelInfo> deviceList = null;
        if (cursor.moveToFirst()) {
            deviceList = new ArrayList<ChannelInfo>();
            do {

            	Long id = cursor.getLong(0);
                String userName = cursor.getString(1);
                String name = cursor.getString(2);
                Integer type = cursor.getInt(3);
                String alias = cursor.getString(4);
                String loginName = cursor.getString(5);
                String loginPwd = cursor.getString(6);

                ChannelInfo channel = new ChannelInfo();
                channel.setId(id);
                channel.setPath(userName);
                channel.setName(name);
                channel.setType(type);
                channel.setAlias(alias);
                // The serial number is kept as alias and the login name as description; update
                // later matches rows by that alias.
                channel.setDescription(loginName);
                // the stored password is converted according to encryptType
                if(1 == encryptType){
                	String password = CryptoHelper.getInstance().decryptDes(loginPwd);
                	channel.setAddress(password);
                }else if(2 == encryptType){
                	String password = CryptoHelper.getInstance().decryptAes(loginPwd);
                    channel.setAddress(password);
                }else{
                	channel.setAddress(loginPwd);
                }

                deviceList.add(channel);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return deviceList;
    }

    public boolean deleteAll() {
        boolean flag = true;

        try {
            // A null where clause deletes every row; true unless delete throws.
            db.delete("shipin7_deviceinfo", null, null);
        } catch (Exception e) {
            flag = false;

            e.printStackTrace();
        }

        return flag;
    }

    public boolean update(ChannelInfo channel) {
        boolean flag = true;

        ContentValues values = toValues(channel);
        int updateID = -1;
        try {
            // update returns how many rows it changed, so several rows sharing this serial number
            // are all overwritten, and only a count of 0 leads to the insert below.
            updateID = db
                    .update("shipin7_deviceinfo",
                            values,
                            "chDeviceSerialNo=?",
                            new String[] { channel.getAlias() });
            // A serial number that matches no row is inserted as a new device.
            if (updateID == 0 && db.insert("shipin7_deviceinfo", null, values) == -1) {
                flag = false;
            }
        } catch (Exception e) {
            flag = false;

            e.printStackTrace();
        }

        return flag;

    }

    public final ContentValues toValues(ChannelInfo channel){
        ContentValues values = new ContentValues();
        values.put("chAccount", channel.getPath());
        values.put("chDeviceName", channel.getName());
        values.put("nDeviceType", channel.getType());
        values.put("chDeviceSerialNo", channel.getAlias());
        values.put("chDeviceLoginName", channel.getDescription());
        // The password is AES-encrypted here whatever encryptType a later loadAll call passes.
        values.put("chDeviceLoginPwd", CryptoHelper.getInstance().encryptAes(channel.getAddress()));
        // The reserve columns are reset on each write, and nDeviceID is not written, so update
        // keeps each row's existing id.
        values.put("nReserve1", 0);
        values.put("nReserve2", 0);
        values.put("nReserve3", 0);
        values.put("chReserve1", "");
        values.put("chReserve2", "");
        values.put("chReserve3", "");

        return values;
    }
}
