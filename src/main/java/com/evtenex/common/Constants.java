/*
 * Holds string keys only: the tags name MainTabActivity's tabs, and the last two constants are one
 * preference key under two names.
 */
package com.evtenex.common;

/**
 * Tab tags of MainTabActivity and the preference keys shared by several classes.
 */
public final class Constants {

	public static final String TAB_HOME = "tab_home";
	public static final String TAB_BAOJIAN = "tab_baojian";
	public static final String TAB_YINSHI = "tab_yinshi";
	public static final String TAB_PIANFANG = "tab_pianfang";
	public static final String TAB_MORE = "tab_more";

	/**
	 * Written by SymptomSaveThread once the symptom table is filled; Sympt4MedicineActivity reads
	 * the same flag as KEY_USE_LOCAL_DRUG_DATA to take its list from that table.
	 */
	public static final String HAS_DB_CREATED = "has_db_created";
	/**
	 * An alias, not a second key: writing under either name writes the same preference.
	 */
	public static final String KEY_USE_LOCAL_DRUG_DATA = HAS_DB_CREATED;
}
