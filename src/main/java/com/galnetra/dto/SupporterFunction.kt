/*
 * Three-string value type whose equality and copy cover icon, title and description.
 */
package com.galnetra.dto

data class SupporterFunction(
    val icon: String,
    val title: String,
    val description: String
)
