package app.search2

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.database.LocalDatabase

/**
 * Reads and writes rows of the location_item table. Values always go in as parameters.
 */
class DatabaseClient(private val database: LocalDatabase) {

    /** Inserts the row, or replaces the one with the same key. */
    fun put(key: String, historySource: String, generatedFrom: String, selectedAt: Long, value: String) {
        val values = ContentValues().apply {
            put(COL_KEY, key)
            put(COL_HISTORY_SOURCE, historySource)
            put(COL_GENERATED_FROM, generatedFrom)
            put(COL_SELECTED_AT, selectedAt)
            put(COL_VALUE, value)
        }
        database.db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** The v column of the rows of one history source, newest selected_at first; a null limit reads all. */
    fun list(historySource: String, limit: Int?): List<String> =
        database.db.query(
            TABLE, arrayOf(COL_VALUE), "$COL_HISTORY_SOURCE=?", arrayOf(historySource),
            null, null, "$COL_SELECTED_AT DESC", limit?.toString()
        ).use { cursor ->
            buildList { while (cursor.moveToNext()) add(cursor.getString(0)) }
        }

    /** Deletes the row with this key and history source; returns the count deleted. */
    fun delete(key: String, historySource: String): Int =
        database.db.delete(TABLE, "$COL_KEY=? and $COL_HISTORY_SOURCE=?", arrayOf(key, historySource))

    fun deleteAll() {
        database.db.delete(TABLE, null, null)
    }

    private companion object {
        const val TABLE = "location_item"
        const val COL_KEY = "key"
        const val COL_HISTORY_SOURCE = "history_source"
        const val COL_GENERATED_FROM = "generated_from"
        const val COL_SELECTED_AT = "selected_at"
        const val COL_VALUE = "v"
    }
}
