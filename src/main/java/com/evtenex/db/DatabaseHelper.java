/*
 * Opens evtenex.db at version 1 and creates both tables the first time it is opened. CollectDao
 * and DrugDao each build their own helper over the same file.
 */
package com.evtenex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the collect table (family medicine box) and the drug table (symptom index).
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "evtenex.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// type: 1 drug, 2 health product, 3 diet note, 4 remedy, 5 question.
		db.execSQL("CREATE TABLE collect (_id INTEGER PRIMARY KEY AUTOINCREMENT, collect_id TEXT, content TEXT, type INTEGER)");
		// code is the name's initial letter.
		db.execSQL("CREATE TABLE drug (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, code TEXT)");
	}

	/**
	 * Empty; with the version fixed at 1 in the constructor, no upgrade path is reached.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
