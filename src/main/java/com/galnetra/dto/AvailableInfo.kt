/*
 * Wraps a list of Plan entries, each carrying its own features.
 */
package com.galnetra.dto

data class AvailableInfo(
    val plan: List<Plan>
)
