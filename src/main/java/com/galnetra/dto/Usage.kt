package com.galnetra.dto

/**
 * Equality and hashCode compare id, rank and name together.
 */
data class Usage(val id: Int, val rank: Int, val name: String)
