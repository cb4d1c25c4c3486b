/*
 * Groups a campaign flag, color, description, integer start and end, and Price entries.
 */
package com.galnetra.dto

data class SupporterPrice(
    val campaign: Boolean,
    val color: String,
    val description: String,
    val end: Int,
    val price: List<Price>,
    val start: Int
)
