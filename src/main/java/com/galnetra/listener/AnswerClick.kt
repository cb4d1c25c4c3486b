/*
 * Callback for answer taps, receiving either a URL or a tutorial string.
 */
package com.galnetra.listener

interface AnswerClick {
    fun answerUrlOnClick(url:String)
    fun answerTutorialClick(tutorial:String)
}
