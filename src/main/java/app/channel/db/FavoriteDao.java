/*
 * Keeps named favourite groups in "favoriteinfo": insert writes a ChannelGroup built by toValues
 * and copies the new row id back onto it, loadAll returns every group with its id and name, and
 * deleteById removes one group by id.
 */
package app.channel.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.channel.model.ChannelGroup;

import java.util.ArrayList;

public class FavoriteDao {
	public SQLiteDatabase database = null;

	public String[] columns = new String[] { "nFavoriteID", // 0
			"chFavoriteName", // 1
			"nReserve1", // 2
			"nReserve2", // 3
			"chReserve1", // 4
			"chReserve2" // 5
	};

	public FavoriteDao(SQLiteDatabase database) {
		super();
		this.database = database;
	}

	/**
	 * load all the favorite group
	 * @return ArrayList<ChannelGroup>
	 */
	public ArrayList<ChannelGroup> loadAll() {
		Cursor cursor = null;
		try {
			cursor = database.query("favoriteinfo", columns, null, null, null, null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}

		if (null == cursor) {
			return null;
		}

		// An empty table yields an empty list; null is returned only on a query error.
		ArrayList<ChannelGroup> groupList = new ArrayList<ChannelGroup>();
		ChannelGroup group = null;
		if (cursor.moveToFirst()) {
			do {
				group = new ChannelGroup();
				Long id = cursor.getLong(0);
				String name = cursor.getString(1);

				group.setId(id);
				group.setName(name);
				groupList.add(group);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return groupList;
	}

	/**
	 * insert the favorite
	 * @param favorite favorite
	 * @return long
	 */
	public long insert(ChannelGroup favorite) {
		ContentValues values = toValues(favorite);

		long id = -1;
		try {
			id = database.insert("favoriteinfo", null, values);
			// The new row id becomes the group's id; the -1 of a rejected insert is copied as
			// well.
			favorite.setId(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * delete the favoite according the favoriteId
	 * @param favoriteId favoriteId
	 * @return
	 */
	public boolean deleteById(long favoriteId) {
		boolean flag = true;

		int deleteID = -1;
		try {
			deleteID = database.delete("favoriteinfo",
					"nFavoriteID=" + favoriteId,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// delete returns the count of removed rows, so false covers both an unknown id and an
		// exception, which leaves deleteID at -1.
		if (deleteID <= 0) {
			flag = false;
		}
		return flag;
	}
	
	/**
	 * nFavoriteID is not written, so insert leaves the id to the table and loadAll reads it back;
	 * the reserve columns are reset to 0 or empty on each write.
	 */
	public final ContentValues toValues(ChannelGroup group){
		ContentValues values = new ContentValues();
		values.put("chFavoriteName", group.getName());
		values.put("nReserve1", 0);
		values.put("nReserve2", 0);
		values.put("chReserve1", "");
		values.put("chReserve2", "");
		return values;
	}
}
