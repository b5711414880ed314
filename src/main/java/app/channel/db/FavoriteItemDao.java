/*
 * Stores the channel entries of favourite groups in "favoriteiteminfo", one row per entry, linked
 * to its group by nFavoriteID and to a device by nDeviceID. insert and insertAll write rows built
 * by toValues, loadByFavoriteId rebuilds a group's entries by column position, and the two delete
 * methods remove entries either for a whole group or for a whole device.
 */
package app.channel.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.channel.model.ChannelEntry;

import java.util.ArrayList;

public class FavoriteItemDao {
	public SQLiteDatabase database = null;

    /**
     * loadByFavoriteId reads positions 0 to 5 and 7; the entry's sort index lives in nReserve1 and
     * its note in chReserve1.
     */
    public final String[] columns = new String[] {
            "nFavoriteID", // 0
            "nDeviceID", // 1
            "nChannelType", // 2
            "nChannelNo", // 3
            "nStreamType", // 4
            "nReserve1", // 5
            "nReserve2", // 6
            "chReserve1", // 7
            "chReserve2" // 8
    };

	public FavoriteItemDao(SQLiteDatabase database) {
		super();
		this.database = database;
	}

	/**
	 * add favorite item
	 * @param fvinfo
	 * @return boolean 
	 */
	public final boolean insert(ChannelEntry fvinfo) {
		boolean flag = true;

		ContentValues cv = toValues(fvinfo);

		long id = -1;

		try {
			id = database.insert("favoriteiteminfo", null, cv);

			// insert returns -1 rather than throwing when the row is rejected, so both this check
			// and the catch set false.
			if (id == -1) {
				flag = false;
			}

		} catch (Exception e) {
			flag = false;

			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * batch add 
	 * @param items
	 * @return
	 */
	public boolean insertAll(ArrayList<ChannelEntry> items) {
        boolean result = false;
        // A null list returns false without touching the table.
        if(null == items || items.size() < 0){
            return result;
        }

        // Each insert's result is ignored, so true is returned after the loop even if some entries
        // were not stored; with no transaction, entries that were stored stay.
        for(ChannelEntry item : items){
            insert(item);
        }
        result = true;
        return result;
    }
	
	/**
	 * load all the favorite items with the groupId
	 * @param groupId groupId
	 * @return ArrayList 
	 */
	public ArrayList<ChannelEntry> loadByFavoriteId(long groupId) {
		Cursor cursor = null;
		String selection = "nFavoriteID=" + groupId;
		try {
			cursor = database.query("favoriteiteminfo", columns, selection, null, null, null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}

		if (null == cursor) {
			return null;
		}

		// A group with no entries yields an empty list; null is returned only on a query error.
		ArrayList<ChannelEntry> entryList = new ArrayList<ChannelEntry>();
		ChannelEntry entry = null;
		if (cursor.moveToFirst()) {
			do {
				entry = new ChannelEntry();
				entry.setGroupId(cursor.getLong(0));
				entry.setChannelId(cursor.getLong(1));
				entry.setChannelType(cursor.getInt(2));
				entry.setChannelNo(cursor.getInt(3));
				entry.setStreamType(cursor.getInt(4));
				entry.setSortIndex(cursor.getInt(5));
				entry.setNote(cursor.getString(7));
				
				entryList.add(entry);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return entryList;
	}
	
	/**
	 * delete the favorite item with the id
	 * @param fvId id
	 * @return boolean
	 */
	public boolean deleteById(long fvId) {
        boolean flag = true;
        // Removes every entry of the group with this id, not a single item; true unless delete
        // throws, including when nothing matched.
        database.beginTransaction();
        try {
            database.delete("favoriteiteminfo", "nFavoriteID=?",
                    new String[] { String.valueOf(fvId) });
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
	 * delete the favorite items with the device id
	 * @param deviceId device id
	 * @return boolean
	 */
	public boolean deleteByDeviceId(long deviceId) {
        boolean flag = true;
        // Removes this device's entries from every group at once, with the same return rule as
        // deleteById.
        database.beginTransaction();
        try {
            database.delete("favoriteiteminfo", "nDeviceID=?",
                    new String[] { String.valueOf(deviceId) });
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
	 * obtain the values
	 * @param item
	 * @return ContentValues
	 */
	public final ContentValues toValues(ChannelEntry item){
		ContentValues values = new ContentValues();
		values.put("nFavoriteID", item.getGroupId());
		// The entry's channel id is stored as nDeviceID, the column deleteByDeviceId filters on.
		values.put("nDeviceID", item.getChannelId());
		values.put("nChannelType", item.getChannelType());
		values.put("nChannelNo", item.getChannelNo());
		values.put("nStreamType", item.getStreamType());
		values.put("nReserve1", item.getSortIndex());
		values.put("nReserve2", 0);
		values.put("chReserve1", item.getNote());
		values.put("chReserve2", "");

        return values;
	}
}
