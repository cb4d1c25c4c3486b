/*
 * Keeps shortcuts grouped by shortcut_type_id, with a batch save using replace-on-conflict, a
 * per-type read in ascending id order, and a per-type delete that leaves the shortcuts of other
 * types in place.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.Shortcut

@Dao
interface ShortcutDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveShortcuts(shortcut: List<Shortcut>)

    @Query("SELECT * FROM shortcut WHERE shortcut_type_id = :shortcutTypeId ORDER BY id ASC")
    fun getShortcuts(shortcutTypeId: Int): List<Shortcut>

    @Query("DELETE FROM shortcut WHERE shortcut_type_id = :shortcutTypeId")
    fun clearShortcuts(shortcutTypeId: Int)
}
