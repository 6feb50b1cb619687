/*
 * Opens the shared SQLite database and creates two tables: history_info for text entries tagged
 * with an integer flag, and select_city_info for city names. Creation and upgrade run the same
 * statements, so an upgrade only adds tables that are missing and never alters or drops existing
 * ones.
 */
package com.syvevan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AsgDbHelper extends SQLiteOpenHelper {

    public String createHistorySql = "create table if not exists history_info(_id integer primary key autoincrement, content text, flag integer)";
    public String createCitySql = "create table if not exists select_city_info(_id integer primary key autoincrement, name text)";

    public AsgDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL(createHistorySql);
        db.execSQL(createCitySql);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTables(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Each statement uses if not exists, so running them again on upgrade keeps existing rows.
        createTables(sqLiteDatabase);
    }
}
