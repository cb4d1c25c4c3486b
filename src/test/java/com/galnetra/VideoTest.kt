/*
 * End-to-end Robolectric tests of the video feature: browsing courses, sub-courses and lessons,
 * playing a video online or offline, downloading and deleting it, and the daily play and download
 * limits and supporter gate that guard those actions. Most tests walk the app screen by screen,
 * each built from the Intent the previous screen started, against a local test server. The
 * server's recorded posts show which limit reports were sent, and its failing paths drive the
 * error cases. Room rows are seeded and read through db, and downloaded files are found by fileOf.
 * GlobalData.isSupporter and level choose between the free, supporter and premium flows, so tests
 * set them before building the first screen.
 */
package com.galnetra

import android.app.Dialog
import android.content.Intent
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnetra.activity.CourseActivity
import com.galnetra.activity.CourseDetailActivity
import com.galnetra.activity.CourseListActivity
import com.galnetra.activity.OfflinePlayActivity
import com.galnetra.activity.OnlinePlayActivity
import com.galnetra.activity.PremiumCourseActivity
import com.galnetra.activity.VideoActivity
import com.galnetra.database.CGDatabase
import com.galnetra.database.DatabaseProvider
import com.galnetra.dto.Course
import com.galnetra.dto.DailyLimit
import com.galnetra.dto.DownloadDate
import com.galnetra.dto.PlayDate
import com.galnetra.dto.SubCourse
import com.galnetra.dto.Video
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.LocalDate
import java.time.ZoneId

/**
 * Each test seeds the Room rows and GlobalData flags it needs before building a screen, because
 * the screens read them while starting up.
 */
class VideoTest : AppTest() {

    /** The day the time API answers (CourseDetailActivity asks for Asia/Yangon). */
    private val today get() = LocalDate.now(ZoneId.of("Asia/Yangon")).toString()

