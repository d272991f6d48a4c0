/*
 * Background thread that replaces the stored symptom rows with a given list and records in
 * preferences whether that succeeded.
 */
package com.evtenex.parser;

import android.content.Context;

import com.evbevo.struct.util.PreferenceStore;
import com.evtenex.common.Constants;
import com.evtenex.model.NameCodePair;

import java.util.List;

final class SymptomSaveThread extends Thread {

	final SymptomRepository owner;

	SymptomSaveThread(SymptomRepository repository, List<NameCodePair> symptoms,
			Context context) {
		owner = repository;
		this.symptoms = symptoms;
		this.context = context;
	}

	private final List<NameCodePair> symptoms;
	private final Context context;

	@Override
	public final void run() {
		try {
			owner.database.clear();

			// synced turns true once clear returns and before any insert, so a later load skips
			// saving even if an insert below throws.
			owner.synced = true;
			for (NameCodePair nameCodePair : symptoms) {
				owner.database.insert(nameCodePair);
			}

			PreferenceStore.getInstance(context).putBoolean(
					Constants.HAS_DB_CREATED, true);
		} catch (Exception e) {
			// Any exception, whether from clear or from an insert, sets HAS_DB_CREATED to false.
			PreferenceStore.getInstance(context).putBoolean(
					Constants.HAS_DB_CREATED, false);

			e.printStackTrace();
		}

	}

}
