/*
 * Wraps a TableDao over the collect table. bindAction checks, inserts and deletes rows by the pair
 * (collect_id, type), and getAll maps every row through MAPPER into a ContentBlock for the
 * medicine box. Each instance opens its own DatabaseHelper.
 */
package com.evtenex.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evbevo.struct.a.RowMapper;
import com.evbevo.struct.a.TableDao;
import com.evtenex.db.DatabaseHelper;
import com.evtenex.model.ContentBlock;

import java.util.List;

/**
 * Saved items of the family medicine box, one row per item id and type, with the item's
 * URL-encoded text.
 */
public final class CollectDao {

	private static final String TABLE = "collect";

	/**
	 * Maps a row to a ContentBlock: its type, the stored text as content, the item id as collectId.
	 */
	private static final RowMapper MAPPER = new RowMapper() {
		@Override
		public Object mapRow(Cursor cursor) {
			ContentBlock block = new ContentBlock();
			block.setCollectId(cursor.getString(cursor.getColumnIndex("collect_id")));
			block.setContent(cursor.getString(cursor.getColumnIndex("content")));
			block.setType(cursor.getInt(cursor.getColumnIndex("type")));
			return block;
		}
	};

	private final TableDao dao;

	public CollectDao(Context context) {
		dao = new TableDao(new DatabaseHelper(context), "_id");
	}

	/**
	 * fields and values pair up by position, e.g. {collect_id, type} with {"12", "1"} matches the
	 * saved drug 12.
	 */
	public boolean isCollected(String[] fields, String[] values) {
		return dao.existsByFields(TABLE, fields, values);
	}

	/**
	 * Returns the number of rows removed; bindAction treats 0 as a failure.
	 */
	public int delete(String[] fields, String[] values) {
		return dao.deleteByFields(TABLE, fields, values);
	}

	/**
	 * Returns the new row id, or -1 when the insert fails.
	 */
	public long insert(String collectId, String content, int type) {
		ContentValues values = new ContentValues();
		values.put("collect_id", collectId);
		values.put("content", content);
		values.put("type", type);
		// Opens the writable database. SQLiteDatabase.insert returns -1 on failure instead of
		// throwing.
		return dao.getDatabase(true).insert(TABLE, null, values);
	}

	/**
	 * All saved items in the order they were saved.
	 */
	public List getAll() {
		// Ordered by _id, which AUTOINCREMENT makes rise with each save.
		return dao.queryList(MAPPER, TABLE, null, null, null, "_id");
	}
}
