package com.galnetra.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * option1 is always the right answer; the quiz screen shuffles the four options before showing
 * them. Rows with empty text are left out of the offline quiz.
 */
@Entity(tableName = "quiz")
data class Quiz(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "quiz_type_id") val quizTypeId: Int,
    val question: String,
    val text: String,
    val option1: String,
    val option2: String,
    val option3: String,
    val option4: String
)
