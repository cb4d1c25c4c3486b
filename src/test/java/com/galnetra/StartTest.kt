package com.galnetra

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun splashReachesHomeWithPagesAndBanners() {
        val home = startHome()
        val banners = home.findViewById<ViewPager2>(R.id.vp_banner)
        waitUntil("banners") { (banners.adapter?.itemCount ?: 0) > 0 }
        assertEquals(11, home.findViewById<RecyclerView>(R.id.rv_page).adapter!!.itemCount)
        println(texts(home.window.decorView))
    }
}
