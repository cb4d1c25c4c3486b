package com.galnetra.dto

import java.util.Comparator

class BookSorter: Comparator<Book> {
    override fun compare(first: Book, second: Book): Int {
        // Case-sensitive comparison by character code, like VideoSorter.
        return first.name.compareTo(second.name)
    }
}
