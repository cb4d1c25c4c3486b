/*
 * Saves typing records one at a time and returns all of them sorted descending by the value of the
 * date column.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.Typing

@Dao
interface TypingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveTyping(typing: Typing)

    @Query("SELECT * FROM typing ORDER BY date DESC")
    fun getTypingRecords(): List<Typing>
}
