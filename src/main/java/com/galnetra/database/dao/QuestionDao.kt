/*
 * Saves questions one at a time and lists the questions of one question type with the highest id
 * first.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.Question

@Dao
interface QuestionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveQuestion(question: Question)

    @Query("SELECT * FROM question WHERE question_type_id = :questionTypeId ORDER BY id DESC")
    fun getQuestionsWithQuestionTypeId(questionTypeId: Int): List<Question>

    /**
     * Returns a count rather than a Boolean, so callers test it against zero; a result of 0 means
     * no question with that id exists under that type.
     */
    @Query("SELECT COUNT(*) FROM question WHERE question_type_id = :questionTypeId AND id = :id")
    fun checkQuestionsExistence(
        questionTypeId: Int,
        id: Int
    ): Int
}
