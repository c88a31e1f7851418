/*
 * Keeps records of a name and two text values in one SQLite table, and converts rows to and from
 * SGitems objects. SQLiteOpenHelper opens the file on the first getReadableDatabase or
 * getWritableDatabase call, running onCreate for a new database or onUpgrade when the stored
 * version is lower. The read methods take columns by position 0 to 3, so the column order in
 * onCreate must match those indexes. SQLite assigns ids on insert, and update and delete find rows
 * by that id.
 */
package com.welriren.sqliteexample;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SqliteDatabase extends SQLiteOpenHelper {


    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "value_name";
    private static final String VALUE_ONE = "value_1";
    private static final String VALUE_TWO = "value_2";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, which
     * deletes every stored row.
     */
    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "passwordbook";
    private static final String TABLE_DATA = "DATA_ITEMS";


    public SqliteDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because _id is declared INTEGER PRIMARY KEY, it aliases SQLite's rowid, so inserts that
        // leave it out get the next id automatically.
        String CREATE_DATA_TABLE = "CREATE\tTABLE " + TABLE_DATA +
                "(" + COLUMN_ID + " INTEGER PRIMARY KEY," +
                COLUMN_NAME + " TEXT," +
                VALUE_ONE + " TEXT," +
                VALUE_TWO + " TEXT" +
                ")";
        db.execSQL(CREATE_DATA_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops and recreates the table, so no data is carried across versions.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA);
        onCreate(db);
    }

    public ArrayList<SGitems> listContacts() {
        String sql = "select * from " + TABLE_DATA;
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<SGitems> storeGitems = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, null);


        // moveToFirst returns false on an empty table, which gives an empty list rather than null.
        if (cursor.moveToFirst()) {
            do {

                int get_id = Integer.parseInt(cursor.getString(0));
                String get_name = cursor.getString(1);
                String get_one = cursor.getString(2);
                String get_two = cursor.getString(3);
                SGitems gitems = new SGitems(get_id, get_name, get_one, get_two);
                storeGitems.add(gitems);
            }

            while (cursor.moveToNext());
        }
        cursor.close();

        return storeGitems;

    }

    public void addContacts(SGitems gitems) {

        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, gitems.getValue_name());
        values.put(VALUE_ONE, gitems.getValue_one());
        values.put(VALUE_TWO, gitems.getValue_two());

        SQLiteDatabase db = this.getWritableDatabase();
        // The new id returned by insert is discarded, so the passed SGitems keeps whatever id it
        // had.
        db.insert(TABLE_DATA, null, values);

    }

    public void updateContacts(SGitems gitems) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, gitems.getValue_name());
        values.put(VALUE_ONE, gitems.getValue_one());
        values.put(VALUE_TWO, gitems.getValue_two());

        SQLiteDatabase db = this.getWritableDatabase();
        // All three text columns are overwritten on the row whose _id equals the item's id. If no
        // row matches, nothing changes.
        db.update(TABLE_DATA, values, COLUMN_ID +"\t= ?", new String[]{String.valueOf(gitems.getId())});

    }

    public SGitems findContacts(String name){

        // The name is bound as a parameter rather than joined into the SQL. Names need not be
        // unique, so only the first match is returned, or null if there is none.
        String sql = "Select * FROM "+ TABLE_DATA + " WHERE " + COLUMN_NAME+ " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        SGitems gitems = null;
        Cursor cursor = db.rawQuery(sql, new String[]{name});
        if (cursor.moveToFirst()){
            int get_id = Integer.parseInt(cursor.getString(0));
            String get_name = cursor.getString(1);
            String get_one = cursor.getString(2);
            String get_two = cursor.getString(3);
            gitems = new SGitems(get_id, get_name, get_one, get_two);

        }
        cursor.close();

        return gitems;

    }

    public void deleteContact(int id){
        SQLiteDatabase db = this.getWritableDatabase();
        // An id that matches no row deletes nothing and raises no error.
        db.delete(TABLE_DATA, COLUMN_ID + "\t= ?", new String[]{String.valueOf(id)});

    }
}
