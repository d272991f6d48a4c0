/*
 * Wraps an SQLiteOpenHelper to run deletes, list queries and existence checks. Callers pass
 * parallel field and value arrays. The methods join the fields into an AND clause of "field=?"
 * terms and bind the values as arguments. Query rows are turned into objects by a RowMapper.
 */
package com.evbevo.struct.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public final class TableDao {

	/**
	 * The keyColumn field initializer runs inside this constructor, before the public constructor
	 * assigns the argument, so the argument is the final value.
	 */
	private TableDao(SQLiteOpenHelper helper) {
		this.dbHelper = helper;
	}

	public TableDao(SQLiteOpenHelper helper, String keyColumn) {
		this(helper);
		this.keyColumn = keyColumn;
	}

	protected String keyColumn = "_id";
	protected SQLiteOpenHelper dbHelper;

	/**
	 * Example: fields {"a","b"} build "a=? and b=? and ", which is cut at the last " and " to "a=?
	 * and b=?". An empty array gives lastIndexOf -1, so substring throws. Returns the number of
	 * rows deleted.
	 */
	public final int deleteByFields(String table, String[] fields, String[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			sb.append(fields[i]).append("=? and ");
		}
		int lastIndexOf = sb.lastIndexOf(" and ");
		return this.getDatabase(true).delete(table, sb.substring(0, lastIndexOf), values);
	}

	public final SQLiteDatabase getDatabase(boolean writable) {
		if (writable) {
			return this.dbHelper.getWritableDatabase();
		}
		return this.dbHelper.getReadableDatabase();
	}

	public final List queryList(RowMapper rowMapper, String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
		ArrayList arrayList = new ArrayList();
		Cursor cursor = this.getDatabase(false).query(table, columns, selection, selectionArgs, null, null, orderBy, null);
		// The finally block closes the cursor even when the mapper throws.
		try {
			while (cursor.moveToNext()) {
				arrayList.add(rowMapper.mapRow(cursor));
			}
			return arrayList;
		} finally {
			cursor.close();
		}
	}

	public final boolean rawExists(String sql, String[] args) {
		boolean exists = false;
		Cursor cursor = this.getDatabase(false).rawQuery(sql, args);
		try {
			// Returns true only when there is a first row and its first column is above zero; an
			// empty result gives false.
			if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
				exists = true;
			}
		} finally {
			cursor.close();
		}
		return exists;
	}

	public final boolean existsByFields(String table, String[] fields, String[] values) {
		// A count mismatch is only printed, and the query still runs.
		if (fields.length != values.length) {
			try {
				throw new Exception("字段个数和参数个数不匹配");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		StringBuilder sb = new StringBuilder();
		// Example: table "t" with fields {"x"} gives "SELECT COUNT(*) FROM t WHERE x =?".
		sb.append("SELECT COUNT(*) FROM ").append(table).append(" WHERE ");
		for (int i = 0; i < fields.length; i++) {
			sb.append(fields[i]).append(" =? and ");
		}
		return rawExists(sb.substring(0, sb.lastIndexOf(" and ")), values);
	}

}
