/*
 * Reads and refills the drug table, which holds the symptom index. queryAll and query map rows to
 * NameCodePair through MAPPER, and clear followed by insert calls rebuilds it.
 */
package com.evtenex.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evbevo.struct.a.RowMapper;
import com.evbevo.struct.a.TableDao;
import com.evtenex.db.DatabaseHelper;
import com.evtenex.model.NameCodePair;

import java.util.List;

/**
 * The symptom index kept on the device: names with their initial letter.
 */
public final class DrugDao {

	private static final String TABLE = "drug";

	private static final RowMapper MAPPER = new RowMapper() {
		@Override
		public Object mapRow(Cursor cursor) {
			NameCodePair pair = new NameCodePair();
			pair.setName(cursor.getString(cursor.getColumnIndex("name")));
			pair.setCode(cursor.getString(cursor.getColumnIndex("code")));
			return pair;
		}
	};

	private final TableDao dao;

	public DrugDao(Context context) {
		dao = new TableDao(new DatabaseHelper(context), "_id");
	}

	public List queryAll() {
		// No order is given, so rows come back in the database's own order.
		return dao.queryList(MAPPER, TABLE, null, null, null, null);
	}

	/**
	 * Mode 0 matches the initial letter (either case), any other mode the names containing text.
	 */
	public List query(String text, int mode) {
		if (mode == 0) {
			// Both sides are lower-cased, so "A" and "a" both find codes stored in either case.
			return dao.queryList(MAPPER, TABLE, null, "lower(code)=?", new String[] { text.toLowerCase() }, null);
		}
		// Wraps text in % wildcards, so "ache" matches any name containing it; a % or _ inside
		// text also acts as a wildcard.
		return dao.queryList(MAPPER, TABLE, null, "name LIKE ?", new String[] { "%" + text + "%" }, null);
	}

	public void clear() {
		// Deletes every row but keeps the table.
		dao.getDatabase(true).delete(TABLE, null, null);
	}

	/**
	 * Throws on failure, so SymptomSaveThread can record that the table is incomplete.
	 */
	public long insert(NameCodePair pair) {
		ContentValues values = new ContentValues();
		values.put("name", pair.getName());
		values.put("code", pair.getCode());
		// insertOrThrow raises SQLException where insert would return -1.
		return dao.getDatabase(true).insertOrThrow(TABLE, null, values);
	}
}