    /** Room refuses the main thread, so the test reaches it from another one. */
    private fun <T> db(work: CGDatabase.() -> T): T {
        // result is read only after join, so the worker's write is visible here; join orders the
        // two threads.
        var result: T? = null
        // work runs with the database as its receiver, so callers write db {
        // playDao().getPlayCount(today) }.
        val t = Thread { result = DatabaseProvider.instance(context).work() }
        t.start()
        t.join()
        // T is erased at runtime, so the cast only restores the static type that work returned.
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun fileOf(url: String): File {
        // Base64.DEFAULT wraps long output and ends it with a newline, so all whitespace is
        // stripped. A URL longer than 57 bytes would otherwise give a name with line breaks in it.
        val name = Base64.encodeToString(url.toByteArray(), Base64.DEFAULT).replace("\\s".toRegex(), "")
        // Files sit at the root of the external files directory. This is the path the tests
        // compare with OfflinePlayActivity's "file" extra.
        return File(context.getExternalFilesDir("/")!!.absolutePath, name)
    }

    /**
     * The same string goes into the Video links, the Intent "url" extras and fileOf, so all three
     * agree on one video.
     */
    private fun url(file: String) = server.baseUrl() + "files/videos/$file"

    /**
     * The dialog shown most recently anywhere in the app. Gate dialogs appear during the click and
     * can be read at once; dialogs that follow a network answer are first waited for.
     */
    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Home -> Videos -> course [course] -> sub-course [sub] -> video [video], each screen built
     * from the Intent the one before started; returns the detail once the time API has answered.
     */
    private fun openVideo(course: Int, sub: Int, video: Int): CourseDetailActivity {
        val home = startHome()
        val list = pages(home)
        // The home page list fills in asynchronously, and clicking before it has a row would find
        // no view holder.
        waitUntil("pages") { (list.adapter?.itemCount ?: 0) > 0 }
        clickPage(list)
        val videos: VideoActivity = follow(home)
        val courses = videos.findViewById<RecyclerView>(R.id.rc_category)
        // A free user sees two courses; [course] picks one of them by position.
        waitUntil("courses") { courses.adapter!!.itemCount == 2 }
        clickRow(courses, course)
        val subCourses: CourseListActivity = follow(videos)
        // The count must exceed the index, so the row at [sub] exists before it is clicked.
        waitUntil("sub-courses") { subCourses.subCourseAdapter.itemCount > sub }
        clickRow(subCourses.binding.rcCourseList, sub)
        val lessons: CourseActivity = follow(subCourses)
        waitUntil("videos") { lessons.videoAdapter.itemCount > video }
        // A hidden loading view shows the lessons screen has finished its requests before a row is
        // clicked.
        assertEquals(View.GONE, lessons.binding.loading.visibility)
        clickRow(lessons.binding.rcVideo, video)
        val detail: CourseDetailActivity = follow(lessons)
        // Reading play fails until the time API's date has arrived, so a successful read marks the
        // detail screen as ready.
        waitUntil("the time API's date") { runCatching { detail.play }.isSuccess }
        return detail
    }

    /** The "Videos" card is the first page; the click sits on the card inside the row. */
    private fun clickPage(list: RecyclerView) {
        // Robolectric lays out nothing by itself. Measuring 1080 wide, and up to 4000 high,
        // creates the view holder for position 0, which findViewHolderForAdapterPosition would
        // otherwise return as null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cv_page).performClick()
    }

    /**
     * Posts before index [from] are dropped, so only reports sent after the test's snapshot count.
     * Each one kept is a limit post whose JSON body names [type].
     */
    private fun limitPosts(type: String, from: Int) = server.posts().drop(from)
        .filter { it.query.contains("type=limit") && it.body.contains("\"type\":\"$type\"") }

    /**
     * Course 0, sub-course 0 and lesson 0 lead to lesson1.mp4 for a free user with nothing stored.
     */
    @Test
    fun freeUserPlaysAVideoOnlineWithTheResolvedUrl() {
        val detail = openVideo(0, 0, 0)
        assertEquals("Lesson 1 - Turning On", detail.binding.tvName.text.toString())
        assertEquals("Play Online", detail.binding.btnPlay.text.toString())
        // The watch limit of 3 comes from the daily-limit reply and reaches the detail screen
        // through its Intent.
        assertEquals(3, detail.intent.getParcelableExtra<DailyLimit>("daily_limit")!!.watchLimit)

        detail.binding.btnPlay.performClick()
        val online: OnlinePlayActivity = follow(detail)
        assertEquals(url("lesson1.mp4"), online.intent.getStringExtra("url"))
        val playerView = online.findViewById<PlayerView>(R.id.playerView)
        waitUntil("the player") { playerView.player != null }
        val player: Player = playerView.player!!
        // The player is given exactly the URL the detail screen passed on.
        assertEquals(url("lesson1.mp4"), player.currentMediaItem!!.playbackProperties!!.uri.toString())
        waitUntil("the player ready") { online.findViewById<View>(R.id.loading).visibility == View.GONE }
        assertEquals(View.GONE, online.findViewById<View>(R.id.tv_play_error).visibility)
        // The play is counted for the day before the player opens.
        assertEquals(1, db { playDao().getPlayCount(today) })
    }

    @Test
    fun freeUserDownloadsAVideoIntoFilesAndRoom() {
        val detail = openVideo(0, 0, 0)
        val button = detail.binding.btnDownloadOrDelete
        assertEquals("Download", button.text.toString())

        button.performClick()
        // The download runs asynchronously; the button turning to "Delete" marks that it has
        // finished.
        waitUntil("download") { button.text.toString() == "Delete" }
        assertEquals("Download Complete", ShadowToast.getTextOfLatestToast())
        assertEquals("Play Offline", detail.binding.btnPlay.text.toString())
        val file = fileOf(url("lesson1.mp4"))
        assertTrue(file.exists())
        // Equal lengths show the whole served file was written.
        assertEquals(File("stubs/data/files/videos/lesson1.mp4").length(), file.length())

        // The Room rows can land after the button changes, so they are waited for. Course 1, its
        // sub-course 1 and video c1-s1-v1 are each stored once.
        waitUntil("Room rows") { db { downloadDao().getDownloadCount(today) } == 1 }
        assertEquals(listOf(1), db { courseDao().getCourses() }.map { it.id })
        assertEquals(listOf(1), db { subCourseDao().getSubCourses(1) }.map { it.id })
        assertEquals(listOf("c1-s1-v1"), db { videoDao().getVideo(1, 1) }.map { it.videoId })
    }

    @Test
    fun theNextDownloadOfTheDayHitsTheLimit() {
        // The day's one download (daily-limit: downloadLimit 1) is already made.
        db { downloadDao().saveDownload(DownloadDate("OK", today, 1)) }
        // Posts are counted before navigating, so limitPosts ignores anything sent earlier.
        val posted = server.posts().size
        // Lesson 1 of the first sub-course is lesson2.mp4, which has not been downloaded.
        val detail = openVideo(0, 0, 1)

        detail.binding.btnDownloadOrDelete.performClick()
        waitUntil("the limit dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.limit_message) != null }
        val dialog = latestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(R.id.limit_message).text.contains("Today's download limit is reached"))
        // The download-limit dialog offers no ads button.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_ads).visibility)
        waitUntil("the limit report") { limitPosts("download", posted).isNotEmpty() }
        // A refused download writes no file and leaves the button at "Download".
        assertFalse(fileOf(url("lesson2.mp4")).exists())
        assertEquals("Download", detail.binding.btnDownloadOrDelete.text.toString())
    }

    @Test
    fun freeUserIsDeniedANeedSupporterVideo() {
        val posted = server.posts().size
        // Sub-course 1 of the first course needs a supporter; its first lesson is lesson3.mp4.
        val detail = openVideo(0, 1, 0)
        assertTrue(detail.intent.getBooleanExtra("need_sup", false))

        detail.binding.btnPlay.performClick()
        val dialog = latestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(R.id.tv_message).text.contains("Only supporters can play this video"))
        // The gate stops the play before any player activity starts.
        assertNull(shadowOf(detail).nextStartedActivity)
        waitUntil("the need-supporter report") { limitPosts("need supporter", posted).isNotEmpty() }

        dialog.findViewById<MaterialButton>(R.id.btn_ok).performClick()
        assertFalse(dialog.isShowing)
        // Download is gated the same way and shows a new dialog. Each refusal sends its own
        // report, so two are expected in all.
        detail.binding.btnDownloadOrDelete.performClick()
        val again = latestDialog()
        assertNotSame(dialog, again)
        assertTrue(again.isShowing && again.findViewById<View>(R.id.btn_ok) != null)
        waitUntil("the second report") { limitPosts("need supporter", posted).size == 2 }
        assertFalse(fileOf(url("lesson3.mp4")).exists())
    }

