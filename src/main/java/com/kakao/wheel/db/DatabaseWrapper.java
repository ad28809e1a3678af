/*
 * Concrete wrapper for the file data.db at schema version 1, which creates the location_item table
 * when the file is first made.
 */
package com.kakao.wheel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper extends BaseDatabaseWrapper implements BaseDatabaseWrapper.DBOpenInterface {
    private static final String FILE_PATH = "data.db";

    public DatabaseWrapper(Context context) {
        super(context);
    }

    @Override
    public String getDBName() {
        return FILE_PATH;
    }

    @Override
    public int getDBVersion() {
        // Raising this number makes SQLiteOpenHelper call onUpgrade. That method is empty, so
        // existing tables would keep their current shape.
        return 1;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, not on every open.
        db.execSQL(DataBases._CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
