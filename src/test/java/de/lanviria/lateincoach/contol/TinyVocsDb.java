package de.lanviria.lateincoach.contol;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Test fixture: a small vocs.db (columns in the order VokabelStore reads them) in the app's
 * database dir, stamped with DatabaseHelper's version so it is used as is.
 */
public class TinyVocsDb {

	public static void install(Context ctx) {
		File f = ctx.getDatabasePath("vocs.db");
		f.getParentFile().mkdirs();
		f.delete();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
		db.execSQL("CREATE TABLE vocabulary (_id INTEGER PRIMARY KEY, latein TEXT, hint TEXT, deutsch TEXT,"
				+ " englisch TEXT, wortart TEXT, praesens TEXT, perfekt TEXT, ppp TEXT, konj TEXT, dekl TEXT,"
				+ " genitiv TEXT, info TEXT, info_en TEXT, genus TEXT)");
		String[][] rows = {
				{"229", "rosa", "rosae", "Rose", "rose", "W0", null, null, null, null, "DA", "rosae", null, null, "f"},
				{"489", "dominus", "domini", "Herr", "master", "W0", null, null, null, null, "DO", "domini", null, null, "m"},
				{"1365", "amare", null, "lieben", "to love", "W1", "amo", "amavi", "amatum", "KA", null, null, null, null, null},
				{"1366", "laudare", null, "loben", "to praise", "W1", "laudo", "laudavi", "laudatum", "KA", null, null, null, null, null},
				{"3298", "bonus", "bona, bonum", "gut", "good", "W2", null, null, null, null, "D3", null, "3-endig", null, null},
				{"3299", "magnus", "magna, magnum", "groß", "big", "W2", null, null, null, null, "D3", null, "3-endig", null, null}};
		for (String[] r : rows) {
			db.execSQL("INSERT INTO vocabulary VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", r);
		}
		db.setVersion(140);
		db.close();
		// VokabelStore keeps its connection in static fields; start each test on this file.
		VokabelStore.database = null;
		VokabelStore.databaseHelper = null;
	}
}
