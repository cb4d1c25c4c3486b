package com.galnetra.dto

import java.util.Comparator

class BookSorter: Comparator<Book> {
    override fun compare(p0: Book, p1: Book): Int {
        // Case-sensitive comparison by character code, like VideoSorter.
        return (p0.name).compareTo((p1.name))
    }
}
