package com.galnetra.dto

/**
 * description "true" or "false" shows an availability icon; any other value is shown as text.
 */
data class Features(
    val title: String,
    val description: String
)
