/*
 * Paired callbacks for a positive and a negative choice, with no arguments.
 */
package com.galnetra.listener

interface SheetClick {
    fun positiveOnClick()
    fun negativeOnClick()
}
