/*
 * Bulk-saves usage rows, lists them in ascending id order, and wipes the table; clearing before a
 * save removes rows whose ids are absent from the new list.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.Usage

@Dao
interface UsageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveUsage(usageList: List<Usage>)

    @Query("SELECT * FROM usage ORDER BY id ASC")
    fun getUsages(): List<Usage>

    @Query("DELETE FROM usage")
    fun clearUsages()
}
