package com.galnetra.dto

import android.content.Intent

/**
 * One tile of a page grid: its title, the URL of its icon and the screen it opens.
 */
data class Page(
    val name: String,
    val icon: String,
    val intent: Intent
)