    @Test
    fun freeUserDeletesADownloadedVideo() {
        // An earlier download: the file and its rows.
        val file = fileOf(url("lesson1.mp4"))
        // The file is copied before the detail screen opens, but its rows are saved only
        // afterwards. "Delete" and "Play Offline" therefore follow from the file alone.
        File("stubs/data/files/videos/lesson1.mp4").copyTo(file)
        val detail = openVideo(0, 0, 0)
        val course = detail.intent.getParcelableExtra<Course>("course")!!
        val subCourse = detail.intent.getParcelableExtra<SubCourse>("subCourse")!!
        db { courseDao().saveCourse(course); subCourseDao().saveSubCourse(subCourse); videoDao().saveVideo(detail.video) }
        assertEquals("Delete", detail.binding.btnDownloadOrDelete.text.toString())
        assertEquals("Play Offline", detail.binding.btnPlay.text.toString())

        detail.binding.btnDownloadOrDelete.performClick()
        val dialog = latestDialog()
        // Confirming the delete removes the file, the button states and the Room rows. The rows go
        // asynchronously, hence the wait on the course table.
        dialog.findViewById<MaterialButton>(R.id.btnDelete).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(file.exists())
        assertEquals("Download", detail.binding.btnDownloadOrDelete.text.toString())
        assertEquals("Play Online", detail.binding.btnPlay.text.toString())
        assertEquals("Video Deleted", ShadowToast.getTextOfLatestToast())
        waitUntil("the rows gone") { db { courseDao().getCourses() }.isEmpty() }
        assertTrue(db { videoDao().getVideo(1, 1) }.isEmpty())
        assertTrue(db { subCourseDao().getSubCourses(1) }.isEmpty())
    }

    // ---- the rules the jobs rest on ----

    private val computerBasics get() = Course(1, "Computer Basics", "2 courses", server.baseUrl() + "files/images/thumb.png", true)

