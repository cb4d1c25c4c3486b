/*
 * Records DownloadDate rows and counts how many share an exact date string; the match is textual,
 * so dates written in different formats never count together.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.DownloadDate

@Dao
interface DownloadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveDownload(download: DownloadDate)

    @Query("SELECT COUNT(*) FROM download WHERE date = :date")
    fun getDownloadCount(date: String): Int
}
