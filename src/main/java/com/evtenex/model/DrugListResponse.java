/*
 * Holds a drug total and a list of DrugSummary. toString renders each drug through dumpFields,
 * which other response classes also call.
 */
package com.evtenex.model;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

public final class DrugListResponse {

	@Override
	public final String toString() {
		String s = null;
		// Each pass appends one drug to s. With an empty list, s stays null and prints as "null".
		for (final Iterator iterator = this.list.iterator(); iterator.hasNext(); )
			s = (s == null ? "" : s) + dumpFields((DrugSummary) iterator.next());
		return "JsonDrugListBean [total=" + this.total + ", list=" + s + "]";
	}

	/**
	 * Uses reflection to list the runtime class's own declared fields, not inherited ones, as
	 * name=value lines. On any exception it prints the trace and returns the lines built so far.
	 */
	public static String dumpFields(final Object obj) {
		final Class cl = obj.getClass();
		// Reflection returns fields in no guaranteed order, so line order may differ between runs
		// or platforms.
		final Field fields[] = cl.getDeclaredFields();
		final StringBuffer sb = new StringBuffer();
		try {
			final int length = fields.length;
			for (int i = 0; i < length; ++i) {
				final Field f = fields[i];
				// Needed to read private fields. Public fields read without it.
				f.setAccessible(true);
				final String name = f.getName();
				final Object value = f.get(obj);
				sb.append(name + "=" + value + "\n");
			}

		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public int total;
	public List list; // List(DrugSummary)
}
