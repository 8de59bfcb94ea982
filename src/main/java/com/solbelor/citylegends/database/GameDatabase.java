/*
 * Keeps the game's local state in SQLite through static methods that share one database handle,
 * opened once by open(). Tables hold new-item flags, task counts, liked user ids, tax start times
 * and a coin total. Numbers go through NumberCodec and then StringCodec before they are stored,
 * and decodeInt or decodeLong reverse this when they are read. Save methods update first and
 * insert only when no row changed, so each key keeps one row. Readers return 0, 0L or false when
 * no row matches or when an exception is caught.
 */
package com.solbelor.citylegends.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solbelor.citylegends.data.BalanceTables;
import com.solbelor.util.StringCodec;
import com.solbelor.util.codec.NumberCodec;

import java.io.UnsupportedEncodingException;

// Task ids, counts, coins and tax start times are stored encoded as text.
public final class GameDatabase
{
	/**
	 * Stays null until open() runs, and every accessor except seedNewBuildings goes through it, so
	 * open() must be called first.
	 */
	private static SQLiteDatabase db = null;

	public static void open(Context context)
	{
		// The null check lets open() be called repeatedly: later calls keep the first handle and
		// ignore their context.
		if (db == null)
			db = new GameDatabaseHelper(context).getWritableDatabase();
	}

	// Marks every entry of the balance tables as new, at the level in column 8.
	public static void seedNewBuildings(SQLiteDatabase database)
	{
		// Writes through the handle passed in rather than db, because getWritableDatabase in
		// open() runs the helper's onCreate, which calls this method before db has been assigned.
		// Category is 1 for buildingLevels, 3 for unitLevels, 4 for districtLevels and 5 for
		// eventLevels. Type is the row index, and every row needs at least nine columns.
		for (int i = 0; i < BalanceTables.buildingLevels.length; i++)
		{
			ContentValues localContentValues0 = new ContentValues();
			localContentValues0.put("category", Integer.valueOf(1));
			localContentValues0.put("type", Integer.valueOf(i));
			localContentValues0.put("level", Integer.valueOf(BalanceTables.buildingLevels[i][8]));
			localContentValues0.put("isNew", Integer.valueOf(1));
			database.insert("newBuilding", null, localContentValues0);
		}
		for (int i = 0; i < BalanceTables.unitLevels.length; i++)
		{
			ContentValues localContentValues1 = new ContentValues();
			localContentValues1.put("category", Integer.valueOf(3));
			localContentValues1.put("type", Integer.valueOf(i));
			localContentValues1.put("level", Integer.valueOf(BalanceTables.unitLevels[i][8]));
			localContentValues1.put("isNew", Integer.valueOf(1));
			database.insert("newBuilding", null, localContentValues1);
		}
		for (int j = 0; j < BalanceTables.districtLevels.length; j++)
		{
			ContentValues localContentValues2 = new ContentValues();
			localContentValues2.put("category", Integer.valueOf(4));
			localContentValues2.put("type", Integer.valueOf(j));
			localContentValues2.put("level", Integer.valueOf(BalanceTables.districtLevels[j][8]));
			localContentValues2.put("isNew", Integer.valueOf(1));
			database.insert("newBuilding", null, localContentValues2);
		}
		for (int k = 0; k < BalanceTables.eventLevels.length; k++)
		{
			ContentValues localContentValues3 = new ContentValues();
			localContentValues3.put("category", Integer.valueOf(5));
			localContentValues3.put("type", Integer.valueOf(k));
			localContentValues3.put("level", Integer.valueOf(BalanceTables.eventLevels[k][8]));
			localContentValues3.put("isNew", Integer.valueOf(1));
			database.insert("newBuilding", null, localContentValues3);
		}
	}

	/**
	 * Counts every row of the category, whether or not isNew is set. It returns 0 both for an
	 * empty category and after a caught query failure.
	 */
	public static int countNewBuildings(int category)
	{
		Cursor localCursor = null;
		try
		{
			String[] arrayOfString = new String[1];
			arrayOfString[0] = String.valueOf(category);
			localCursor = db.query("newBuilding", null, "category=?", arrayOfString, null, null, null);
			if ((localCursor != null) && (localCursor.getCount() > 0))
			{
				return localCursor.getCount();
			}
			return 0;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			return 0;
		}
		finally
		{
			if (localCursor != null)
				localCursor.close();
		}
	}

