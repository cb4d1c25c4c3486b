/*
 * Drives the typing screens under Robolectric from home's Typing tile. It covers timed and
 * free-timer word, number, character, sentence and Myanmar sessions, their scoring, the rows saved
 * to Room and the history list. Timed sessions advance by idling the main looper. The free timer
 * depends on TimerService, so the tests build that service themselves from the intent the screen
 * started. Results are read off the result card's text views and compared with counts the test
 * caused, such as one correct and one wrong word. Several tests change shared state: the default
 * locale, GlobalData's supporter flag and the stub's data files. The locale and the files are put
 * back in finally blocks.
 */
package com.galnetra

import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galnetra.activity.CharacterActivity
import com.galnetra.activity.CheckTypingActivity
import com.galnetra.activity.HistoryActivity
import com.galnetra.activity.HistoryDetailActivity
import com.galnetra.activity.MMCharacterActivity
import com.galnetra.activity.MMWordActivity
import com.galnetra.activity.ParagraphActivity
import com.galnetra.activity.SupporterActivity
import com.galnetra.activity.TypingActivity
import com.galnetra.activity.WordActivity
import com.galnetra.database.DatabaseProvider
import com.galnetra.dto.Typing
import com.galnetra.service.TimerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.nio.file.Files
import java.util.Locale

class TypingTest : AppTest() {

    @Before
    fun sounds() {
        // MMWordActivity creates its sounds at once; Robolectric's MediaPlayer must know them.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
    }

    /** Home's Typing page (its third tile), from the app's start. */
    private fun openTyping(): TypingActivity {
        val home = startHome()
        clickRow(pages(home), 2)
        return follow(home)
    }

    /**
     * The position is a row of the Typing screen's list, not a home tile. In these tests 0 is
     * characters, 1 words, 2 sentences, 3 numbers, 4 Myanmar characters, 5 Myanmar words and 6
     * history.
     */
    private fun openPage(typing: TypingActivity, position: Int) =
        clickRow(typing.findViewById(R.id.rv_typing), position)

    private fun text(activity: android.app.Activity, id: Int) =
        activity.findViewById<TextView>(id).text.toString()

    /** The saved Typing rows, read off the main thread as Room requires. */
    private fun savedRows(): List<Typing> {
        var rows: List<Typing> = emptyList()
        // Any exception in the read leaves the list empty.
        val reader = Thread { rows = DatabaseProvider.instance(context).typingDao().getTypingRecords() }
        reader.start()
        reader.join()
        return rows
    }

    private fun type(activity: android.app.Activity, text: String) {
        // setText notifies the field's text watchers, which is how the typed text reaches the
        // screen. Setting a whole word at once is treated as typing it.
        activity.findViewById<EditText>(R.id.et_word).setText(text)
    }

    /** As follow(), but keeps the screen's controller, so the test can close the screen. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : android.app.Activity> screenOf(from: android.app.Activity): ActivityController<T> {
        var intent: Intent? = null
        // Polls because the screen may start the activity only after a delay. The intent is taken
        // off the queue, so follow() could no longer find it.
        waitUntil("an activity started by ${from.javaClass.simpleName}") {
            intent = shadowOf(from).nextStartedActivity
            intent != null
        }
        // The class comes from the started intent's component. The cast is unchecked, so a wrong T
        // only fails once the activity is used as T.
        val cls = Class.forName(intent!!.component!!.className) as Class<T>
        // setup() brings the activity to resumed, and the returned controller lets the test pause,
        // stop and destroy it later.
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** Runs the stopwatch service the free-mode [screen] started until it has counted a second. */
    private fun runStopwatch(screen: android.app.Activity) =
        Robolectric.buildService(TimerService::class.java, shadowOf(screen.application).nextStartedService)
            .create().startCommand(0, 1).also {
                // The service is created and started from the intent the screen sent. The wait
                // ends as soon as the shown time leaves 00:00.
                waitUntil("the stopwatch") { text(screen, R.id.tv_timer) != "00:00" }
            }

