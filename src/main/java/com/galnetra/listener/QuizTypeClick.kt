/*
 * Callback that receives the QuizType the user tapped.
 */
package com.galnetra.listener

import com.galnetra.dto.QuizType

interface QuizTypeClick {
    fun quizTypeOnClick(quizType: QuizType)
}
