/*
 * Plain value holder whose data-class equality and copy cover all four fields.
 */
package com.galnetra.dto

data class Supporter(
    val name: String,
    val level: Int,
    val expireDate: String,
    val accessKey: String
)
