/*
 * Walks the buy guide: home's Buy Guide page opens an info screen, and its Start button opens the
 * guide. The guide fills a chip group with usages, and once a usage chip and a user level are
 * picked, Recommend shows a brand and two sets of CPU, memory, GPU and storage answers. A failing
 * buy-guide path checks that loading ends with a Connection Error toast for both free and
 * supporter users. For a supporter, an online visit stores the usages and both levels'
 * specifications in Room. The last test then serves the guide from Room, with no network and the
 * server's buy-guide data file moved aside.
 */
package com.galnetra

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import com.galnetra.activity.BuyGuideActivity
import com.galnetra.activity.BuyGuideInfoActivity
import com.galnetra.database.DatabaseProvider
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

class BuyGuideTest : AppTest() {

    /** Home → Buy Guide → Start: the guide screen once its usage chips are up. */
    private fun openGuide(home: MainActivity): BuyGuideActivity {
        // Finds the page by its shown name through AppTest.openPage.
        openPage(home, "Buy Guide")
        val info: BuyGuideInfoActivity = follow(home)
        info.findViewById<View>(R.id.btn_start).performClick()
        val guide: BuyGuideActivity = follow(info)
        // Three chips is the number of usages in the server's guide, and the choice card must be
        // visible once they are up.
        waitUntil("usage chips") { guide.findViewById<ChipGroup>(R.id.cg_usage).childCount == 3 }
        assertEquals(View.VISIBLE, guide.findViewById<View>(R.id.cv_choice).visibility)
        return guide
    }

    private fun tapUsage(guide: Activity, name: String) {
        // Clicks the first chip whose text matches; first throws when none does, which fails the
        // test. Clicking a checked chip again unchecks it.
        val group = guide.findViewById<ChipGroup>(R.id.cg_usage)
        (0 until group.childCount).map { group.getChildAt(it) as Chip }.first { it.text == name }.performClick()
    }

    private fun text(guide: Activity, id: Int) = guide.findViewById<TextView>(id).text.toString()

    @Test
    fun professionalRecommendationForAPickedUsage() {
        val guide = openGuide(startHome())
        tapUsage(guide, "Programming")
        // R.id.professional and R.id.normal are the two user levels; Recommend goes through only
        // when a level and a usage are both picked.
        guide.findViewById<View>(R.id.professional).performClick()
        guide.findViewById<View>(R.id.btn_recommend).performClick()

        // A valid recommendation replaces the choice card with the specification card.
        assertEquals(View.VISIBLE, guide.findViewById<View>(R.id.cv_specification).visibility)
        assertEquals(View.GONE, guide.findViewById<View>(R.id.cv_choice).visibility)
        // These are the professional answers for Programming in the server's guide data.
        assertEquals("Workstation line", text(guide, R.id.tv_brand_ans))
        assertEquals("Eight-core 3.5 GHz", text(guide, R.id.tv_cpu_ans))
        assertEquals("16 GB", text(guide, R.id.tv_memory_ans))
        assertEquals("4 GB dedicated", text(guide, R.id.tv_gpu_ans))
        assertEquals("1 TB SSD", text(guide, R.id.tv_storage_ans))
        assertEquals("Twelve-core 4.0 GHz", text(guide, R.id.tv_rec_cpu_ans))
        assertEquals("32 GB", text(guide, R.id.tv_rec_memory_ans))
        assertEquals("8 GB dedicated", text(guide, R.id.tv_rec_gpu_ans))
        assertEquals("1 TB NVMe SSD", text(guide, R.id.tv_rec_storage_ans))
    }

