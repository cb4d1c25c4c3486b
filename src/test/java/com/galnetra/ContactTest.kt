/*
 * Covers the contact, changelog, feedback and setting screens, reached from home's rows at
 * positions 9 and 10. Contact lists socials fetched from the server and opens a tapped one with
 * ACTION_VIEW; two of its icons open the changelog and feedback screens. Feedback requests are
 * checked through the stub server's record of posts. The setting test checks that the Zawgyi
 * choice is saved to compute_pref and read back at the next start.
 */
package com.galnetra

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import androidx.core.view.isVisible
import com.galnetra.activity.ChangeLogActivity
import com.galnetra.activity.ContactActivity
import com.galnetra.activity.FeedbackActivity
import com.galnetra.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ContactTest : AppTest() {

    /**
     * Opens a page by row position, waiting until the adapter has that row.
     */
    private fun openPage(home: MainActivity, position: Int) {
        waitUntil("pages") { (pages(home).adapter?.itemCount ?: 0) > position }
        clickRow(pages(home), position)
    }

    private fun openContact(): ContactActivity {
        val home = startHome()
        openPage(home, 9)
        val contact: ContactActivity = follow(home)
        // Three socials mean the list request has finished before the test uses the screen.
        waitUntil("socials") { contact.socialAdapter.itemCount == 3 }
        return contact
    }

    @Test
    fun contactListsSocialsAndOpensATappedLink() {
        val contact = openContact()
        assertTrue(texts(contact.binding.rcSocial).containsAll(listOf("Website", "Viber", "Help Page")))
        clickRow(contact.binding.rcSocial, 0)
        // Row 0's url is started as an ACTION_VIEW Intent, which the shadow records instead of
        // launching.
        val view = shadowOf(contact).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.com/", view.dataString)
    }

    @Test
    fun failedSocialsAndChangelogEndTheLoadingWithAnError() {
        // Both paths fail for the whole test, so the changelog opened later fails too.
        server.failing().addAll(listOf("socials", "changelog"))
        val home = startHome()
        openPage(home, 9)
        val contact: ContactActivity = follow(home)
        waitUntil("the error toast") { ShadowToast.getTextOfLatestToast() == "Connection Error" }
        assertFalse(contact.binding.loading.isVisible)

        // Reset so the next wait can only be met by a toast from the changelog screen.
        ShadowToast.reset()
        contact.binding.ivChangelog.performClick()
        val changelog: ChangeLogActivity = follow(contact)
        waitUntil("the error toast") { ShadowToast.getTextOfLatestToast() == "Connection Error" }
        assertFalse(changelog.binding.loading.isVisible)
    }

    @Test
    fun changelogListsItsEntries() {
        val contact = openContact()
        contact.binding.ivChangelog.performClick()
        val changelog: ChangeLogActivity = follow(contact)
        waitUntil("changelog") { changelog.adapter.itemCount == 3 }
        // An entry's version, date and text are shown as separate texts.
        assertTrue(texts(changelog.binding.rcChangelog).containsAll(listOf("1.2.0", "2024-03-10", "First release.")))
    }

    @Test
    fun feedbackReachesTheScriptApiAndEmptyTextSendsNothing() {
        val contact = openContact()
        contact.binding.ivFeedback.performClick()
        val feedback: FeedbackActivity = follow(contact)
        // Counted before any tap, so the checks see only posts made by this test.
        val before = server.posts().size

        // With the field empty, a submit sends nothing and the loading dialog is never left
        // showing.
        feedback.findViewById<Button>(R.id.btn_submit).performClick()
        idle(500)
        assertEquals(before, server.posts().size)
        assertFalse(feedback.loading.isShowing)

        val et = feedback.findViewById<EditText>(R.id.et_feedback)
        et.setText("Please add more books")
        feedback.findViewById<Button>(R.id.btn_submit).performClick()
        waitUntil("Submitted") { ShadowToast.getTextOfLatestToast() == "Submitted" }
        // A successful submit clears the field.
        assertEquals("", et.text.toString())
        val post = server.posts().last()
        // The kind of request travels in the query; the text and the supporter flag travel in a
        // JSON body, and the flag is false because resetApp clears it.
        assertTrue(post.query.contains("type=feedback"))
        assertTrue(post.body.contains("Please add more books"))
        assertTrue(post.body.contains("\"isSupporter\":false"))
    }

    @Test
    fun zawgyiIsSavedAndKeptAtTheNextStart() {
        val home = startHome()
        openPage(home, 10)
        val setting: SettingActivity = follow(home)
        // Unicode starts checked because resetApp sets isUnicode to true.
        assertTrue(setting.findViewById<RadioButton>(R.id.rb_unicode).isChecked)

        setting.findViewById<RadioButton>(R.id.rb_zawgyi).performClick()
        assertFalse(GlobalData.isUnicode)
        assertFalse(setting.findViewById<RadioButton>(R.id.rb_unicode).isChecked)
        val prefs = context.getSharedPreferences("compute_pref", Context.MODE_PRIVATE)
        assertEquals("zawgyi", prefs.getString("default_font", ""))
        assertEquals("Change zawgyi", ShadowToast.getTextOfLatestToast())

        // Set back to Unicode by hand, so only the saved preference, read at the next start, can
        // make it false again.
        GlobalData.isUnicode = true
        startHome()
        assertFalse(GlobalData.isUnicode)
    }
}
