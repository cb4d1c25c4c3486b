/*
 * Room row in the usage table, keyed by a caller-supplied id.
 */
package com.galnetra.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "usage")
data class Usage(@PrimaryKey val id: Int, val rank: Int, val name: String)
