/*
 * Creates the city_legends.db file at schema version 1. On first creation it builds the five
 * tables GameDatabase uses and fills newBuilding from the balance tables. onUpgrade has an empty
 * body.
 */
package com.solbelor.citylegends.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class GameDatabaseHelper extends SQLiteOpenHelper
{
	public GameDatabaseHelper(Context paramContext)
	{
		super(paramContext, "city_legends.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase paramSQLiteDatabase)
	{
		// The count, startTime and coins columns are TEXT because GameDatabase stores encoded
		// strings in them.
		paramSQLiteDatabase.execSQL("create table task (id  INTEGER PRIMARY KEY AUTOINCREMENT,taskID INTEGER,count TEXT )");
		paramSQLiteDatabase.execSQL("create table likeUser(id INTEGER PRIMARY KEY AUTOINCREMENT,imei TEXT)");
		paramSQLiteDatabase.execSQL("create table taxBuilding(id INTEGER PRIMARY KEY AUTOINCREMENT,uuid TEXT,startTime TEXT)");
		paramSQLiteDatabase.execSQL("create table myCoins(id INTEGER PRIMARY KEY AUTOINCREMENT,coins TEXT)");
		paramSQLiteDatabase.execSQL("create table newBuilding(id INTEGER PRIMARY KEY AUTOINCREMENT,category INTEGER,type INTEGER,level INTEGER,isNew INTEGER)");
		// Must run after the newBuilding table exists. It uses this handle because GameDatabase.db
		// is not yet set while onCreate runs.
		GameDatabase.seedNewBuildings(paramSQLiteDatabase);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
	{
	}
}
