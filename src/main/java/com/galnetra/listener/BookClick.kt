/*
 * Callback that receives the Book the user tapped.
 */
package com.galnetra.listener

import com.galnetra.dto.Book

interface BookClick {
    fun bookOnClick(book: Book)
}
