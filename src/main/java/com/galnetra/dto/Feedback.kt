package com.galnetra.dto

/**
 * device holds the sender's Ban details as a JSON string; text is what the user typed.
 */
data class Feedback(
    val isSupporter: Boolean,
    val device: String,
    val text: String
)
