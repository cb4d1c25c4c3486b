/*
 * Callback that receives the Typing history entry the user tapped.
 */
package com.galnetra.listener

import com.galnetra.dto.Typing

interface HistoryClick {
    fun historyOnClick(typing: Typing)
}
