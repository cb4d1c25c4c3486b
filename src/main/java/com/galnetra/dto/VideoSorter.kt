package com.galnetra.dto

import java.util.Comparator

class VideoSorter: Comparator<Video> {
    override fun compare(p0: Video, p1: Video): Int {
        // Case-sensitive comparison by character code, so "Zoo" sorts before "apple".
        return (p0.title).compareTo((p1.title))

    }
}
