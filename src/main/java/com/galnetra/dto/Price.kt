package com.galnetra.dto

/**
 * One pricing card; every field is shown as text, and an empty discountAmount means no discount.
 */
data class Price(
    val duration: String,
    val amount: String,
    val discountAmount: String,
    val type: String
)
