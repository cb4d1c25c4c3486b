/*
 * Callback that receives the tapped Video and its position in the list.
 */
package com.galnetra.listener

import com.galnetra.dto.Video

interface VideoClick {
    fun videoOnClick(position:Int, video: Video)
}
