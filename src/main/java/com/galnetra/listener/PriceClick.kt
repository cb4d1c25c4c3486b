/*
 * Callback for a price tap that passes no data about what was tapped.
 */
package com.galnetra.listener

interface PriceClick {
    fun priceOnClick()
}
