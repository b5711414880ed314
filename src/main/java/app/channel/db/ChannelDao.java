/*
 * Stores and reads per-device channel rows in the "channelinfo" table of a caller-supplied SQLite
 * database. insert and update both build their ContentValues through toValues, so a field added
 * there reaches both writes, while loadByDeviceId rebuilds StreamConfig2 objects by column
 * position from the columns array. Rows are grouped by nDeviceID, which loadByDeviceId and
 * deleteByDeviceId filter on, while update narrows further to channel number and channel type.
 */
package app.channel.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.channel.model.StreamConfig2;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps "channelinfo" rows onto StreamConfig2: nDeviceID to deviceId, nChannelNo to channelNo,
 * chChannelName to channelName, nChannelType to channelType, nReserve1 to quality and chReserve1
 * to remark.
 * toValues and loadByDeviceId must keep this pairing in step.
 */
public class ChannelDao {

    public SQLiteDatabase database = null;

    /**
     * loadByDeviceId reads by these array positions, so reordering the array shifts every cursor
     * index; positions 7 and 9 are queried but never read.
     */
    public final String[] columns = new String[] {
            "nDeviceID", // 0
            "nChannelNo", // 1
            "chChannelName", // 2
            "nChannelType", // 3
            "nEnable", // 4
            "nUpdateName", // 5
            "nReserve1", // 6
            "nReserve2", // 7
            "chReserve1", // 8
            "chReserve2" // 9
    };

    public ChannelDao(SQLiteDatabase database) {
        super();
        this.database = database;
    }

    /**
     * add StreamConfig2
     * @param streamConfig streamConfig
     * @return boolean
     */
    public boolean insert(StreamConfig2 streamConfig) {
        // Success means SQLite returned a row id; insert returns -1 when the row is rejected, and
        // a thrown exception also leaves false.
        boolean result = false;
        ContentValues cv = toValues(streamConfig);
        try {
            long id = database.insert("channelinfo", null, cv);
            if (id != -1) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    
    /**
     * batch add 
     * @param streamConfigs streamConfigs
     * @return boolean
     */
    public boolean insertAll(List<StreamConfig2>  streamConfigs) {
        boolean result = false;
        // Stops at the first failed insert and returns false; rows inserted before it stay in the
        // table because no transaction wraps the loop. An empty list returns true.
        for(StreamConfig2 streamConfig : streamConfigs){
            if(false == insert(streamConfig)){
                return result;
            }
        }
        result = true;
        return result;
    }
    
    /**
     * delete the stream config with the id
     * @param id id
     * @return boolean
     */
    public boolean deleteByDeviceId(long id) {
        boolean flag = true;
        // The transaction wraps one delete that removes all channels of the device at once; true
        // is returned even when no row matched, false only when delete throws.
        database.beginTransaction();
        try {
            database.delete("channelinfo", "nDeviceID=?",
                    new String[] { String.valueOf(id) });
            database.setTransactionSuccessful();
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return flag;
    }

    /**
     * obtain the stream according the deviceId
     * @param deviceId deviceId
     * @return ArrayList<StreamConfig2>
     */
    public ArrayList<StreamConfig2> loadByDeviceId(long deviceId) {

        Cursor cursor = null;
        String selection = "nDeviceID=" + deviceId ;
        try {
            cursor = database.query("channelinfo", columns, selection, null, null, null, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
            // A failed query yields null, and so does a device with no rows, because the list is
            // created only when moveToFirst succeeds; callers must treat null as "no channels".
            return null;
        }

        ArrayList<StreamConfig2> configList = null;
        StreamConfig2 config = null;
        if (cursor.moveToFirst()) {
            configList = new ArrayList<StreamConfig2>();
            do {
                long rowDeviceId = cursor.getLong(0);
                int channelNo = cursor.getInt(1);
                String channelName = cursor.getString(2);
                int channelType = cursor.getInt(3);
                // Any nonzero stored value counts as true, which matches the 1 or 0 that toValues
                // writes.
                boolean enabled = cursor.getInt(4) != 0;
                boolean nameUpdated = cursor.getInt(5) != 0;
                int quality = cursor.getInt(6);
                String remark = cursor.getString(8);

                config = new StreamConfig2();
                config.setDeviceId(rowDeviceId);
                config.setChannelNo(channelNo);
                config.setChannelName(channelName);
                config.setChannelType(channelType);
                config.setEnabled(enabled);
                config.setNameUpdated(nameUpdated);
                config.setQuality(quality);
                config.setRemark(remark);

                configList.add(config);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return configList;
    }


    public boolean update(StreamConfig2 streamConfig) {
        boolean flag = true;
        ContentValues values = toValues(streamConfig);
        int updateID = -1;
        try {
            // The where clause matches device, channel number and channel type, and toValues
            // writes those same three values back, so the row keeps its key.
            updateID = database
                    .update("channelinfo",
                            values,
                            "nDeviceID=" + streamConfig.getDeviceId() +
                                    " and nChannelNo=" + streamConfig.getChannelNo() +
                                    " and nChannelType=" + streamConfig.getChannelType(),
                            null);
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }

        // update returns the number of rows changed, which is 0 or more, so true comes back
        // whenever no exception occurred, even if no row matched.
        if (updateID > -1) {
            flag = true;
        }
        return flag;
    }

    /**
     * obtain the values from the object
     * @param stream stream
     * @return ContentValues
     */
    public final ContentValues toValues(StreamConfig2 stream){
    	ContentValues values = new ContentValues();
        values.put("nDeviceID", stream.getDeviceId());
        values.put("nChannelNo", stream.getChannelNo());
        values.put("chChannelName", stream.getChannelName());
        values.put("nChannelType", stream.getChannelType());
        // Booleans are stored as 1 or 0; for example, an enabled stream that was not renamed
        // writes nEnable 1 and nUpdateName 0.
        if(stream.isEnabled()){
            values.put("nEnable", 1);
        }else{
            values.put("nEnable", 0);
        }
        if (stream.isNameUpdated()) {
            values.put("nUpdateName", 1);
        } else {
            values.put("nUpdateName", 0);
        }
        values.put("nReserve1", stream.getQuality());
        // nReserve2 and chReserve2 are always written as 0 and an empty string, so every update
        // resets whatever they held.
        values.put("nReserve2", 0);
        values.put("chReserve1", stream.getRemark());
        values.put("chReserve2", "");
        return values;
    }


}
