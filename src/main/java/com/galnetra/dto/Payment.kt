package com.galnetra.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The registration kept on the device; accessKey is the key the members list is searched for.
 */
@Entity(tableName = "payment")
data class Payment(
    @PrimaryKey val accessKey: String,
    val name: String,
    val username: String,
    val date: String
)