    /** CourseActivity as CourseListActivity starts it, for a user set up in GlobalData. */
    private fun openLessons(subCourse: SubCourse): CourseActivity {
        // These extras match what CourseListActivity puts on the Intent, so the lessons screen
        // opens without the earlier screens.
        val intent = Intent(context, CourseActivity::class.java)
            .putExtra("thumbnail", computerBasics.thumbnail)
            .putExtra("course", computerBasics)
            .putExtra("subCourse", subCourse)
        // setup runs create, start and resume, which sends the screen's list requests.
        val lessons = Robolectric.buildActivity(CourseActivity::class.java, intent).setup().get()
        waitUntil("videos") { lessons.videoAdapter.itemCount > 0 }
        return lessons
    }

    @Test
    fun freeUsersPlaysAreCountedPerDayOfflineToo() {
        // Yesterday's plays do not count; two of today's three are used.
        db {
            // Three plays dated yesterday and two dated today, numbered from 1. Only today's two
            // count toward the limit of 3.
            repeat(3) { playDao().savePlay(PlayDate("OK", LocalDate.parse(today).minusDays(1).toString(), it + 1)) }
            repeat(2) { playDao().savePlay(PlayDate("OK", today, it + 1)) }
        }
        val file = fileOf(url("lesson1.mp4"))
        File("stubs/data/files/videos/lesson1.mp4").copyTo(file)
        val posted = server.posts().size
        val detail = openVideo(0, 0, 0)
        assertEquals("Play Offline", detail.binding.btnPlay.text.toString())

        detail.binding.btnPlay.performClick()
        val offline: OfflinePlayActivity = follow(detail)
        assertEquals(file, File(offline.intent.getStringExtra("file")!!))
        // The offline play raises today's count from 2 to 3, which is the limit.
        assertEquals(3, db { playDao().getPlayCount(today) })
        offline.finish()

        detail.binding.btnPlay.performClick()
        // The play-limit dialog is recognised by having both a supporter button and a message.
        waitUntil("the play limit dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_supporter) != null && ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_message) != null }
        assertTrue(latestDialog().findViewById<TextView>(R.id.tv_message).text.contains("Today's play limit is reached"))
        waitUntil("the play report") { limitPosts("play", posted).isNotEmpty() }
        assertNull(shadowOf(detail).nextStartedActivity)
        // The refused play starts nothing and is not counted, so the count stays 3.
        assertEquals(3, db { playDao().getPlayCount(today) })
    }

    @Test
    fun supporterSkipsTheLimitsAndTheSupporterGate() {
        // Both limits are used up for today: one download against a limit of 1, three plays
        // against 3.
        db {
            downloadDao().saveDownload(DownloadDate("OK", today, 1))
            repeat(3) { playDao().savePlay(PlayDate("OK", today, it + 1)) }
        }
        GlobalData.isSupporter = true
        GlobalData.level = 1
        // The sub-course needs a supporter; its first lesson is lesson3.mp4.
        val lessons = openLessons(SubCourse(2, 1, 2, "Inside the Computer", 2, true))
        clickRow(lessons.binding.rcVideo, 0)
        val detail: CourseDetailActivity = follow(lessons)
        // Supporters get no daily_limit extra, so no limit is checked for them.
        assertFalse(detail.intent.hasExtra("daily_limit"))
        waitUntil("the time API's date") { runCatching { detail.play }.isSuccess }

        detail.binding.btnDownloadOrDelete.performClick()
        // A supporter's download goes straight to a bottom-sheet dialog, not a limit dialog.
        assertTrue(latestDialog() is BottomSheetDialog)
        waitUntil("download") { detail.binding.btnDownloadOrDelete.text.toString() == "Delete" }
        val file = fileOf(url("lesson3.mp4"))
        assertTrue(file.exists())
        waitUntil("the video in Room") { db { videoDao().getVideo(1, 2) }.size == 1 }
        // The seeded download stays the only one counted, so a supporter's download adds nothing
        // to the count.
        assertEquals(1, db { downloadDao().getDownloadCount(today) })

        detail.binding.btnPlay.performClick()
        val offline: OfflinePlayActivity = follow(detail)
        assertEquals(file, File(offline.intent.getStringExtra("file")!!))
        // The offline play is not counted either; today's count stays 3.
        assertEquals(3, db { playDao().getPlayCount(today) })
    }

    @Test
    fun supporterAboveLevelOneGetsThePremiumListAndScreen() {
        GlobalData.isSupporter = true
        GlobalData.level = 2
        // At level 2 the Videos screen lists one premium course, "Computer Repair", not the two
        // free ones.
        val videos = Robolectric.buildActivity(VideoActivity::class.java).setup().get()
        val courses = videos.findViewById<RecyclerView>(R.id.rc_category)
        waitUntil("premium courses") { courses.adapter!!.itemCount == 1 }
        assertTrue(texts(courses).contains("Computer Repair"))
        clickRow(courses, 0)
        val subCourses: CourseListActivity = follow(videos)
        waitUntil("premium sub-courses") { subCourses.subCourseAdapter.itemCount == 1 }
        clickRow(subCourses.binding.rcCourseList, 0)
        val premium: PremiumCourseActivity = follow(subCourses)
        // The premium screen plays and downloads from its own rows rather than through the detail
        // screen.
        waitUntil("premium videos") { premium.adapter.itemCount == 2 }

        clickRow(premium.binding.rcCourse, 0)
        val online: OnlinePlayActivity = follow(premium)
        // Row 0 plays lesson2.mp4 online; row 1 downloads lesson3.mp4.
        assertEquals(url("lesson2.mp4"), online.intent.getStringExtra("url"))

        val row = premium.binding.rcCourse.findViewHolderForAdapterPosition(1)!!.itemView
        row.findViewById<View>(R.id.iv_download_or_delete).performClick()
        assertTrue(latestDialog() is BottomSheetDialog)
        // The premium download is stored under course 11, sub-course 1.
        waitUntil("the premium download") { fileOf(url("lesson3.mp4")).exists() && db { videoDao().getVideo(11, 1) }.size == 1 }
        assertEquals(listOf(11), db { courseDao().getCourses() }.map { it.id })
    }

    @Test
    fun aVideoThatCannotBeResolvedOrLoadedShowsThePlayError() {
        // The first URL answers, but not with a video; the second is a file the server does not
        // have. Both end in the same error text with the player hidden.
        for (page in listOf(server.baseUrl() + "courses/courses", url("missing.mp4"))) {
            val intent = Intent(context, OnlinePlayActivity::class.java).putExtra("url", page)
            val online = Robolectric.buildActivity(OnlinePlayActivity::class.java, intent).setup().get()
            val error = online.findViewById<TextView>(R.id.tv_play_error)
            waitUntil("the play error for $page") { error.visibility == View.VISIBLE }
            assertTrue(error.text.startsWith("Cannot connect server"))
            assertEquals(View.GONE, online.findViewById<View>(R.id.playerView).visibility)
        }
    }

    /** CourseDetailActivity as CourseActivity starts it for [video], for a free user. */
    private fun detailOf(video: Video, needSup: Boolean = false): CourseDetailActivity {
        // These extras match what CourseActivity passes, with a sub-course that needs a supporter
        // only when needSup is set.
        val intent = Intent(context, CourseDetailActivity::class.java)
            .putExtra("video_object", video)
            .putExtra("course", computerBasics)
            .putExtra("subCourse", SubCourse(1, 1, 1, "Getting Started", 2, needSup))
            .putExtra("thumbnail", computerBasics.thumbnail)
            .putExtra("number", 0)
            .putExtra("need_sup", needSup)
        // Only free users get a daily limit: 3 plays and 1 download.
        if (!GlobalData.isSupporter) intent.putExtra("daily_limit", DailyLimit(3, 1))
        return Robolectric.buildActivity(CourseDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun aFailedDownloadLeavesNoFileAndNoCount() {
        // The server has no gone.mp4, so the download request fails.
        val video = Video(1, 1, "Gone", "c1-s1-gone", "01:00", url("gone.mp4"), url("gone.mp4"), "0.01 MB")
        val detail = detailOf(video)
        waitUntil("the time API's date") { runCatching { detail.play }.isSuccess }

        detail.binding.btnDownloadOrDelete.performClick()
        waitUntil("the error toast") { ShadowToast.getTextOfLatestToast() == "Server Error" }
        // The progress dialog is closed after the failure.
        assertFalse(latestDialog().isShowing)
        assertEquals("Download", detail.binding.btnDownloadOrDelete.text.toString())
        assertFalse(fileOf(url("gone.mp4")).exists())
        // A failed download is not counted against the day.
        assertEquals(0, db { downloadDao().getDownloadCount(today) })
    }

    @Test
    fun withoutTheDayAFreeUsersDownloadAndPlayAreRefused() {
        // With the time API failing, the free user's limits cannot be checked for today.
        server.failing().add("v2.1/get-time-zone")
        val detail = detailOf(Video(1, 1, "Lesson 1 - Turning On", "c1-s1-v1", "01:00", url("lesson1.mp4"), url("lesson1.mp4"), "0.01 MB"))
        detail.binding.btnDownloadOrDelete.performClick()
        // The button becomes clickable again once the refusal is shown.
        waitUntil("the refused download") { ShadowToast.getTextOfLatestToast() == "Connection Error" && detail.binding.btnDownloadOrDelete.isClickable }
        // The toast is cleared so the next wait sees the play's own refusal, not the download's.
        ShadowToast.reset()
        detail.binding.btnPlay.performClick()
        waitUntil("the refused play") { ShadowToast.getTextOfLatestToast() == "Connection Error" && detail.binding.btnPlay.isClickable }
        assertNull(shadowOf(detail).nextStartedActivity)
        assertFalse(fileOf(url("lesson1.mp4")).exists())
        assertEquals(0, db { playDao().getPlayCount(today) })
    }

    @Test
    fun theSecondPlayButtonKeepsTheSupporterRules() {
        // A video with no download link shows only btnPlay2.
        val video = Video(1, 2, "Lesson 1 - CPU and RAM", "c1-s2-v1", "02:00", url("lesson3.mp4"), "", "0.01 MB")
        // Lacking a download link, the video shows btnPlay2, which applies the same supporter gate
        // as btnPlay.
        val denied = detailOf(video, needSup = true)
        assertEquals(View.VISIBLE, denied.binding.btnPlay2.visibility)
        denied.binding.btnPlay2.performClick()
        assertTrue(latestDialog().isShowing && latestDialog().findViewById<View>(R.id.btn_ok) != null)
        assertNull(shadowOf(denied).nextStartedActivity)

        // A supporter plays it whatever the day's count.
        db { repeat(3) { playDao().savePlay(PlayDate("OK", today, it + 1)) } }
        GlobalData.isSupporter = true
        val detail = detailOf(video, needSup = true)
        waitUntil("the time API's date") { runCatching { detail.play }.isSuccess }
        detail.binding.btnPlay2.performClick()
        // The supporter's play goes online because nothing is stored, and today's count stays at
        // 3.
        val online: OnlinePlayActivity = follow(detail)
        assertEquals(url("lesson3.mp4"), online.intent.getStringExtra("url"))
        assertEquals(3, db { playDao().getPlayCount(today) })
    }

    @Test
    fun failedListRequestsEndTheLoading() {
        // A free user gets a connection error on the course list and on a sub-course list.
        server.failing().add("courses/courses")
        val videos = Robolectric.buildActivity(VideoActivity::class.java).setup().get()
        waitUntil("the course list's error") { ShadowToast.getTextOfLatestToast() == "Connection Error" }
        assertEquals(View.GONE, videos.findViewById<View>(R.id.loading).visibility)
        server.failing().clear()
        ShadowToast.reset()
        server.failing().add("courses/1/course-list")
        val subCourses = Robolectric.buildActivity(CourseListActivity::class.java,
            Intent(context, CourseListActivity::class.java).putExtra("course", computerBasics)).setup().get()
        waitUntil("the sub-course list's error") { ShadowToast.getTextOfLatestToast() == "Connection Error" }
        assertEquals(View.GONE, subCourses.binding.loading.visibility)
        // After the failure no sub-course rows are shown.
        assertEquals(0, subCourses.subCourseAdapter.itemCount)
        server.failing().clear()
        ShadowToast.reset()
        // If only the daily-limit request fails, the lessons screen still ends its loading.
        server.failing().add("daily-limit")
        val lessons = Robolectric.buildActivity(CourseActivity::class.java,
            Intent(context, CourseActivity::class.java).putExtra("thumbnail", computerBasics.thumbnail)
                .putExtra("course", computerBasics).putExtra("subCourse", SubCourse(1, 1, 1, "Getting Started", 2, false))).setup().get()
        waitUntil("the daily limit's error") { ShadowToast.getTextOfLatestToast() == "Connection Error" }
        assertEquals(View.GONE, lessons.binding.loading.visibility)

        // A supporter gets the stored courses instead.
        server.failing().clear()
        server.failing().add("courses/courses")
        // The course stored in Room is what a supporter's Videos screen shows when the request
        // fails.
        db { courseDao().saveCourse(computerBasics) }
        GlobalData.isSupporter = true
        GlobalData.level = 1
        val stored = Robolectric.buildActivity(VideoActivity::class.java).setup().get()
        waitUntil("the stored courses") { stored.findViewById<RecyclerView>(R.id.rc_category).adapter!!.itemCount == 1 }
        assertEquals(View.GONE, stored.findViewById<View>(R.id.loading).visibility)

        // Above level 1, a failed video list shows the stored videos: none here.
        server.failing().add("pre-courses/mm/11/1")
        // At level 2 the premium screen falls back to stored videos. Course 11 has none, so the
        // empty group shows.
        GlobalData.level = 2
        val premium = Robolectric.buildActivity(PremiumCourseActivity::class.java,
            Intent(context, PremiumCourseActivity::class.java)
                .putExtra("course", Course(11, "Computer Repair", "1 course", computerBasics.thumbnail, true))
                .putExtra("subCourse", SubCourse(1, 11, 1, "Repair", 2, true))).setup().get()
        waitUntil("the empty stored list") { premium.binding.gpEmpty.visibility == View.VISIBLE }
        assertEquals(View.GONE, premium.binding.loading.visibility)
    }

    @Test
    fun comingBackToThePlayerGoesOnWithTheSameVideo() {
        val intent = Intent(context, OnlinePlayActivity::class.java).putExtra("url", url("lesson1.mp4"))
        // The controller is kept so the same activity can go through its lifecycle.
        val controller = Robolectric.buildActivity(OnlinePlayActivity::class.java, intent).setup()
        val playerView = controller.get().findViewById<PlayerView>(R.id.playerView)
        waitUntil("the player ready") { playerView.player != null && controller.get().findViewById<View>(R.id.loading).visibility == View.GONE }
        val item = playerView.player!!.currentMediaItem
        // Pausing and stopping, then restarting and resuming, is what returning to the player
        // does.
        controller.pause().stop().restart().resume()
        // The real sleep lets the player's own threads run; idle then runs the main-thread work
        // they posted.
        Thread.sleep(300)
        idle(300)
        // The same MediaItem instance shows the player went on with the video rather than loading
        // it anew.
        assertSame(item, playerView.player!!.currentMediaItem)
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.loading).visibility)
    }

    @Test
    fun aStoredNameThatHasTheExtensionKeepsIt() {
        GlobalData.isSupporter = true
        // The stored file name is the usual Base64 name with ".mp4" added.
        val file = File(fileOf(url("lesson1.mp4")).path + ".mp4")
        File("stubs/data/files/videos/lesson1.mp4").copyTo(file)
        val detail = detailOf(Video(1, 1, "Lesson 1 - Turning On", "c1-s1-v1", "01:00", url("lesson1.mp4"), url("lesson1.mp4"), "0.01 MB"))
        assertEquals("Play Offline", detail.binding.btnPlay.text.toString())
        detail.binding.btnPlay.performClick()
        // The offline screen is built from the Intent the detail screen started.
        val offline = Robolectric.buildActivity(OfflinePlayActivity::class.java, shadowOf(detail).nextStartedActivity).setup()
        // Pausing, stopping and destroying the offline screen must leave the file where it is.
        offline.pause().stop().destroy()
        assertTrue(file.exists())
        // No second copy under the name without the extension is created.
        assertFalse(fileOf(url("lesson1.mp4")).exists())
    }
}
