package com.galnetra.dto

/**
 * One question's detail as the server sends it: the question text and its answers.
 */
data class QuestionAndAnswer(val question: String, val answer: List<Answer>)