    @Test
    fun aFailedGuideRequestEndsTheLoadingWithAnError() {
        // Only buy-guide fails, so the splash and home requests still succeed.
        server.failing().add("buy-guide")
        val home = startHome()
        openPage(home, "Buy Guide")
        val info: BuyGuideInfoActivity = follow(home)
        info.findViewById<View>(R.id.btn_start).performClick()
        val guide: BuyGuideActivity = follow(info)
        waitUntil("the error toast") { ShadowToast.getTextOfLatestToast() == "Connection Error" }
        assertEquals(View.GONE, guide.findViewById<View>(R.id.loading).visibility)

        // A supporter with nothing cached gets the same.
        ShadowToast.reset()
        GlobalData.isSupporter = true
        // follow already took the first started Intent off the queue, so this follow sees only the
        // one from the new tap.
        info.findViewById<View>(R.id.btn_start).performClick()
        val cached: BuyGuideActivity = follow(info)
        waitUntil("the supporter's error toast") { ShadowToast.getTextOfLatestToast() == "Connection Error" }
        // The second guide screen must end its loading as well, not only the first one.
        assertEquals(View.GONE, cached.findViewById<View>(R.id.loading).visibility)
    }

    @Test
    fun recommendWithAChipMissingWarns() {
        val guide = openGuide(startHome())
        tapUsage(guide, "Office work")
        // A usage with no level only warns, and the specification card stays hidden.
        guide.findViewById<View>(R.id.btn_recommend).performClick()
        assertEquals("Select usage and user level", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, guide.findViewById<View>(R.id.cv_specification).visibility)

        ShadowToast.reset()
        tapUsage(guide, "Office work") // unchecks it again
        // Now a level is picked but no usage is checked, which warns the same way.
        guide.findViewById<View>(R.id.normal).performClick()
        guide.findViewById<View>(R.id.btn_recommend).performClick()
        assertEquals("Select usage and user level", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, guide.findViewById<View>(R.id.cv_choice).visibility)
    }

    @Test
    fun supporterOfflineGetsTheCachedGuideFromRoom() {
        // Stored before startHome, so the splash loads the user as a level 2 supporter, which the
        // next assertion checks.
        context.getSharedPreferences("compute_pref", Context.MODE_PRIVATE).edit()
            .putString("user_type", "supporter_user").putString("user_name", "Demo Member Two")
            .putString("user_expire_date", "-").putInt("user_level", 2)
            .putString("user_access_key", "demo-member-0002").commit()
        val home = startHome()
        assertTrue(GlobalData.isSupporter)

        // An online visit caches the guide: both levels' lists side by side.
        openGuide(home)
        // Caching happens after the fetch, so Room is polled, each time on a fresh thread because
        // Room refuses the main thread.
        waitUntil("the guide in Room") {
            var rows = 0
            val t = Thread {
                val db = DatabaseProvider.instance(context)
                rows = db.usageDao().getUsages().size + db.specificationDao().getSpecifications("normal").size +
                    db.specificationDao().getSpecifications("professional").size
            }
            t.start(); t.join()
            // Three of the nine rows are the usages, so the other six are the two levels'
            // specifications.
            rows == 9
        }

        // Offline, the guide comes from Room: the server no longer has it.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        // Renaming the file behind the buy-guide path takes it off the server, so passing
        // assertions show the guide came from Room.
        val file = dataDir.resolve("buy-guide").toFile()
        file.renameTo(File(file.path + ".off"))
        try {
            // openGuide still waits for three chips, which are now filled from the cached usages.
            val guide = openGuide(home)
            tapUsage(guide, "Gaming and video editing")
            guide.findViewById<View>(R.id.normal).performClick()
            guide.findViewById<View>(R.id.btn_recommend).performClick()
            // The normal level's answers for this usage.
            assertEquals("Six-core 3.0 GHz", text(guide, R.id.tv_cpu_ans))
            assertEquals("Eight-core 3.5 GHz", text(guide, R.id.tv_rec_cpu_ans))

            // Changing the level on the same screen and recommending again loads the professional
            // rows.
            guide.findViewById<View>(R.id.professional).performClick()
            guide.findViewById<View>(R.id.btn_recommend).performClick()
            assertEquals("Twelve-core 4.0 GHz", text(guide, R.id.tv_cpu_ans))
            assertEquals("2 TB NVMe SSD", text(guide, R.id.tv_rec_storage_ans))
        } finally {
            // Restored in finally because dataDir and its server are shared by every test in the
            // run.
            File(file.path + ".off").renameTo(file)
        }
    }
}
