/*
 * Callback that receives the ShopType the user tapped.
 */
package com.galnetra.listener

import com.galnetra.dto.ShopType

interface ShopTypeClick {
    fun shopTypeOnClick(shopType: ShopType)
}
