package com.galnetra.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Listed among the database entities; no code reads or writes it.
 */
@Entity(tableName = "question_quiz")
data class QuestionQuiz(@PrimaryKey val id: Int)
