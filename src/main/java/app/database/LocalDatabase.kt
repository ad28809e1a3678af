package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.kakao.wheel.db.DataBases

/**
 * The app's local database, file data.db at version 1. It holds one table, location_item: the
 * origins and destinations the user picked, v keeping each one as JSON.
 */
class LocalDatabase(context: Context) : SQLiteOpenHelper(context, FILE_NAME, null, VERSION) {

    lateinit var db: SQLiteDatabase
        private set

    fun open(): LocalDatabase {
        db = writableDatabase
        return this
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(DataBases._CREATE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    companion object {
        const val FILE_NAME = "data.db"
        const val VERSION = 1
    }
}
