package com.galnetra.dto

import androidx.room.Entity

/**
 * level is the only var; reassigning it also changes equals and hashCode.
 * The normal and professional lists may reuse the same ids, so level is part of the key.
 */
@Entity(tableName = "specification", primaryKeys = ["id", "level"])
data class Specification(
    val id: Int,
    val rank: Int,
    val brand: String,
    val cpu: String,
    val gpu: String,
    val memory: String,
    val storage: String,
    val recommendedBrand: String,
    val recommendedCpu: String,
    val recommendedGpu: String,
    val recommendedMemory: String,
    val recommendedStorage:String,
    var level: String,
)