	/**
	 * Does not check for an existing row first, so calling it twice with the same triple stores
	 * two rows.
	 */
	public static void insertNewBuilding(int category, int type, int level)
	{
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("category", Integer.valueOf(category));
		localContentValues.put("type", Integer.valueOf(type));
		localContentValues.put("level", Integer.valueOf(level));
		localContentValues.put("isNew", Integer.valueOf(1));
		db.insert("newBuilding", null, localContentValues);
	}

	/**
	 * All three of category, type and level must match. The answer comes from the isNew column of
	 * the first matching row, and it is false when no row matches.
	 */
	public static boolean isNewBuilding(int category, int type, int level)
	{
		Cursor localCursor = null;
		try
		{
			String[] arrayOfString = new String[3];
			arrayOfString[0] = String.valueOf(category);
			arrayOfString[1] = String.valueOf(type);
			arrayOfString[2] = String.valueOf(level);
			localCursor = db.query("newBuilding", null, "category=? and type=? and level=?", arrayOfString, null, null, null);
			if ((localCursor != null) && (localCursor.getCount() > 0))
			{
				localCursor.moveToFirst();
				return 1 == localCursor.getInt(localCursor.getColumnIndex("isNew"));
			}
			return false;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			return false;
		}
		finally
		{
			if (localCursor != null)
				localCursor.close();
		}
	}

	/**
	 * Matches on category and type only, so every level of that item is cleared at once.
	 */
	public static void markBuildingSeen(int category, int type)
	{
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("isNew", Integer.valueOf(0));
		String[] arrayOfString = new String[2];
		arrayOfString[0] = String.valueOf(category);
		arrayOfString[1] = String.valueOf(type);
		db.update("newBuilding", localContentValues, "category=? and type=?", arrayOfString);
	}

