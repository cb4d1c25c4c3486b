/*
 * Saves books, replacing any existing row with the same primary key, lists all book rows
 * unordered, and deletes one book matched by its primary key.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.Book

@Dao
interface BookDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveBook(book: Book)

    @Query("SELECT * FROM book")
    fun getBooks(): List<Book>

    @Delete
    fun deleteBook(book: Book)
}
