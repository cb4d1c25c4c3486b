package com.galnetra.database

import android.content.Context
import androidx.room.Room

/**
 * Holds the single shared database handle for the app.
 */
object DatabaseProvider {
    private var database: CGDatabase? = null

    // Synchronized, so two threads asking at once do not build two databases.
    @Synchronized
    fun instance(context: Context): CGDatabase {
        // Built on the first call and reused by later calls.
        if (database == null) {
            database = Room.databaseBuilder(
                context,
                CGDatabase::class.java,
                "galnetra.db"
            )
                .fallbackToDestructiveMigration().build()
        }
        return database!!
    }
}