    @Test
    fun wordsSessionIsScoredSavedAndListed() {
        val typing = openTyping()
        openPage(typing, 1)
        val words: WordActivity = follow(typing)
        assertEquals("words", words.intent.getStringExtra("type"))
        // One-minute mode with the normal word set. The timer starts at 01:00.
        words.findViewById<CardView>(R.id.cv_one_min).performClick()
        words.findViewById<CardView>(R.id.cv_normal).performClick()
        waitUntil("a word") { text(words, R.id.tv_word).isNotEmpty() }
        assertEquals(View.VISIBLE, words.findViewById<View>(R.id.tv_word).visibility)
        assertEquals("01:00", text(words, R.id.tv_timer))

        val first = text(words, R.id.tv_word)
        // The first word typed exactly counts as correct and brings up the next word.
        type(words, first)
        val second = text(words, R.id.tv_word)
        // Changes only the second letter, so the word is wrong from index 1: word becomes wqrd,
        // and a second letter already q becomes z so that it still differs. The word needs at
        // least two letters.
        val wrongTyped = second.substring(0, 1) + (if (second[1] == 'q') 'z' else 'q') + second.substring(2)
        type(words, wrongTyped)
        // 61 seconds of looper time run the one minute out.
        idle(61_000)

        assertEquals(View.VISIBLE, words.findViewById<View>(R.id.cv_result).visibility)
        assertEquals("1", text(words, R.id.tv_correct_ans))
        assertEquals("1", text(words, R.id.tv_wrong_ans))
        // Accuracy is correct over total: 1 of 2 gives 50 %.
        assertEquals("50 %", text(words, R.id.tv_accuracy_ans))
        // Expected speed counts every five characters of the shown words as one word, with integer
        // division. Words of 4 and 6 letters give 10 / 5 = 2 WPM.
        assertEquals("${(first.length + second.length) / 5} WPM", text(words, R.id.tv_speed_ans))
        println(texts(words.window.decorView))

        // The wrong word, coloured from its first wrong letter.
        val wrongHistory = words.findViewById<TextView>(R.id.tv_wrong_history)
        assertEquals(View.VISIBLE, wrongHistory.visibility)
        wrongHistory.performClick()
        val check: CheckTypingActivity = follow(words)
        val rows = check.findViewById<RecyclerView>(R.id.rc_check_typing)
        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals(listOf(second, wrongTyped), texts(rows))
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, 4000)
        val typed = rows.getChildAt(0).findViewById<TextView>(R.id.tv_type).text as Spanned
        val span = typed.getSpans(0, typed.length, ForegroundColorSpan::class.java).single()
        // The row's typed text has a single colour span starting at index 1, the letter changed
        // above.
        assertEquals(1, typed.getSpanStart(span))
        assertEquals(ContextCompat.getColor(context, R.color.wrong_history), span.foregroundColor)

        // The save lands off the main thread, so Room is polled.
        waitUntil("the saved result") {
            savedRows().isNotEmpty()
        }
        val saved = savedRows().single()
        assertEquals("words", saved.type)
        assertTrue(saved.date.isNotEmpty())

        // A second session, dated (by the time server, to the second) after the first.
        Thread.sleep(1_100)
        openPage(typing, 3)
        val numbers: WordActivity = follow(typing)
        numbers.findViewById<CardView>(R.id.cv_one_min).performClick()
        numbers.findViewById<CardView>(R.id.cv_decimal).performClick()
        waitUntil("a number") { text(numbers, R.id.tv_word).isNotEmpty() }
        type(numbers, text(numbers, R.id.tv_word))
        idle(61_000)
        waitUntil("the second saved result") { savedRows().size == 2 }
        // Numbers with decimals are saved under the type numbers-decimal.
        val newer = savedRows().single { it.type == "numbers-decimal" }
        // The dates are compared as strings, so a later date must also be the greater text.
        assertTrue(newer.date > saved.date)

