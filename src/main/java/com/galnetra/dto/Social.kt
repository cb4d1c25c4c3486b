package com.galnetra.dto

/**
 * logo is an image URL; url is opened with ACTION_VIEW when the row is tapped.
 */
data class Social(
    val name: String,
    val url: String,
    val logo: String
)
