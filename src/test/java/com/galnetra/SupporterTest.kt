/*
 * Exercises the supporter plan from the app's start: opening the plan screen from home,
 * registering through the detail screen, and how the next start treats the stored registration
 * depending on what the stub server's members list says about its access key. A registration
 * stores a Payment in Room and posts a document to the stub's wave collection, which the tests
 * read back over HTTP. addMember rewrites the members file, and restoreMembers puts the saved
 * original back after each test. nextStart records how many dialogs have been shown so far, so
 * shownDialog only considers dialogs from the latest start.
 */
package com.galnetra

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnetra.activity.PremiumBookActivity
import com.galnetra.activity.SupporterActivity
import com.galnetra.activity.SupporterDetailActivity
import com.galnetra.database.DatabaseProvider
import com.galnetra.dto.Payment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/**
 * The supporter plan from the app's start: the Supporter page, the registration, and the purchase
 * check of the next start against the stub server's members list (only these tests add to it).
 */
class SupporterTest : AppTest() {

    /**
     * The preferences file where the tests read and seed the user type, level and access key.
     */
    private val prefs get() = context.getSharedPreferences("compute_pref", Context.MODE_PRIVATE)
    private val membersFile get() = AppTest.dataDir.resolve("members").toFile()
    /**
     * The members file's text before this test's first addMember. Null means the file was not
     * changed.
     */
    private var membersBefore: String? = null
    /**
     * Index into ShadowDialog's shown list at which the latest start's dialogs begin.
     */
    private var dialogsBefore = 0

    @After
    fun restoreMembers() {
        // Writes the saved text back only when the test changed the file.
        membersBefore?.let { membersFile.writeText(it) }
    }

    /** Test code only: the server's members list gets the registration's key. */
    private fun addMember(payment: Payment, level: Int, expireDate: String) {
        // Every call builds on the original text, not on what an earlier call wrote. A second
        // addMember therefore replaces the first call's entry instead of adding a second one.
        if (membersBefore == null) membersBefore = membersFile.readText()
        val members = JsonParser.parseString(membersBefore).asJsonArray
        members.add(JsonObject().apply {
            addProperty("name", payment.name)
            addProperty("level", level)
            addProperty("expireDate", expireDate)
            addProperty("accessKey", payment.accessKey)
        })
        membersFile.writeText(members.toString())
    }

    /** Room refuses the main thread, so the test reads it from another one. */
    private fun storedPayment(): Payment? {
        var payment: Payment? = null
        // Null when Room holds no payment, which the tests use as proof that nothing was stored.
        val t = Thread { payment = DatabaseProvider.instance(context).paymentDao().getPayment() }
        t.start()
        t.join()
        return payment
    }

    /**
     * Reads the stub's wave documents over HTTP on the calling thread.
     */
    private fun waveDocuments(): JsonArray =
        JsonParser.parseString(URL(server.baseUrl() + "firestore/wave").readText()).asJsonArray

    /** Taps the card [id] of row [position] of [list]. */
    private fun tap(list: RecyclerView, position: Int, id: Int) {
        waitUntil("row $position") { (list.adapter?.itemCount ?: 0) > position }
        // Gives the list a fixed size, 1080 wide and at most 4000 tall, so it lays out its
        // children without a real window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        list.scrollToPosition(position)
        // scrollToPosition only takes effect on the next layout, hence the second layout call.
        // Without it a row beyond the first screenful may have no bound view holder, and the
        // lookup below would be null.
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
    }

    private fun openSupporter(home: MainActivity): SupporterActivity {
        // Tile 8 of home's pages opens the plan screen.
        tap(pages(home), 8, R.id.cv_page)
        val supporter: SupporterActivity = follow(home)
        // The function and pricing lists load separately, so the wait needs three rows in both.
        waitUntil("functions and prices") {
            supporter.binding.rcFunction.adapter!!.itemCount == 3 && supporter.binding.rcPricing.adapter!!.itemCount == 3
        }
        return supporter
    }

    private fun openRegistration(): SupporterDetailActivity {
        val supporter = openSupporter(startHome())
        // Pricing row 2 opens the registration screen for that price.
        tap(supporter.binding.rcPricing, 2, R.id.cv_pricing)
        return follow(supporter)
    }

    /** Registers through the app's screens; returns the Payment Room then holds. */
    private fun register(name: String, username: String): Payment {
        val detail = openRegistration()
        detail.binding.etName.setText(name)
        detail.binding.etUsername.setText(username)
        detail.binding.btnProceed.performClick()
        // The social list with three rows and a hidden Proceed button mark a registration the app
        // accepted.
        waitUntil("the socials") { detail.binding.rcSocial.adapter!!.itemCount == 3 }
        assertEquals(View.VISIBLE, detail.binding.cvSocial.visibility)
        assertEquals(View.GONE, detail.binding.btnProceed.visibility)
        return storedPayment()!!
    }

    /** The app started again: splash reads what the previous run stored, then home checks. */
    private fun nextStart(): MainActivity {
        dialogsBefore = ShadowDialog.getShownDialogs().size
        return startHome()
    }