        // The history lists the newest session first and opens the tapped one.
        openPage(typing, 6)
        val history: HistoryActivity = follow(typing)
        val list = history.findViewById<RecyclerView>(R.id.rc_history)
        waitUntil("history rows") { list.adapter!!.itemCount == 2 }
        assertEquals(View.GONE, history.findViewById<View>(R.id.loading).visibility)
        // Each history row shows speed, then date, with the newest session first.
        assertEquals(listOf(newer.speed, newer.date, saved.speed, saved.date), texts(list))
        clickRow(list, 0)
        val detail: HistoryDetailActivity = follow(history)
        // Row 0 is the numbers session: one correct and none wrong.
        assertEquals("1", text(detail, R.id.tv_correct_ans))
        assertEquals("0", text(detail, R.id.tv_wrong_ans))
        assertEquals("100 %", text(detail, R.id.tv_accuracy_ans))
        assertEquals(newer.speed, text(detail, R.id.tv_speed_ans))
    }

    @Test
    fun freeTimerRunsFromTimerServiceBroadcasts() {
        val typing = openTyping()
        openPage(typing, 3)
        val numbers: WordActivity = follow(typing)
        assertEquals("numbers-decimal", numbers.intent.getStringExtra("type"))
        numbers.findViewById<CardView>(R.id.cv_free_timer).performClick()
        // The decimal card only becomes visible once the free timer has been chosen.
        assertEquals(View.VISIBLE, numbers.findViewById<View>(R.id.cv_decimal).visibility)
        numbers.findViewById<CardView>(R.id.cv_decimal).performClick()
        waitUntil("a number") { text(numbers, R.id.tv_word).isNotEmpty() }
        assertEquals("00:00", text(numbers, R.id.tv_timer))

        val first = text(numbers, R.id.tv_word)
        type(numbers, first.substring(0, 1))
        // Typing the first character starts the stopwatch service with a time extra of 0.0.
        val started: Intent = shadowOf(numbers.application).nextStartedService
        assertEquals(TimerService::class.java.name, started.component!!.className)
        assertEquals(0.0, started.getDoubleExtra("timeExtra", -1.0), 0.0)
        // Robolectric only records started services, so the test builds and starts this one
        // itself.
        val service = Robolectric.buildService(TimerService::class.java, started).create().startCommand(0, 1)
        // Three seconds of looper time show as 00:03, and two more as 00:05.
        idle(3_000)
        assertEquals("00:03", text(numbers, R.id.tv_timer))
        type(numbers, first)
        idle(2_000)
        assertEquals("00:05", text(numbers, R.id.tv_timer))

        numbers.findViewById<View>(R.id.btn_stop).performClick()
        // Stop is tapped first and the service destroyed afterwards. The idle then lets the result
        // card appear.
        service.destroy()
        idle(2_000)
        assertEquals(View.VISIBLE, numbers.findViewById<View>(R.id.cv_result).visibility)
        assertEquals("1", text(numbers, R.id.tv_correct_ans))
        assertEquals("0", text(numbers, R.id.tv_wrong_ans))
        assertEquals("100 %", text(numbers, R.id.tv_accuracy_ans))
        println(texts(numbers.window.decorView))
    }

    @Test
    fun freeRunsStopUnderACommaDecimalLocale() {
        val locale = Locale.getDefault()
        // The German locale writes decimals with a comma. The free runs must still stop and score
        // under it.
        Locale.setDefault(Locale.GERMANY)
        try {
            val typing = openTyping()
            openPage(typing, 3)
            val numbers: WordActivity = follow(typing)
            numbers.findViewById<CardView>(R.id.cv_free_timer).performClick()
            numbers.findViewById<CardView>(R.id.cv_decimal).performClick()
            waitUntil("a number") { text(numbers, R.id.tv_word).isNotEmpty() }
            type(numbers, text(numbers, R.id.tv_word))
            val numbersWatch = runStopwatch(numbers)
            numbers.findViewById<View>(R.id.btn_stop).performClick()
            numbersWatch.destroy()
            assertEquals(View.VISIBLE, numbers.findViewById<View>(R.id.cv_result).visibility)
            assertEquals("100 %", text(numbers, R.id.tv_accuracy_ans))

            // Myanmar words, as a supporter above level one.
            GlobalData.isSupporter = true
            GlobalData.level = 2
            openPage(typing, 5)
            val mmWords: MMWordActivity = follow(typing)
            // The skip view is tapped before the mode and font cards, as in every Myanmar-words
            // run here.
            mmWords.findViewById<View>(R.id.tv_skip).performClick()
            mmWords.findViewById<View>(R.id.cv_free_timer).performClick()
            mmWords.findViewById<View>(R.id.cv_unicode).performClick()
            waitUntil("a Myanmar word") { text(mmWords, R.id.tv_word).isNotEmpty() }
            type(mmWords, text(mmWords, R.id.tv_word))
            val mmWatch = runStopwatch(mmWords)
            mmWords.findViewById<View>(R.id.btn_stop).performClick()
            mmWatch.destroy()
            assertEquals(View.VISIBLE, mmWords.findViewById<View>(R.id.cv_result).visibility)
            assertEquals("100 %", text(mmWords, R.id.tv_accuracy_ans))
        } finally {
            // Restores the locale so that later tests format as before.
            Locale.setDefault(locale)
        }
    }

    @Test
    fun leftScreensLeaveNoTimerBehind() {
        val typing = openTyping()
        openPage(typing, 1)
        val wordsScreen = screenOf<WordActivity>(typing)
        val words = wordsScreen.get()
        words.findViewById<CardView>(R.id.cv_one_min).performClick()
        words.findViewById<CardView>(R.id.cv_normal).performClick()
        waitUntil("a word") { text(words, R.id.tv_word).isNotEmpty() }
        type(words, text(words, R.id.tv_word))
        // Ten seconds into the one minute, the screen is closed.
        idle(10_000)
        // Leaving through the lifecycle must stop the countdown. After another 61 seconds no
        // result is shown, and nothing is saved.
        wordsScreen.pause().stop().destroy()
        idle(61_000)
        assertEquals(View.GONE, words.findViewById<View>(R.id.cv_result).visibility)
        // Real time for any background save to land before Room is checked to be empty.
        Thread.sleep(2_000)
        assertTrue(savedRows().isEmpty())

        openPage(typing, 5)
        val mmWords = screenOf<MMWordActivity>(typing)
        mmWords.pause().stop().destroy()
        // Once the Myanmar words screen is destroyed, no receiver for timeUpdated is still
        // registered.
        assertTrue(shadowOf(typing.application).registeredReceivers.none { it.intentFilter.hasAction("timeUpdated") })
    }

    @Test
    fun myanmarListsThatFailToLoadEndTheLoading() {
        val typing = openTyping()
        GlobalData.isSupporter = true
        GlobalData.level = 2
        openPage(typing, 5)
        val mmWords: MMWordActivity = follow(typing)
        mmWords.findViewById<View>(R.id.tv_skip).performClick()
        mmWords.findViewById<View>(R.id.cv_one_min).performClick()
        // Each font has its own list route. Both rounds share one screen, so the font cards must
        // stay visible after each error.
        for ((font, path) in listOf(R.id.cv_unicode to "typing/mm-words", R.id.cv_zawgyi to "typing/z-mm-words")) {
            dropping(path) {
                // Clearing the toasts makes the wait match only this round's error.
                ShadowToast.reset()
                mmWords.findViewById<View>(font).performClick()
                waitUntil("the error for $path") { ShadowToast.getTextOfLatestToast() == "Connection Error" }
                assertEquals(View.GONE, mmWords.findViewById<View>(R.id.loading).visibility)
                assertEquals(View.VISIBLE, mmWords.findViewById<View>(R.id.cv_zawgyi).visibility)
            }
        }

        openPage(typing, 4)
        val mmCharacters: MMCharacterActivity = follow(typing)
        mmCharacters.findViewById<View>(R.id.tv_skip).performClick()
        dropping("typing/mm-characters") {
            ShadowToast.reset()
            mmCharacters.findViewById<View>(R.id.cv_alpha_order).performClick()
            waitUntil("the connection error") { ShadowToast.getTextOfLatestToast() == "Connection Error" }
            assertEquals(View.GONE, mmCharacters.findViewById<View>(R.id.loading).visibility)
            assertEquals(View.VISIBLE, mmCharacters.findViewById<View>(R.id.cv_random_order).visibility)
        }
        // A server without the list answers 404.
        val list = dataDir.resolve("typing/mm-characters")
        val aside = dataDir.resolve("typing/mm-characters.aside")
        // Moving the file aside leaves the route without data. The finally block moves it back.
        Files.move(list, aside)
        try {
            ShadowToast.reset()
            mmCharacters.findViewById<View>(R.id.cv_random_order).performClick()
            waitUntil("the error for a missing list") { ShadowToast.getTextOfLatestToast() == "Connection Error" }
            assertEquals(View.GONE, mmCharacters.findViewById<View>(R.id.loading).visibility)
            assertEquals(View.VISIBLE, mmCharacters.findViewById<View>(R.id.cv_alpha_order).visibility)
        } finally {
            Files.move(aside, list)
        }
    }

    @Test
    fun listsThatFailToLoadEndTheLoading() {
        val typing = openTyping()
        // All three list routes fail at once. Each screen must then end its loading with a
        // Connection Error toast and keep its start cards visible.
        server.failing().addAll(listOf("typing/words", "typing/characters", "typing/paragraphs"))
        openPage(typing, 1)
        val words: WordActivity = follow(typing)
        words.findViewById<CardView>(R.id.cv_one_min).performClick()
        words.findViewById<CardView>(R.id.cv_normal).performClick()
        waitUntil("the words' error") { ShadowToast.getTextOfLatestToast() == "Connection Error" }
        assertEquals(View.GONE, words.findViewById<View>(R.id.loading).visibility)
        assertEquals(View.VISIBLE, words.findViewById<View>(R.id.cv_one_min).visibility)

        ShadowToast.reset()
        openPage(typing, 0)
        val characters: CharacterActivity = follow(typing)
        characters.findViewById<CardView>(R.id.cv_alpha_order).performClick()
        waitUntil("the characters' error") { ShadowToast.getTextOfLatestToast() == "Connection Error" }
        assertEquals(View.GONE, characters.findViewById<View>(R.id.loading).visibility)
        assertEquals(View.VISIBLE, characters.findViewById<View>(R.id.cv_random_order).visibility)

        ShadowToast.reset()
        openPage(typing, 2)
        // The sentences screen loads as soon as it opens, with no card to pick.
        val sentences: ParagraphActivity = follow(typing)
        waitUntil("the sentences' error") { ShadowToast.getTextOfLatestToast() == "Connection Error" }
        assertEquals(View.GONE, sentences.findViewById<View>(R.id.loading).visibility)
    }

    @Test
    fun charactersRunToTheirTime() {
        val typing = openTyping()
        openPage(typing, 0)
        val characters: CharacterActivity = follow(typing)
        characters.findViewById<CardView>(R.id.cv_alpha_order).performClick()
        waitUntil("a character") { text(characters, R.id.tv_word).isNotEmpty() }
        // Alphabetical order starts at a.
        assertEquals("a", text(characters, R.id.tv_word))
        // A wrong letter turns the shown character the wrong colour.
        type(characters, "x")
        assertEquals(ContextCompat.getColor(context, R.color.wrong),
            characters.findViewById<TextView>(R.id.tv_word).currentTextColor)
        // The field is cleared before the loop types the correct characters.
        type(characters, "")
        var count = 0
        // Types each shown character in turn. The cap of 100 makes a run that never finishes fail
        // on the count instead of looping forever.
        while (characters.findViewById<View>(R.id.tv_time_result).visibility != View.VISIBLE && count < 100) {
            type(characters, text(characters, R.id.tv_word))
            count++
        }
        // 26 correct entries end the alphabetical run and hide the character.
        assertEquals(26, count)
        assertEquals(View.GONE, characters.findViewById<View>(R.id.tv_word).visibility)
        // No looper time has passed, so the time result reads 00:00.
        assertEquals("00:00", text(characters, R.id.tv_time_result))
        println(texts(characters.window.decorView))
    }

    @Test
    fun sentencesAreScoredAndSaved() {
        val typing = openTyping()
        openPage(typing, 2)
        val sentences: ParagraphActivity = follow(typing)
        waitUntil("a sentence") { text(sentences, R.id.tv_word).isNotEmpty() }
        val first = text(sentences, R.id.tv_word)
        // Three typed characters start the countdown, so after one second the timer shows 00:5
        // followed by a digit.
        type(sentences, first.substring(0, 3))
        idle(1_000)
        assertTrue(text(sentences, R.id.tv_timer).matches(Regex("00:5\\d")))
        // The full sentence counts as correct and brings up a different one.
        type(sentences, first)
        val second = text(sentences, R.id.tv_word)
        assertNotEquals(first, second)
        // The first character is replaced with #, so the second sentence is typed wrong.
        type(sentences, "#" + second.substring(1))
        // With the earlier second, this ends the minute.
        idle(60_000)
        assertEquals(View.VISIBLE, sentences.findViewById<View>(R.id.cv_result).visibility)
        assertEquals("1", text(sentences, R.id.tv_correct_ans))
        assertEquals("1", text(sentences, R.id.tv_wrong_ans))
        assertEquals("50 %", text(sentences, R.id.tv_accuracy_ans))
        assertEquals("${(first.length + second.length) / 5} WPM", text(sentences, R.id.tv_speed_ans))
        waitUntil("the saved result") {
            savedRows().isNotEmpty()
        }
        assertEquals("paragraphs", savedRows().single().type)
        println(texts(sentences.window.decorView))
    }

    @Test
    fun freeUserMeetsTheMyanmarWordsGate() {
        val typing = openTyping()
        openPage(typing, 5)
        val mmWords: MMWordActivity = follow(typing)
        // For a free user the supporter message shows instead of the mode cards, and its button
        // leads to the plan screen.
        idle(500)
        assertEquals(View.VISIBLE, mmWords.findViewById<View>(R.id.tv_supporter_message).visibility)
        assertTrue(text(mmWords, R.id.tv_supporter_message).contains("supporters"))
        assertEquals(View.GONE, mmWords.findViewById<View>(R.id.tv_requirement_message).visibility)
        assertEquals(View.GONE, mmWords.findViewById<View>(R.id.cv_one_min).visibility)
        mmWords.findViewById<View>(R.id.btn_supporter).performClick()
        assertEquals(SupporterActivity::class.java.name,
            shadowOf(mmWords).nextStartedActivity.component!!.className)
        println(texts(mmWords.window.decorView))
    }
}
