package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/** One row of table history. */
class ScanEntry(val id: Long, val title: String, val text: String, val imagePath: String, val confidence: Int)

/** The history DAO over [database]. */
class AppSettings(@JvmField val database: RoomDatabaseBase)

/** Kind 1: inserts [entry] and returns its row id. */
class ScanDaoCall(val dao: AppSettings, val entry: ScanEntry, val kind: Int) : (SQLiteDatabase) -> Any? {
    override fun invoke(db: SQLiteDatabase): Any? = db.insertOrThrow("history", null, ContentValues().apply {
        put("title", entry.title)
        put("text", entry.text)
        put("imagePath", entry.imagePath)
        put("confidence", entry.confidence)
    })
}

/** Kind 1: the history rows, newest first; kind 5: a language code as it is. */
class ReaderLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        if (kind != 1) return value
        return (value as SQLiteDatabase).rawQuery("SELECT id, title, text, imagePath, confidence FROM history ORDER BY id DESC", null).use {
            List(it.count) { _ -> it.moveToNext(); ScanEntry(it.getLong(0), it.getString(1), it.getString(2), it.getString(3), it.getInt(4)) }
        }
    }
}

object DatabaseRunner {
    /** Runs [block] on the writable database, in a transaction when asked; a write is told to the tracker. */
    @JvmStatic fun execute(db: RoomDatabaseBase, readOnly: Boolean, inTransaction: Boolean, block: (SQLiteDatabase) -> Any?): Any? {
        val sql = (db.connectionManager!!.driver as SupportDriver).helper.writableDatabase
        val result = if (!inTransaction) block(sql) else {
            sql.beginTransaction()
            try { block(sql).also { sql.setTransactionSuccessful() } } finally { sql.endTransaction() }
        }
        if (!readOnly) db.invalidationTracker.implementation.changed("history")
        return result
    }
}
