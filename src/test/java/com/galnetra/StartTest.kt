/*
 * Starts the app from its splash screen under Robolectric and checks where each start ends: at
 * home with pages and banners, at the ban or update panel, or at the network panel. withData edits
 * one stub server data file for the length of a block and then writes the old text back, so each
 * test sees its own variant of one server answer. Native graphics mode and fixed screen qualifiers
 * let the home test draw the real view tree into a bitmap of a known size.
 */
package com.galnetra

import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galnetra.activity.SplashScreenActivity
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
        // Lets banners and images settle before the picture is taken.
        idle(500)

        val root = home.window.decorView
        // The bitmap takes the decor view's laid-out size, which follows from the configured
        // qualifiers. A zero width or height would make createBitmap throw.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // The path is relative to the working directory, so the target directory must already
        // exist or the stream cannot be opened.
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Home shows: " + texts(root) + "; banners: " + banners.adapter!!.itemCount)
    }

    /**
     * setup() runs create, start, resume and makes the activity visible, so the splash begins its
     * checks at once.
     */
    private fun splash() = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()

    /** Runs [block] with the stub server's copy of [route] changed by [change]. */
    private fun withData(route: String, change: (String) -> String, block: () -> Unit) {
        val file = AppTest.dataDir.resolve(route).toFile()
        val kept = file.readText()
        file.writeText(change(kept))
        // Restores the kept text even when block fails, so no later test sees the changed data.
        try { block() } finally { file.writeText(kept) }
    }

    @Test
    fun aBannedDeviceStopsAtTheBanPanel() {
        // Built before the data change, because the added ban entry must carry this device's own
        // brand, device and settingId.
        val splash = splash()
        withData("ban", {
            // Appends one entry by dropping the array's closing bracket and adding a new one. The
            // trimmed text must therefore end with its bracket for the entry to land inside the
            // array.
            it.trim().removeSuffix("]") + """,{"name":"t","brand":"${splash.brand}","device":"${splash.device}","settingId":"${splash.settingId}","reason":"t"}]"""
        }) {
            waitUntil("ban panel") { splash.binding.gpBan.visibility == View.VISIBLE }
            // No activity is started: the ban panel is the end of the start.
            assertNull(shadowOf(splash).nextStartedActivity)
        }
    }

    @Test
    fun aNewerVersionShowsTheUpdatePanel() = withData("app-status", { it.replace("\"1.0\"", "\"2.0\"") }) {
        val splash = splash()
        waitUntil("update panel") { splash.binding.gpUpdate.visibility == View.VISIBLE }
        splash.binding.tvCancel.performClick()
        follow<MainActivity>(splash)
    }

    @Test
    fun offlineFreeUserWaitsForRetryWhileAStoredSupporterGoesHome() {
        val network = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Saved before it is cleared, so the connection can be restored later in the test.
        val online = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        network.setActiveNetworkInfo(null)
        val free = splash()
        idle(400)
        assertEquals(View.VISIBLE, free.binding.gpNetwork.visibility)
        // Retrying while still offline starts nothing.
        free.binding.btnRetry.performClick()
        assertNull(shadowOf(free).nextStartedActivity)
        network.setActiveNetworkInfo(online)
        free.binding.btnRetry.performClick()
        follow<MainActivity>(free)

        // Stores a supporter type and level. With no network, this user is still sent on to home.
        context.getSharedPreferences("compute_pref", Context.MODE_PRIVATE).edit()
            .putString("user_type", "supporter_user").putInt("user_level", 2).commit()
        network.setActiveNetworkInfo(null)
        val supporter = splash()
        idle(400)
        val home = shadowOf(supporter).nextStartedActivity
        // The default is true, so the assertion passes only if the extra is present and set to
        // false.
        assertFalse(home.getBooleanExtra("online", true))
    }
}
