/*
 * Saves question types one at a time with replace-on-conflict and returns all of them ordered by
 * sort descending, so larger sort values come first.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.QuestionType

@Dao
interface QuestionTypeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveQuestionType(questionType: QuestionType)

    @Query("SELECT * FROM question_type ORDER BY sort DESC")
    fun getQuestionType(): List<QuestionType>
}
