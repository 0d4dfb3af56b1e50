/*
 * Provides the app's SQLite database "vocs.db" by replacing the device file with the copy packaged
 * in assets when the file is missing, unreadable or has an older version. The constructor opens
 * the database once through SQLiteOpenHelper so that onCreate or onUpgrade can set the recreate
 * flag. It then closes it, deletes the file and copies the asset over it. After copying,
 * setUserVersion stamps the file with the current version. openDatabase opens a separate
 * read-write connection on the same file.
 */
package de.lanviria.lateincoach.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Stored as the file's user_version; raising it makes the next construction see an older file,
	 * call onUpgrade and replace the file.
	 */
	public static int version = 140;
	private static File databaseFile;
	private Context context;
	private boolean recreate = false;
	private boolean upgraded = false;
	private int openCount = 0; 
	
	public DatabaseHelper(Context context) {
		super(context, "vocs.db", null, version);
		this.context = context;

		SQLiteDatabase database = null;
		databaseFile = context.getDatabasePath("vocs.db");
		try {
			database = getReadableDatabase();
			if (database != null)
				database.close();

			// onCreate/onUpgrade only flag the database; replace it with the packaged copy here
			if (recreate) {
				databaseFile.delete();
				copyFromAssets();
			}
		} catch (SQLiteException e) {
			// A failed open, such as a corrupt file, also ends in a fresh asset copy.
			databaseFile.delete();
			copyFromAssets();
			
		} finally {
			if (database != null)
				if (database.isOpen())
					database.close();
		}
	}

	private void copyFromAssets() {
		InputStream is = null;
		FileOutputStream os = null;
		byte[] buffer = new byte[1024];
		int read;

		AssetManager assetManager = context.getAssets();
		try {
			is = assetManager.open("vocs.db");
			os = new FileOutputStream(databaseFile);

			while ((read = is.read(buffer)) != -1)
				os.write(buffer, 0, read);
		} catch (IOException e) {
			// A partly written file is removed and the version is not stamped, so no half-copied
			// database stays behind.
			databaseFile.delete();
			return;
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
				}
			if (os != null)
				try {
					os.close();
				} catch (IOException e) {
				}
		}
		setUserVersion();
		recreate = false;
	}

	private void setUserVersion() {
		SQLiteDatabase database = null;
		try {
			database = SQLiteDatabase.openDatabase(databaseFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
			// Stamping the copy with the current version lets the helper open it afterwards
			// without calling onCreate or onUpgrade again.
			database.execSQL("PRAGMA user_version = " + version);
		} catch (SQLiteException e) {
		} finally {
			if (database != null)
				if (database.isOpen())
					database.close();
		}
	}
	
	public SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openDatabase(databaseFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {
		// onOpen counts each open, and the shared connection is only really closed when the count
		// drops back to zero.
		openCount--;
		if (openCount == 0)
			super.close();
	}

	@Override
	public synchronized void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		openCount++;
        // Foreign-key enforcement is switched on only for writable connections.
        if (!db.isReadOnly())
            db.execSQL("PRAGMA foreign_keys=ON;");
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		recreate = true;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		recreate = true;
		upgraded = true;
	}

}
