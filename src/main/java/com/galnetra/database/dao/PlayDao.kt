/*
 * Mirrors DownloadDao for PlayDate rows: it saves each play and counts the rows whose date text
 * equals the given string exactly.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.PlayDate

@Dao
interface PlayDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun savePlay(play: PlayDate)

    @Query("SELECT COUNT(*) FROM play WHERE date = :date")
    fun getPlayCount(date: String): Int
}
