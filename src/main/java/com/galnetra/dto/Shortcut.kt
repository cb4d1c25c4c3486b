package com.galnetra.dto

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Rows are keyed by id within their shortcut type.
 */
@Entity(tableName = "shortcut", primaryKeys = ["id", "shortcut_type_id"])
data class Shortcut(
    val id: Int,
    @ColumnInfo(name = "shortcut_type_id") val shortcutTypeId: Int,
    val key: String,
    val action: String
)
