/*
 * Two Video callbacks with their position, one to play and one for another action.
 */
package com.galnetra.listener

import com.galnetra.dto.Video

interface PreVideoClick {
    fun videoOnPlayClick(position: Int, video: Video)
    fun videoOnActionClick(position: Int, video: Video)
}
