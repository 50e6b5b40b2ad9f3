/*
 * Declares the history database, its one DAO and the schema step from version 1 to 2. The
 * implementation opens at version 2, creates or drops the single history table, and reports
 * changes to that table to the tracker. A fresh install gets the confidence column from the create
 * statement, and a database at version 1 gets it through MIGRATION_1_2.
 */
package io.github.subhamtyagi.ocr.data.room

import android.database.sqlite.SQLiteDatabase
import unnamed.AppSettings
import unnamed.OpenHelper
import unnamed.RoomDatabaseBase
import unnamed.SchemaMigration
import unnamed.TriggerBasedInvalidationTracker
import unnamed.InvalidationTracker

abstract class HistoryDatabase : RoomDatabaseBase() {
    abstract fun historyDao(): AppSettings

    companion object {
        /** Version 2 adds the confidence column. */
        @JvmField val MIGRATION_1_2: SchemaMigration = object : SchemaMigration(1, 2) {
            // SQLite accepts a NOT NULL column added by ALTER TABLE only when it has a non-null
            // default, so rows written under version 1 read confidence 0.
            override fun migrate(db: SQLiteDatabase) = db.execSQL("ALTER TABLE history ADD COLUMN confidence INTEGER NOT NULL DEFAULT 0")
        }
    }
}

class HistoryDatabase_Impl : HistoryDatabase() {
    /**
     * Built on the first historyDao call and returned every time after that.
     */
    private val dao by lazy { AppSettings(this) }

    override fun historyDao() = dao

    override fun createOpenHelper() = object : OpenHelper(2) {
        override fun createAllTables(db: SQLiteDatabase) = db.execSQL("CREATE TABLE IF NOT EXISTS history (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "title TEXT NOT NULL, text TEXT NOT NULL, imagePath TEXT NOT NULL, confidence INTEGER NOT NULL)")

        override fun dropAllTables(db: SQLiteDatabase) = db.execSQL("DROP TABLE IF EXISTS history")
    }

    /**
     * DatabaseRunner calls changed("history") after each write, and this tracker watches that same
     * table name.
     */
    override fun createTracker() = InvalidationTracker(TriggerBasedInvalidationTracker("history"))
}
