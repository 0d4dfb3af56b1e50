package de.lanviria.lateincoach;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.lanviria.lateincoach.contol.VokabelStore;

import java.lang.reflect.Field;

/**
 * Static state outlives a test: VokabelStore's connection (its file lay in an earlier test's data
 * dir) and StartActivity.databaseInitialized. Tests drop it in setUp, then open this app's vocs.db
 * as StartActivity does.
 */
public class TestDb {

	public static void reset() throws ReflectiveOperationException {
		StartActivity.databaseInitialized = false;
		for (String name : new String[] {"database", "databaseHelper"}) {
			Field f = VokabelStore.class.getDeclaredField(name);
			f.setAccessible(true);
			if (f.get(null) instanceof SQLiteDatabase) ((SQLiteDatabase) f.get(null)).close();
			f.set(null, null);
		}
	}

	public static void open(Context ctx) throws ReflectiveOperationException {
		reset();
		assertTrue(VokabelStore.initDatabase(ctx));
	}
}
