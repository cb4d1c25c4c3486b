/*
 * Plain immutable holder of twelve strings and three Boolean flags; it has no Room annotations and
 * is not in CGDatabase's entity list, so nothing persists it.
 */
package com.galnetra.dto

data class AppStatus(
    val title: String,
    val message: String,
    val negative: String,
    val positive: String,
    val show: Boolean,
    val force: Boolean,
    val supporter: Boolean,
    val type: String,
    val url: String,
    val directUrl: String,
    val version: String,
    val icon: String,
    val supporterGuide: String,
    val keyboard: String,
    val scriptApiUrl: String
)