    /** The showing dialog of the latest start that shows [text]. */
    private fun shownDialog(text: Int): Dialog? = ShadowDialog.getShownDialogs().drop(dialogsBefore)
        .lastOrNull { it.isShowing && texts(it.window!!.decorView).contains(context.getString(text)) }

    private fun dialogShows(text: Int): Boolean = shownDialog(text) != null

    /**
     * createdFromResId tells which drawable resource the icon was set from, which identifies the
     * user level shown.
     */
    private fun userIcon(home: MainActivity): Int =
        shadowOf(home.findViewById<ImageView>(R.id.iv_user_type).drawable).createdFromResId

    /** [days] after today of the time API's zone, as the members list writes dates. */
    private fun dateIn(days: Long): String {
        val day = LocalDate.now(ZoneId.of("Asia/Yangon")).plusDays(days)
        // Counts the days in the time API's zone, then formats midnight of that day in the system
        // zone. The pattern writes the day without a leading zero and the month in the default
        // locale's short form.
        return SimpleDateFormat("d MMM, yyyy").format(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()))
    }

    @Test
    fun freeUserRegistersAndStaysFreeAtTheNextStart() {
        val supporter = openSupporter(startHome())
        assertTrue(texts(supporter.binding.rcFunction).containsAll(listOf("No ads", "More downloads", "Premium courses and books")))
        assertTrue(texts(supporter.binding.rcPricing).containsAll(listOf("1 Month", "5,000 Ks", "1 Year", "45,000 Ks", "31,500 Ks")))
        assertEquals(View.VISIBLE, supporter.binding.cvCampaign.visibility)
        tap(supporter.binding.rcPricing, 2, R.id.cv_pricing)
        val detail: SupporterDetailActivity = follow(supporter)
        detail.binding.etName.setText("Aung Aung")
        detail.binding.etUsername.setText("aung_wave")
        detail.binding.btnProceed.performClick()
        waitUntil("the socials") { detail.binding.rcSocial.adapter!!.itemCount == 3 }
        assertEquals(View.VISIBLE, detail.binding.cvSocial.visibility)

        val payment = storedPayment()!!
        assertEquals("Aung Aung", payment.name)
        assertEquals("aung_wave", payment.username)
        // single fails unless exactly one posted document carries this payment's key.
        val document = waveDocuments().map { it.asJsonObject }.single { it["accessKey"].asString == payment.accessKey }
        assertEquals("Aung Aung", document["name"].asString)
        assertEquals("aung_wave", document["username"].asString)
        // A new registration is neither checked nor received.
        assertFalse(document["check"].asBoolean)
        assertFalse(document["receive"].asBoolean)

        // The key is not in the members list, so the next start keeps the user free, shows the
        // inform dialog and leaves the stored payment unchanged.
        val home = nextStart()
        waitUntil("the supporter inform dialog") { dialogShows(R.string.start_supporter_title) }
        assertFalse(GlobalData.isSupporter)
        assertEquals("free_user", prefs.getString("user_type", ""))
        assertEquals(R.drawable.ic_free_user, userIcon(home))
        assertEquals(payment, storedPayment())

        // OK on that dialog leads back to the plan screen.
        shownDialog(R.string.start_supporter_title)!!.findViewById<View>(R.id.btn_ok).performClick()
        val again: SupporterActivity = follow(home)
        waitUntil("prices again") { again.binding.rcPricing.adapter!!.itemCount == 3 }
    }

    @Test
    fun listedKeyMakesTheNextStartASupporterWithWelcomeSheetAndLevelIcon() {
        val payment = register("Mya Mya", "mya_wave")
        // Listing the key at level 2 with a dash as expiry turns the next start into a supporter
        // start.
        addMember(payment, 2, "-")

        val home = nextStart()
        waitUntil("the welcome sheet") { dialogShows(R.string.start_supporter_sheet_title) }
        assertTrue(GlobalData.isSupporter)
        assertEquals(2, GlobalData.level)
        assertEquals(R.drawable.ic_supporter_level_2, userIcon(home))
        assertEquals("Welcome, Mya Mya", home.findViewById<TextView>(R.id.tv_welcome).text.toString())
        assertEquals("supporter_user", prefs.getString("user_type", ""))
        assertEquals(payment.accessKey, prefs.getString("user_access_key", ""))

        // Tapping the user icon opens the dialog that describes the supporter type.
        home.findViewById<View>(R.id.iv_user_type).performClick()
        assertTrue(dialogShows(R.string.start_supporter_type_title))
    }

    @Test
    fun pastExpiryDateClearsTheSupporterWithTheExpireDialog() {
        val payment = register("Su Su", "su_wave")
        // An expiry date in the past makes the next start clear the supporter.
        addMember(payment, 1, "1 Jan, 2020")

        nextStart()
        waitUntil("the expire dialog") { dialogShows(R.string.start_expire_title) }
        assertFalse(GlobalData.isSupporter)
        assertEquals("free_user", prefs.getString("user_type", ""))
        // The default x means the assertion passes only if the key was stored as empty, not merely
        // absent.
        assertEquals("", prefs.getString("user_access_key", "x"))
        // Polled, because the payment may be removed after the dialog is already showing.
        waitUntil("the payment cleared") { storedPayment() == null }
    }

    @Test
    fun expiryInThreeDaysShowsTheWarningCard() {
        val payment = register("Hla Hla", "hla_wave")
        // An expiry close enough to today that home shows the warning card while the user stays a
        // supporter.
        addMember(payment, 1, dateIn(3))

        val home = nextStart()
        val card = home.findViewById<View>(R.id.cv_supporter_alert)
        waitUntil("the warning card") { card.visibility == View.VISIBLE }
        assertTrue(home.findViewById<TextView>(R.id.tv_expire_date).text.startsWith("Your supporter will be expired in"))
        assertTrue(GlobalData.isSupporter)
        assertEquals(R.drawable.ic_supporter_level_1, userIcon(home))
    }

    @Test
    fun aSupporterStaysOneAtTheFollowingStartWithTheListsLevelAndNoSecondSheet() {
        val payment = register("Kyaw Kyaw", "kyaw_wave")
        addMember(payment, 1, "-")
        nextStart()
        waitUntil("the welcome sheet") { dialogShows(R.string.start_supporter_sheet_title) }

        // Because addMember always builds on the saved original, this replaces the level 1 entry
        // with a level 2 one.
        addMember(payment, 2, "-")
        GlobalData.isSupporter = false // a new process starts from what the last one stored
        GlobalData.level = 0
        val home = nextStart()
        assertTrue(GlobalData.isSupporter)
        assertEquals("Welcome, Kyaw Kyaw", home.findViewById<TextView>(R.id.tv_welcome).text.toString())
        // Polled, because the icon only changes once the start's check has read the list.
        waitUntil("the list's new level") { userIcon(home) == R.drawable.ic_supporter_level_2 }
        assertEquals(2, prefs.getInt("user_level", 0))
        // The welcome sheet belongs to the start that first made the user a supporter. It does not
        // come back.
        assertFalse(dialogShows(R.string.start_supporter_sheet_title))

        // As a supporter, tile 1 goes straight to the premium book screen.
        tap(pages(home), 1, R.id.cv_page)
        assertEquals(PremiumBookActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun proceedWithAnEmptyFieldIsRefusedAndStoresNothing() {
        val detail = openRegistration()
        val documents = waveDocuments().size()
        detail.binding.etName.setText("Aung Aung")
        // With only the name filled, Proceed is refused with a toast.
        detail.binding.btnProceed.performClick()
        assertEquals("Fill in your name and Wave username", ShadowToast.getTextOfLatestToast())
        detail.binding.etName.setText("")
        detail.binding.etUsername.setText("aung_wave")
        detail.binding.btnProceed.performClick()
        idle(500)
        // Each of the two refusals shows exactly one toast.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(View.GONE, detail.binding.cvSocial.visibility)
        // No wave document was posted and no payment was stored.
        assertEquals(documents, waveDocuments().size())
        assertNull(storedPayment())
    }

    @Test
    fun registrationTheServerRefusesStoresNoPayment() {
        val detail = openRegistration()
        detail.binding.etName.setText("Aung Aung")
        detail.binding.etUsername.setText("aung_wave")
        val base = System.getProperty("galnetra.server")
        // Points the app's server property at a local address the test expects to refuse the
        // request. The finally block restores the old value before the later checks.
        System.setProperty("galnetra.server", "http://127.0.0.1:1/")
        try {
            detail.binding.btnProceed.performClick()
            // Proceed is disabled while the request is in flight, and enabled again once the error
            // is shown.
            assertFalse(detail.binding.btnProceed.isEnabled)
            waitUntil("the error") { ShadowToast.getTextOfLatestToast() == "Cannot register, try again" }
        } finally {
            System.setProperty("galnetra.server", base)
        }
        assertTrue(detail.binding.btnProceed.isEnabled)
        assertEquals(View.GONE, detail.binding.cvSocial.visibility)
        assertNull(storedPayment())
    }

    @Test
    fun aStoredSupporterFlagWithoutAListedRegistrationIsCleared() {
        // A supporter type stored with no access key and no payment. The next start finds nothing
        // listed and clears it with the expire dialog.
        prefs.edit().putString("user_type", "supporter_user").putString("user_name", "Someone").commit()
        nextStart()
        waitUntil("the expire dialog") { dialogShows(R.string.start_expire_title) }
        assertFalse(GlobalData.isSupporter)
        assertEquals("free_user", prefs.getString("user_type", ""))
    }

    @Test
    fun thePlanScreenEndsItsLoadingWhenItsRequestsFail() {
        // Both plan routes fail before home starts, so the plan screen must end its loading on the
        // toast.
        server.failing().addAll(listOf("supporter-functions", "pricing"))
        val home = startHome()
        tap(pages(home), 8, R.id.cv_page)
        val supporter: SupporterActivity = follow(home)
        waitUntil("the connection error") { ShadowToast.getTextOfLatestToast() == "Connection Error" }
        assertEquals(View.GONE, supporter.binding.loading.visibility)
    }
}
