/*
 * Maps SelectedChannel objects to rows of the selectedchannel table through a SQLiteDatabase
 * supplied by the caller. toContentValues builds the column values used by both insert and update,
 * and queryAll reads rows back in columnNames order. Writes and deletes catch exceptions and
 * report them as a false or -1 result rather than throwing.
 */
package app.channel.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.channel.model.SelectedChannel;

import java.util.ArrayList;

public class SelectedChannelDao {

	public SQLiteDatabase database = null;
	
	/**
	 * Order matters: queryAll reads cursor columns by position in this order, and index 0 is the
	 * key used in the update and delete conditions.
	 */
	public final String[] columnNames = new String[] {
			"nSelectedID",
			"nDeviceID",
			"nChannelType",
			"nChannelNo",
			"nReserve1",
			"nReserve2",
			"chReserve1",
			"chReserve2"
	};

	public SelectedChannelDao(SQLiteDatabase database) {
		this.database = database;
	}
	
	/**
	 * Returns true whenever no exception occurs, even if no row matched; updating a missing id
	 * such as 7 affects 0 rows, and 0 > -1 yields true.
	 */
	public boolean update(SelectedChannel selectedChannel) {
		long nRet = 0;
		ContentValues args = toContentValues(selectedChannel);
		try {
			nRet = database.update("selectedchannel",
				args,
				columnNames[0] + "="
					+ selectedChannel.getSelectedId(), null);
		} catch (Exception e) {
			e.printStackTrace();
			nRet = -1;
		}
		return (nRet > -1);
	}

	/**
	 * The row id from database.insert is written back into selectedChannel before returning; if
	 * insert throws, the object keeps its old selectedId and -1 is returned.
	 */
	public long insert(SelectedChannel selectedChannel) {
		ContentValues args = toContentValues(selectedChannel);
		long nSid = -1;
		try {
			nSid = database.insert("selectedchannel", null, args);
			selectedChannel.setSelectedId(nSid);
		} catch (Exception e) {
			e.printStackTrace();
			nSid = -1;
		}
		return nSid;
	}

	/**
	 * Leaves out nSelectedID, so insert lets the database assign the key and update never rewrites
	 * it; chReserve2 is always stored as an empty string.
	 */
	public final ContentValues toContentValues(SelectedChannel selectedChannel) {
		ContentValues args = new ContentValues();
		args.put(columnNames[1], selectedChannel.getDeviceId());
		args.put(columnNames[2], selectedChannel.getChannelType());
		args.put(columnNames[3], selectedChannel.getChannelNo());
		args.put(columnNames[4], selectedChannel.getReserve1());
		args.put(columnNames[5], selectedChannel.getReserve2());
		args.put(columnNames[6], selectedChannel.getTextReserve());
		args.put(columnNames[7], "");
		return args;
	}

	/**
	 * Returns null only if the query itself throws, and an empty list when the table has no rows;
	 * chReserve2 is fetched but never read into the object.
	 */
	public ArrayList<SelectedChannel> queryAll() {
		Cursor cursor = null;
		try {
			cursor = database.query("selectedchannel", columnNames, null, null,
					null, null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			cursor = null;
		}
		if (cursor == null)
			return null;
		ArrayList<SelectedChannel> selectedChannelList = new ArrayList<SelectedChannel>();
		if (cursor.moveToFirst()) {
			do {
				int i = 0;
				SelectedChannel selectedChannel = new SelectedChannel();
				Long nSelectedID = cursor.getLong(i++);
				Long nDeviceID = cursor.getLong(i++);
				int nChannelType = cursor.getInt(i++);
				int nChannelNo = cursor.getInt(i++);
				int nReserve1 = cursor.getInt(i++);
				int nReserve2 = cursor.getInt(i++);
				String chReserve1 = cursor.getString(i++);
				selectedChannel.setSelectedId(nSelectedID);
				selectedChannel.setDeviceId(nDeviceID);
				selectedChannel.setChannelType(nChannelType);
				selectedChannel.setChannelNo(nChannelNo);
				selectedChannel.setReserve1(nReserve1);
				selectedChannel.setReserve2(nReserve2);
				selectedChannel.setTextReserve(chReserve1);

				selectedChannelList.add(selectedChannel);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return selectedChannelList;
	}

	public boolean clearAll() {
		long nRet = 0;
		try {
			nRet = database.delete("selectedchannel", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			nRet = -1;
		}
		return (nRet > -1);
	}

	/**
	 * The transaction commits only when setTransactionSuccessful is reached; an exception makes
	 * endTransaction roll back and the method return false. Deleting an absent id still returns
	 * true.
	 */
	public boolean deleteBySelectedId(long nSelectedID) {
		database.beginTransaction();
		boolean isSuccess = true;
		try {
			database.delete("selectedchannel", columnNames[0] + "=?",
					new String[] { String.valueOf(nSelectedID) });
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		} finally {
			database.endTransaction();
		}
		return isSuccess;
	}


	/**
	 * Same pattern as deleteBySelectedId but matches nDeviceID, so every selection of one device
	 * is removed in a single transaction.
	 */
	public boolean deleteByDeviceId(long nDeviceID) {
		database.beginTransaction();
		boolean isSuccess = true;
		try {
			database.delete("selectedchannel", columnNames[1] + "=?",
					new String[] { String.valueOf(nDeviceID) });
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		} finally {
			database.endTransaction();
		}
		return isSuccess;
	}	
}
