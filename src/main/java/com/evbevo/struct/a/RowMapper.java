/*
 * A callback that turns a cursor's current row into one object.
 */
package com.evbevo.struct.a;

import android.database.Cursor;

public interface RowMapper {
	Object mapRow(Cursor cursor);
}
