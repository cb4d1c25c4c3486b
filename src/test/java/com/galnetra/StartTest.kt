package com.galnetra

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The app's start, as the README's start command runs it: splash to home, printed and pictured. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest : AppTest() {

    @Test
    fun splashReachesHomeWithPagesAndBanners() {
        val home = startHome()
        val banners = home.findViewById<ViewPager2>(R.id.vp_banner)
        waitUntil("banners") { (banners.adapter?.itemCount ?: 0) > 0 }
        assertEquals(11, home.findViewById<RecyclerView>(R.id.rv_page).adapter!!.itemCount)
        idle(500)

        val root = home.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Home shows: " + texts(root) + "; banners: " + banners.adapter!!.itemCount)
    }
}
