/*
 * Callback that receives the QuestionType the user tapped.
 */
package com.galnetra.listener

import com.galnetra.dto.QuestionType

interface QuestionTypeClick {
    fun questionTypeOnClick(questionType: QuestionType)
}