	public static void deleteTask(int taskId)
	{
		try
		{
			// The id is encoded the same way saveTask encodes it, so this text matches the stored
			// taskID exactly.
			String str = StringCodec.encode(NumberCodec.fromInt(taskId));
			String[] arrayOfString = new String[1];
			arrayOfString[0] = str;
			db.delete("task", "taskID=?", arrayOfString);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

	/**
	 * Works as an upsert. For example, saveTask(7, 3) on an empty table updates 0 rows and inserts
	 * (7, 3), and a later saveTask(7, 5) updates that row to a count of 5.
	 */
	public static void saveTask(int taskId, int count)
	{
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("count", StringCodec.encode(NumberCodec.fromInt(count)));
		String str = StringCodec.encode(NumberCodec.fromInt(taskId));
		String[] arrayOfString = new String[1];
		arrayOfString[0] = str;
		if (db.update("task", localContentValues, "taskID=?", arrayOfString) == 0)
		{
			ContentValues localContentValues2 = new ContentValues();
			localContentValues2.put("taskID", StringCodec.encode(NumberCodec.fromInt(taskId)));
			localContentValues2.put("count", StringCodec.encode(NumberCodec.fromInt(count)));
			db.insert("task", null, localContentValues2);
		}
	}

	/**
	 * A missing task and a stored count of 0 both return 0.
	 */
	public static int getTaskCount(int taskId)
	{
		Cursor localCursor = null;
		try
		{
			String str = StringCodec.encode(NumberCodec.fromInt(taskId));
			String[] arrayOfString = new String[1];
			arrayOfString[0] = str;
			localCursor = db.query("task", null, "taskID=?", arrayOfString, null, null, null);
			if ((localCursor != null) && (localCursor.getCount() > 0))
			{
				localCursor.moveToFirst();
				return decodeInt(localCursor.getString(localCursor.getColumnIndex("count")));
			}
			return 0;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			return 0;
		}
		finally
		{
			if (localCursor != null)
				localCursor.close();
		}
	}

	/**
	 * Stores the id as plain text, with no duplicate check, and returns the new row id or -1 when
	 * the insert fails.
	 */
	public static long insertLikeUser(String id)
	{
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("imei", id);
		return db.insert("likeUser", null, localContentValues);
	}

	/**
	 * Compares against the plain imei text and is true when at least one row has it.
	 */
	public static boolean hasLikeUser(String id)
	{
		Cursor localCursor = null;
		try
		{
			String[] arrayOfString = new String[1];
			arrayOfString[0] = id;
			localCursor = db.query("likeUser", null, "imei=?", arrayOfString, null, null, null);
			if ((localCursor != null) && (localCursor.getCount() > 0))
			{
				return true;
			}
			return false;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			return false;
		}
		finally
		{
			if (localCursor != null)
				localCursor.close();
		}
	}

	/**
	 * The key is compared with uuid unencoded, but startTime is decoded. It returns 0L when the
	 * uuid has no row.
	 */
	public static long getTaxStartTime(String key)
	{
		Cursor localCursor = null;
		try
		{
			String[] arrayOfString = new String[1];
			arrayOfString[0] = key;
			localCursor = db.query("taxBuilding", null, "uuid=?", arrayOfString, null, null, null);
			if ((localCursor != null) && (localCursor.getCount() > 0))
			{
				localCursor.moveToFirst();
				return decodeLong(localCursor.getString(localCursor.getColumnIndex("startTime")));
			}
			return 0L;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			return 0L;
		}
		finally
		{
			if (localCursor != null)
				localCursor.close();
		}
	}

	/**
	 * Adds a row without checking for duplicates. updateTaxStartTime is the path that keeps one
	 * row per uuid.
	 */
	public static long insertTaxBuilding(String uuid, long startTime)
	{
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("uuid", uuid);
		localContentValues.put("startTime", StringCodec.encode(NumberCodec.fromLong(startTime)));
		return db.insert("taxBuilding", null, localContentValues);
	}

	public static void deleteTaxBuilding(String uuid)
	{
		try
		{
			String[] arrayOfString = new String[1];
			arrayOfString[0] = uuid;
			db.delete("taxBuilding", "uuid=?", arrayOfString);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

	public static void updateTaxStartTime(String uuid, long startTime)
	{
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("startTime", StringCodec.encode(NumberCodec.fromLong(startTime)));
		String[] arrayOfString = new String[1];
		arrayOfString[0] = uuid;
		// Falls back to insertTaxBuilding only when no row with that uuid exists.
		if (db.update("taxBuilding", localContentValues, "uuid=?", arrayOfString) == 0)
			insertTaxBuilding(uuid, startTime);
	}

	/**
	 * Has no selection, so it reads whichever row comes first, and it returns 0 when myCoins is
	 * empty.
	 */
	public static int getCoins()
	{
		Cursor localCursor = null;
		try
		{
			localCursor = db.query("myCoins", new String[]
			{
					"coins"
			}, null, null, null, null, null);
			if ((localCursor != null) && (localCursor.getCount() > 0))
			{
				localCursor.moveToFirst();
				return decodeInt(localCursor.getString(localCursor.getColumnIndex("coins")));
			}
			return 0;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			return 0;
		}
		finally
		{
			if (localCursor != null)
				localCursor.close();
		}
	}

	public static void saveCoins(int coins)
	{
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("coins", StringCodec.encode(NumberCodec.fromInt(coins)));
		// The null where clause rewrites every row. The insert runs only when the table is empty,
		// which keeps a single coin row.
		if (db.update("myCoins", localContentValues, null, null) == 0)
		{
			ContentValues localContentValues2 = new ContentValues();
			localContentValues2.put("coins", StringCodec.encode(NumberCodec.fromInt(coins)));
			db.insert("myCoins", null, localContentValues2);
		}
	}

	/**
	 * Handles only UnsupportedEncodingException here, returning 0. Other decode failures reach the
	 * caller's catch, which also returns 0.
	 */
	private static int decodeInt(String str)
	{
		try
		{
			return NumberCodec.toInt(StringCodec.decode(str));
		}
		catch (UnsupportedEncodingException localUnsupportedEncodingException)
		{
			localUnsupportedEncodingException.printStackTrace();
			return 0;
		}
	}

	/**
	 * Long version of decodeInt, used for tax start times. It returns 0L on
	 * UnsupportedEncodingException.
	 */
	private static long decodeLong(String str)
	{
		try
		{
			return NumberCodec.toLong(StringCodec.decode(str));
		}
		catch (UnsupportedEncodingException localUnsupportedEncodingException)
		{
			localUnsupportedEncodingException.printStackTrace();
			return 0L;
		}
	}
}
