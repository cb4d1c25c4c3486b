package com.galnetra

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnetra.activity.SplashScreenActivity
import com.galnetra.database.CGDatabase
import com.galnetra.database.DatabaseProvider
import com.galnetra.stub.StubServer
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

/**
 * Base of the app's tests: one stub server for the whole run (on a copy of stubs/data, so a test
 * may change its copy), the galnetra.server setting pointing the app at it, and the app's own
 * singletons reset before each test. Activities are joined as the app joins them: each next screen
 * is built from the Intent the previous one started.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        val dataDir: Path by lazy {
            val dir = Files.createTempDirectory("galnetra-data")
            File("stubs/data").copyRecursively(dir.toFile())
            dir
        }
        val server: StubServer by lazy {
            StubServer(dataDir, 0).also { it.start() }
        }
    }

    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetApp() {
        // Set before each test: a test class with its own Robolectric config runs in another
        // sandbox, with its own server, and sets this too.
        System.setProperty("galnetra.server", server.baseUrl())
        server.failing().clear()
        GlobalData.isSupporter = false
        GlobalData.level = 0
        GlobalData.userName = ""
        GlobalData.userExpireDate = ""
        GlobalData.userAccessKey = ""
        GlobalData.isUnicode = true
        GlobalData.messageList = emptyList()
        GlobalData.baseUrl = server.baseUrl()
        DatabaseProvider::class.java.getDeclaredField("database").apply { isAccessible = true }.let {
            (it.get(DatabaseProvider) as CGDatabase?)?.close()
            it.set(DatabaseProvider, null)
        }
        context.deleteDatabase("galnetra.db")
    }

    /** Runs [block] while the stub drops every request to [path]. */
    fun <T> dropping(path: String, block: () -> T): T {
        server.failing().add(path)
        try { return block() } finally { server.failing().remove(path) }
    }

    /** Runs the main looper (moving its clock on a little) until [done] holds. */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Builds and resumes the activity that [from] started last, from that very Intent. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> follow(from: Activity): T {
        var intent: Intent? = null
        waitUntil("an activity started by ${from.javaClass.simpleName}") {
            intent = shadowOf(from).nextStartedActivity
            intent != null
        }
        val cls = Class.forName(intent!!.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The app's start: the launcher activity, then home once the stub server has answered. */
    fun startHome(): MainActivity {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        return follow(splash)
    }

    /** Home's list of pages (its binding is private to MainActivity). */
    fun pages(home: MainActivity): RecyclerView = home.findViewById(R.id.rv_page)

    /** Taps home's page named [name]. */
    fun openPage(home: MainActivity, name: String) {
        val list = pages(home)
        waitUntil("pages") { (list.adapter?.itemCount ?: 0) > 0 }
        clickRow(list, texts(list).indexOf(name).also { check(it >= 0) { "no page $name" } })
    }

    /** Every text shown under [view], depth first. */
    fun texts(view: View): List<String> = when (view) {
        is RecyclerView -> {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            view.layout(0, 0, 1080, 4000)
            (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> if (view.visibility == View.VISIBLE && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        else -> emptyList()
    }

    /** Clicks the row [position] of [list] as a user would tap it. */
    fun clickRow(list: RecyclerView, position: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        list.scrollToPosition(position)
        list.layout(0, 0, 1080, 4000)
        val row = list.findViewHolderForAdapterPosition(position)?.itemView ?: error("no row $position")
        (clickable(row) ?: error("nothing to tap in row $position")).performClick()
    }

    /** The first view under [view], depth first, that has a click listener: what a tap reaches. */
    fun clickable(view: View): View? {
        if (view.hasOnClickListeners()) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) clickable(view.getChildAt(i))?.let { return it }
        return null
    }
}
