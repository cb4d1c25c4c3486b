/*
 * Batch-saves answers and reads or deletes them by the pair of question type id and question id,
 * so the two ids together select one question's answers; reads list the highest id first.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.Answer

@Dao
interface QuestionAnswerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAnswer(answer: List<Answer>)

    @Query(
        "SELECT * FROM answer WHERE question_type_id = :questionTypeId AND question_id = :questionId ORDER BY id DESC"
    )
    fun getAnswerWithQuestionTypeIdAndQuestionId(
        questionTypeId: Int,
        questionId: Int
    ): List<Answer>

    /**
     * Deleting first and then calling saveAnswer with the fresh list replaces a question's answers
     * entirely, whereas saveAnswer alone keeps old rows whose ids are absent from the new list.
     */
    @Query(
        "DELETE FROM answer WHERE question_type_id = :questionTypeId AND question_id = :questionId"
    )
    fun deleteAnswer(
        questionTypeId: Int,
        questionId: Int
    )
}
