/*
 * Stores user id strings in a local SQLite table of an autoincrement key plus one text column,
 * created by onCreate on first open. dbInsert adds a row, getRowCount and resetTable count and
 * clear the table, and getUserId reads the stored id, which the activity posts with each credit
 * spend.
 */
package com.rensazo.organikbet.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database extends SQLiteOpenHelper {
    //veri tabanı bilgileri
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "iddaf01";
    private static final String TABLE_NAME = "iddia_00_ff";

    //kolonlar
    private static String ID = "id";
    private static String USERID = "user_id";

    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; the autoincrement key gives every
        // insert a new row, so repeated inserts accumulate instead of replacing one.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + USERID + " TEXT" + ")";
        db.execSQL(CREATE_TABLE);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void dbInsert(String userId) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(USERID, userId);

        db.insert(TABLE_NAME, null, values);
        db.close();
    }
    public int getRowCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // The count comes from loading every row and reading the cursor size; an empty table gives
        // 0.
        int rowCount = cursor.getCount();
        db.close();
        cursor.close();
        return rowCount;
    }

    public void resetTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();
    }

    public String getUserId(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[] {ID,USERID}, null, null, null, null, null);
        String userId = null;
        // Each row overwrites userId, so the result is the last row the cursor yields, or null
        // when the table is empty.
        while(cursor.moveToNext()) {
            userId = cursor.getString(cursor.getColumnIndex(USERID));
        }
        cursor.close();
        return userId;
    }

}
