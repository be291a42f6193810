/*
 * Stores lehra compositions in one SQLite table, lehras, with columns taal, name, composition,
 * rbpm and bmark. The insert and delete methods open the writable database and close it when done.
 * findLehra first looks for an identical composition, then for a row with the same name and taal,
 * and its return value tells the caller which case held.
 */
package com.britevik.LBComposerLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/* Helper class to manage composition information via sqlite */
public class LehraDatabaseHelper extends SQLiteOpenHelper {

	public LehraDatabaseHelper(Context context) {
		// The database is lehraCompositions at version 1. Raising this number makes onUpgrade drop
		// and recreate the table, which loses the stored rows.
		super(context, "lehraCompositions", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		String CREATE_LEHRAS_TABLE = "CREATE TABLE IF NOT EXISTS lehras(id INTEGER PRIMARY KEY,"
				+ "taal TEXT," + "name TEXT," + "composition TEXT,"
				+ "rbpm INTEGER," + "bmark INTEGER" + ")";
		db.execSQL(CREATE_LEHRAS_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS lehras");
		onCreate(db);
	}

	public void insertLehra(LehraEntry l) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("taal", l.taal);
		cv.put("name", l.displayName);
		cv.put("composition", l.composition);
		cv.put("rbpm", l.tempo);
		// The starred flag is stored in bmark as 1 or 0.
		cv.put("bmark", l.starred ? 1 : 0);
		db.insert("lehras", null, cv);
		db.close();
		return;
	}

	public void deleteLehra(LehraEntry l) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Rows are matched by name and taal rather than by id, so every row that shares both
		// values is deleted.
		db.delete("lehras", "name = ? AND taal = ?", new String[] { l.displayName, l.taal});
		db.close();
		return;
    }
	
	public String findLehra(LehraEntry l) {
		// First search based on composition to see if we can find exact composition
		String selectQuery = "SELECT  * FROM lehras where composition = '" + l.composition.replaceAll("'", "''") + "'";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if(cursor.getCount() > 0) {
			cursor.moveToFirst();
			// Column 2 is name and column 1 is taal, in the order onCreate declares them, giving
			// text of the form "name in taal".
			String name = cursor.getString(2) + " in " + cursor.getString(1);
			cursor.close();
			db.close();
			return name;
		}
		
		// If exact composition did not match, search on taal and name
		cursor.close();
		selectQuery = "SELECT  * FROM lehras where " + "name" +  " = ? AND " + "taal" + " = ?";
		cursor = db.rawQuery(selectQuery, new String[] { l.displayName, l.taal });
		int matches = cursor.getCount();
		cursor.close();

		if(matches > 0) {
			db.close();
			// This marker means a lehra with the same name and taal exists but has a different
			// composition; an empty string means there was no match at all.
			return "!<>!";
		} else
			return "";
}	

}
