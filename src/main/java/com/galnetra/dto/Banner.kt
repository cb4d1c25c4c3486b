package com.galnetra.dto

/**
 * One banner of home. image is shown; type picks the action on a tap: 1 opens web, 2 plays video,
 * 3 the supporter screens, 4 typing, 5 shops, 6 the book of bookUrl/bookName/bookSize, 7 feedback,
 * 8 Q&A. Fields a type does not use stay empty.
 */
data class Banner(
    val image: String,
    val type: Int,
    val web: String,
    val video: String,
    val bookUrl: String,
    val bookName: String,
    val bookSize: String
)
