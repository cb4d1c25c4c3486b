package com.galnetra.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The time API's answer (status, formatted) and, once formatted is cut to the day, one row per
 * download stored in the date column that DownloadDao counts by.
 */
@Entity(tableName = "download")
data class DownloadDate(
    val status: String,
    @ColumnInfo(name = "date") var formatted: String,
    var downloadCount: Int
) {
    /**
     * Left at 0, so every save inserts a new row with a generated key.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
