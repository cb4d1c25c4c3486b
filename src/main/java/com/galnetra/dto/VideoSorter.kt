/*
 * Orders videos by title through String.compareTo, so comparison is case-sensitive.
 */
package com.galnetra.dto

import java.util.Comparator

class VideoSorter: Comparator<Video> {
    override fun compare(first: Video, second: Video): Int {
        return first.title.compareTo(second.title)

    }
}
