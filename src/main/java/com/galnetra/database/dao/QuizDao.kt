/*
 * Holds quizzes per quiz type: it saves a batch, reads one type's quizzes while dropping rows
 * whose text is empty or NULL, since NULL<>'' is not true in SQL, and clears one type.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.Quiz

@Dao
interface QuizDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveQuiz(quiz: List<Quiz>)

    @Query("SELECT * FROM quiz WHERE quiz_type_id = :quizTypeId AND text<>''")
    fun getQuiz(quizTypeId: Int): List<Quiz>

    @Query("DELETE FROM quiz WHERE quiz_type_id = :quizTypeId")
    fun clearQuiz(quizTypeId: Int)
}
