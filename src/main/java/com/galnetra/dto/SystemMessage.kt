/*
 * Pairs a message with a view id string; equality compares both fields.
 */
package com.galnetra.dto

data class SystemMessage(
    val viewId: String,
    val message: String
)
