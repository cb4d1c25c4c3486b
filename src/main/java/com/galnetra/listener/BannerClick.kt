/*
 * Callback that receives the Banner the user tapped.
 */
package com.galnetra.listener

import com.galnetra.dto.Banner

interface BannerClick {
    fun bannerOnClick(banner: Banner)
}
