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

    /**
     * Oldest first (by date, then by id); HistoryActivity reverses it to show the newest first.
     */
    @Query("SELECT * FROM typing ORDER BY date, id")
    fun getTypingRecords(): List<Typing>
}
