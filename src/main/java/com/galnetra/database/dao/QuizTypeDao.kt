/*
 * Stores quiz types in bulk, returns them ordered by sort ascending, so sort 1 comes before sort
 * 2, and clearQuizTypes deletes every row in the table.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.QuizType

@Dao
interface QuizTypeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveQuizTypes(quizType: List<QuizType>)

    @Query("SELECT * FROM quiz_type ORDER BY sort ASC")
    fun getQuizTypes(): List<QuizType>

    @Query("DELETE FROM quiz_type")
    fun clearQuizTypes()
}
