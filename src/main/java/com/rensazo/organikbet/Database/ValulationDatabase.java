/*
 * Keeps quiz id strings in a separate local SQLite database whose single table holds an
 * autoincrement id and a text quiz_id. addQuiz appends a row, getListDatabase returns only the
 * quiz_id values, and getIdList returns every row as a map from column name to value, which the
 * activity reads by the "quiz_id" key. getRowCount and resetTable count and clear the same table.
 * Every method opens its connection through the helper and closes it before returning.
 */
package com.rensazo.organikbet.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ValulationDatabase extends SQLiteOpenHelper {
    //veri tabanı bilgileri
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "multi_quiz";
    private static final String TABLE_NAME = "multi_quiztable";

    //kolonlar
    private static String ID = "id";
    private static String QUIZ_ID = "quiz_id";

    public ValulationDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + QUIZ_ID + " TEXT)";
        db.execSQL(CREATE_TABLE);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addQuiz(String quizId) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // quiz_id has no uniqueness constraint, so adding the same id twice stores two rows.
        values.put(QUIZ_ID, quizId);

        db.insert(TABLE_NAME, null, values);
        db.close();
    }
    public List<String> getListDatabase() {
        List<String> quizIds = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[] {ID,QUIZ_ID}, null, null, null, null, null);
        while(cursor.moveToNext()) {
            // Index 1 is quiz_id because the projection lists ID first and QUIZ_ID second.
            String quiz_id = cursor.getString(1);
            quizIds.add(quiz_id);
        }
        cursor.close();
        db.close();
        return quizIds;
    }

    public ArrayList<HashMap<String,String>> getIdList() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery( "SELECT * FROM "+TABLE_NAME , null);
        ArrayList< HashMap<String,String> > array_list = new ArrayList< HashMap<String,String> >();
        //now move the cursor to first row
        if(res.moveToFirst() ){
            do{
                HashMap<String,String> map = new HashMap<String,String>();
                // Keys are the cursor's column names, so each map holds "id" and "quiz_id", both
                // read as strings; an empty table fails moveToFirst, skips the loop and returns an
                // empty list.
                for (int i=0;i<res.getColumnCount();i++)
                {
                    String columnName = res.getColumnName(i);
                    String columnValue = res.getString(i);
                    map.put(columnName,columnValue);
                }
                array_list.add(map);
            } while(res.moveToNext());
        }
        res.close();
        db.close();
        return array_list;
    }

    public int getRowCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // Like the other counter, this loads all rows and returns the cursor size, 0 for an empty
        // table.
        int rowCount = cursor.getCount();
        db.close();
        cursor.close();
        return rowCount;
    }

    public void resetTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where-clause deletes every row in the table.
        db.delete(TABLE_NAME, null, null);
        db.close();
    }
}
