/*
 * Saves shortcut types in bulk and clears them all at once; getShortcutTypes has no ORDER BY, so
 * SQLite returns the rows in no guaranteed order.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.ShortcutType

@Dao
interface ShortcutTypeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveShortcutTypes(category: List<ShortcutType>)

    @Query("SELECT * FROM shortcut_type")
    fun getShortcutTypes(): List<ShortcutType>

    @Query("DELETE FROM shortcut_type")
    fun clearShortcutTypes()
}
