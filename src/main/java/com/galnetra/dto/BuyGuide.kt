package com.galnetra.dto

/**
 * normalUse and professionalUse are ordered by rank, so rank n is at index n - 1.
 */
data class BuyGuide(
    val category: List<Usage>,
    val normalUse: List<Specification>,
    val professionalUse: List<Specification>
)
