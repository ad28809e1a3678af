/*
 * Wraps one SQLite database opened through SQLiteOpenHelper and keeps a process-wide instance.
 * getInstance asks the application for a wrapper and opens it whenever there is no instance or its
 * database is missing or closed. A subclass must also implement DBOpenInterface. open takes the
 * file name and version from that interface, and the inner helper forwards the create and upgrade
 * callbacks to it. getDB hands out the single writable database.
 */
package com.kakao.wheel.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kakao.wheel.application.BaseApplication;

public class BaseDatabaseWrapper {

    /**
     * The lock is taken only when the cheap check fails, and the check is repeated inside it so
     * two threads don't both replace and open the instance. After close(), isOpen is false, so the
     * next call fetches and opens a wrapper again.
     */
    public final static BaseDatabaseWrapper getInstance() {

        if (instance == null || instance.db == null || !instance.db.isOpen()) {
            synchronized (BaseDatabaseWrapper.class) {
                if (instance == null || instance.db == null || !instance.db.isOpen()) {
                    instance = BaseApplication.context.getDatabaseWrapper();
                    instance.open();
                }
            }
        }

        return instance;
    }

    /**
     * volatile so a thread doing the unlocked first check sees the instance another thread
     * assigned.
     */
    private static volatile BaseDatabaseWrapper instance;

    private DatabaseOpenHelper dbOpenHelper;
    private SQLiteDatabase db;
    private Context context;
    private DBOpenInterface dbOpenInterface;

    /**
     * Forwards SQLiteOpenHelper's lifecycle callbacks to dbOpenInterface, which open sets before
     * the helper is built.
     */
    private class DatabaseOpenHelper extends SQLiteOpenHelper {

        public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (dbOpenInterface != null) {
                dbOpenInterface.onCreate(db);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (dbOpenInterface != null) {
                dbOpenInterface.onUpgrade(db, oldVersion, newVersion);
            }
        }
    }

    public interface DBOpenInterface {
        String getDBName();

        int getDBVersion();

        void onCreate(SQLiteDatabase db);

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    public BaseDatabaseWrapper(Context context) {
        this.context = context;
    }

    public BaseDatabaseWrapper open() throws SQLException {
        // The subclass itself must implement DBOpenInterface; otherwise open fails with a
        // RuntimeException before any database is touched.
        if (this instanceof DBOpenInterface) {
            dbOpenInterface = (DBOpenInterface) this;
        } else {
            throw new RuntimeException("널 DBOpenInterface 를 구현하지 않았어!");
        }

        dbOpenHelper = new DatabaseOpenHelper(context, dbOpenInterface.getDBName(), null, dbOpenInterface.getDBVersion());
        // Opening here runs onCreate the first time the file is made, or onUpgrade when the stored
        // version is lower than getDBVersion.
        db = dbOpenHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes only the database; the next getInstance sees it closed and reopens through a new
     * wrapper.
     */
    public void close() {
        db.close();
    }

    public SQLiteDatabase getDB() {
        return db;
    }
}
