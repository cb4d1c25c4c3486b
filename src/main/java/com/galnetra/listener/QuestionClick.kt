/*
 * Callback that receives the Question the user tapped.
 */
package com.galnetra.listener

import com.galnetra.dto.Question

interface QuestionClick {
    fun questionOnClick(question: Question)
}
