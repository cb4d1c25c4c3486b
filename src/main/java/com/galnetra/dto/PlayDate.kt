package com.galnetra.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per play. formatted holds the day and is stored in the date column that PlayDao counts
 * by.
 */
@Entity(tableName = "play")
data class PlayDate(
    val status: String,
    @ColumnInfo(name = "date") val formatted: String,
    var playCount: Int
) {
    /**
     * Left at 0, so every save inserts a new row with a generated key.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
