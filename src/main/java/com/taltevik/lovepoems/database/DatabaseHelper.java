/*
 * Manages a plain SQLite database named LovePoems with one Favorites table of post key, title,
 * poem and poet. It is a separate database from the Room one in AppDatabase. Each method opens the
 * database through SQLiteOpenHelper, which calls onCreate on first use and onUpgrade when
 * DATABASE_VERSION is raised.
 */
package com.taltevik.lovepoems.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 2;

    private static final String DATABASE_NAME = "LovePoems";
    private static final String TABLE_NAME = "Favorites";

    private static final String col1 = "id";
    private static final String col2 = "postKey";
    private static final String col3 = "title";
    private static final String col4 = "poem";
    private static final String col5 = "poet";

    public DatabaseHelper (Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate (SQLiteDatabase sqLiteDatabase) {
        // SQLite assigns id. postKey has no unique constraint, so inserting the same key twice
        // gives two rows.
        String createTable = "CREATE TABLE "+TABLE_NAME+"("+col1+" INTEGER PRIMARY KEY AUTOINCREMENT, "+col2+" TEXT,"+col3+" TEXT,"+col4+" TEXT,"+col5+" TEXT)";
        sqLiteDatabase.execSQL(createTable);
    }

    @Override
    public void onUpgrade (SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any upgrade discards every stored row and rebuilds the table empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    public boolean insertData (String postKey, String title, String poem, String poet) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(col2, postKey);
        contentValues.put(col3, title);
        contentValues.put(col4, poem);
        contentValues.put(col5, poet);

        // insert returns the new row id, or -1 on failure, which maps to false.
        long result = sqLiteDatabase.insert(TABLE_NAME, null, contentValues);
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The caller owns the returned Cursor and has to close it.
     */
    public Cursor getFavorites () {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        return sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME, null);
    }

    /**
     * Deletes every row whose postKey matches, duplicates included. The key is bound as a
     * parameter rather than joined into the SQL text.
     */
    public void deleteData (String postKey) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + col2 + "=?", new Object[]{postKey});
    }

    /**
     * Deletes by numeric id and returns the count of removed rows, 0 when none match.
     */
    public Integer deleteFav(String id) {
        SQLiteDatabase sqLiteDatabase =  getWritableDatabase();
        return sqLiteDatabase.delete(TABLE_NAME, "id=?", new String[] {
                id
        });
    }

    /**
     * Matches the title exactly, so a cursor with getCount() of 0 means no row has that title.
     */
    public Cursor checkTitle(String title) {
        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery("select * from "+ TABLE_NAME + " where "+ col3 + " = ? ", new String[]{title});
    }
}
