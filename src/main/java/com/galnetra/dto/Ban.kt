package com.galnetra.dto

/**
 * One device of the ban list: a device is banned when brand, device and settingId (ANDROID_ID) all
 * match. Also sent, serialized, as the device description of feedback and limit reports, where
 * name and reason stay empty.
 */
data class Ban(
    val name: String,
    val brand: String,
    val device: String,
    val settingId: String,
    val reason: String
)
