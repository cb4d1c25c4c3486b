/*
 * One release entry: its version, its date and the text of its changes.
 */
package com.galnetra.dto

data class Changelog(
    val version: String,
    val date: String,
    val changes: String
)
