/*
 * Callback that receives the Shop the user tapped.
 */
package com.galnetra.listener

import com.galnetra.dto.Shop

interface ShopClick {
    fun shopOnClick(shop: Shop)
}
