/*
 * One plan with its title, icon and the features it lists.
 */
package com.galnetra.dto

data class Plan(
    val title: String,
    val icon: String,
    val features: List<Features>
)
