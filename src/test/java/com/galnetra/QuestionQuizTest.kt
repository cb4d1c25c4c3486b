/*
 * Exercises the question and quiz screens, reached from home's rows 3 and 4. Question types lead
 * to a question list and then to a detail screen of answers; quiz types lead to a twenty-question
 * quiz that shows a score at the end. Each request path is also dropped one at a time with
 * dropping, to check that loading ends and a network notice or an error toast appears. Supporter
 * state is set directly in GlobalData. Room is read back through offMain, which runs the read on a
 * single-thread executor, waits for its result and shuts the executor down.
 */
package com.galnetra

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galnetra.activity.OnlinePlayActivity
import com.galnetra.activity.QuestionDetailActivity
import com.galnetra.activity.QuestionListActivity
import com.galnetra.activity.QuestionTypeActivity
import com.galnetra.activity.QuizActivity
import com.galnetra.activity.QuizTypeActivity
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ItemAnswerBinding
import com.galnetra.dto.Question
import com.galnetra.dto.QuestionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class QuestionQuizTest : AppTest() {

    @Before
    fun sounds() {
        // Robolectric's MediaPlayer needs to be told the sounds exist.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
    }

    /** Room refuses the main thread, so the test reads the database on a worker. */
    private fun <T> offMain(read: () -> T): T = Executors.newSingleThreadExecutor().let { worker ->
        try { worker.submit(Callable { read() }).get() } finally { worker.shutdown() }
    }

    /**
     * The same position-based open as the other tests, but the list is looked up by its id.
     */
    private fun openPage(home: MainActivity, position: Int) {
        val pages = home.findViewById<RecyclerView>(R.id.rv_page)
        waitUntil("pages") { (pages.adapter?.itemCount ?: 0) > position }
        clickRow(pages, position)
    }

    @Test
    fun freeUserReadsAnswersAndMeetsSupporterMessage() {
        val home = startHome()
        openPage(home, 3)
        val types: QuestionTypeActivity = follow(home)
        // The first of the two types is open to a free user; the second shows the supporter
        // message.
        waitUntil("question types") { types.questionTypeAdapter.itemCount == 2 }

        clickRow(types.binding.rcQuestion, 0)
        val list: QuestionListActivity = follow(types)
        waitUntil("questions") { list.questionAdapter.itemCount > 0 }
        clickRow(list.binding.rcQuestion, 0)
        val detail: QuestionDetailActivity = follow(list)
        waitUntil("answers") { detail.answerAdapter.itemCount == 3 }
        // A free user gets the first type's answers with the supporter group hidden.
        assertEquals(View.GONE, detail.binding.gpSupporter.visibility)

        val rc = detail.binding.rcAnswer
        clickRow(rc, 1)
        // ItemAnswerBinding.bind wraps the row's existing views, so tvUrl is the link in that very
        // row, and its Intent is read right after the tap.
        ItemAnswerBinding.bind(rc.findViewHolderForAdapterPosition(1)!!.itemView).tvUrl.performClick()
        val view = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.com/guides/files-and-folders", view.dataString)

        // The third answer's tutorial opens OnlinePlayActivity with the video URL in the "url"
        // extra.
        ItemAnswerBinding.bind(rc.findViewHolderForAdapterPosition(2)!!.itemView).tvTutorial.performClick()
        val play = shadowOf(detail).nextStartedActivity
        assertEquals(OnlinePlayActivity::class.java.name, play.component!!.className)
        assertEquals(server.baseUrl() + "files/videos/lesson1.mp4", play.getStringExtra("url"))
        println(texts(detail.binding.root))

        // The type list is still alive, so the second type is opened from it without going back.
        clickRow(types.binding.rcQuestion, 1)
        val list2: QuestionListActivity = follow(types)
        waitUntil("supporter questions") { list2.questionAdapter.itemCount > 0 }
        clickRow(list2.binding.rcQuestion, 0)
        val locked: QuestionDetailActivity = follow(list2)
        // idle rather than waitUntil, because the check is that the answers stay at zero, which
        // there is no count to wait for.
        idle(500)
        assertEquals(View.VISIBLE, locked.binding.gpSupporter.visibility)
        assertEquals(View.VISIBLE, locked.binding.tvSupporterMessage.visibility)
        // The question's scroll view is hidden while the supporter message shows.
        assertEquals(View.GONE, locked.binding.nsQuestion.visibility)
        assertEquals(0, locked.answerAdapter.itemCount)
        println(texts(locked.binding.root))
    }

    @Test
    fun quizPlaysToItsScore() {
        val home = startHome()
        openPage(home, 4)
        val types: QuizTypeActivity = follow(home)
        waitUntil("quiz types") { types.quizTypeAdapter.itemCount == 2 }
        clickRow(types.binding.rcQuiz, 0)
        val quiz: QuizActivity = follow(types)
        val b = quiz.binding
        waitUntil("first question") { b.gpQuiz.visibility == View.VISIBLE && b.tvAns1.text.isNotEmpty() }

        // The same index in each of the three lists belongs to the same answer slot.
        val answers = listOf(b.tvAns1, b.tvAns2, b.tvAns3, b.tvAns4)
        val rights = listOf(b.correct1, b.correct2, b.correct3, b.correct4)
        val wrongs = listOf(b.wrong1, b.wrong2, b.wrong3, b.wrong4)
        // Every question is answered correctly except the second one (q == 1), so the score should
        // end at 19 right and 1 wrong.
        for (q in 0 until 20) {
            assertEquals("Question ${q + 1} of 20", b.tvQuestionNumber.text.toString())
            // quiz.answer holds the text of the current right answer; its slot index is the one to
            // tap.
            val right = answers.indexOfFirst { it.text.toString() == quiz.answer }
            assertTrue(right >= 0)
            // For example, with right = 3 the wrong pick is (3 + 1) % 4 = 0, the next slot round.
            val pick = if (q == 1) (right + 1) % 4 else right
            answers[pick].performClick()
            // A second tap during the pause is not taken as another answer.
            if (q == 2) {
                answers[(pick + 1) % 4].performClick()
                assertEquals(View.GONE, wrongs[(pick + 1) % 4].visibility)
            }
            if (q == 0) assertEquals(View.VISIBLE, rights[pick].visibility)
            if (q == 1) {
                assertEquals(View.VISIBLE, wrongs[pick].visibility)
                // A wrong pick marks only the tapped slot, not the right one.
                assertEquals(View.GONE, rights[right].visibility)
            }
            // One second of looper time covers the pause after an answer, which clears the marks
            // and shows the next question.
            idle(1000)
            // After the twentieth answer the result shows instead, so the marks are checked for
            // every question except the last.
            assertTrue((rights + wrongs).all { it.visibility != View.VISIBLE } || q == 19)
        }
        assertEquals(View.VISIBLE, b.gpResult.visibility)
        assertEquals(View.VISIBLE, b.cvResult.visibility)
        assertEquals(View.GONE, b.cvQuiz.visibility)
        assertEquals("19", b.tvCorrectAns.text.toString())
        assertEquals("1", b.tvWrongAns.text.toString())
        println(texts(b.root))
        // The fetched quiz is kept for offline use.
        waitUntil("stored quiz") { offMain { DatabaseProvider.instance(context).quizDao().getQuiz(1).size } == 22 }
    }

    @Test
    fun droppedQuestionRequestsEndTheLoading() {
        val home = startHome()
        // dropping takes the path out of the failing set when the block ends, so the requests
        // after it reach the server.
        dropping("questions/questions-type") {
            openPage(home, 3)
            val types: QuestionTypeActivity = follow(home)
            // A dropped list request shows the network group and hides both the loader and the
            // list.
            waitUntil("the network notice") { types.binding.gpNetwork.visibility == View.VISIBLE }
            assertEquals(View.GONE, types.binding.loading.visibility)
            assertEquals(View.GONE, types.binding.rcQuestion.visibility)
        }

        // Reopened from the same home, the types now load.
        openPage(home, 3)
        val types: QuestionTypeActivity = follow(home)
        waitUntil("question types") { types.questionTypeAdapter.itemCount == 2 }
        dropping("questions/1/questions") {
            clickRow(types.binding.rcQuestion, 0)
            val list: QuestionListActivity = follow(types)
            waitUntil("the network notice") { list.binding.gpNetwork.visibility == View.VISIBLE }
            assertEquals(View.GONE, list.binding.loading.visibility)
            assertEquals(View.GONE, list.binding.rcQuestion.visibility)
        }

        clickRow(types.binding.rcQuestion, 0)
        val list: QuestionListActivity = follow(types)
        waitUntil("questions") { list.questionAdapter.itemCount > 0 }
        // The detail screen reports a dropped request with a toast rather than the network group.
        dropping("questions/1/1") {
            clickRow(list.binding.rcQuestion, 0)
            val detail: QuestionDetailActivity = follow(list)
            waitUntil("the error toast") { ShadowToast.getTextOfLatestToast() == "Connection Error" }
            assertEquals(View.GONE, detail.binding.loading.visibility)
        }
    }

    @Test
    fun droppedQuizRequestsEndTheLoading() {
        val home = startHome()
        dropping("quizzes/quizzes") {
            openPage(home, 4)
            val types: QuizTypeActivity = follow(home)
            waitUntil("the network notice") { types.binding.gpNetwork.visibility == View.VISIBLE }
            assertEquals(View.GONE, types.binding.loading.visibility)
            assertEquals(View.GONE, types.binding.rcQuiz.visibility)
        }

        openPage(home, 4)
        val types: QuizTypeActivity = follow(home)
        waitUntil("quiz types") { types.quizTypeAdapter.itemCount == 2 }
        // A dropped quiz request hides the quiz group behind the network notice.
        dropping("quizzes/1") {
            clickRow(types.binding.rcQuiz, 0)
            val quiz: QuizActivity = follow(types)
            waitUntil("the network notice") { quiz.binding.gpNetwork.visibility == View.VISIBLE }
            assertEquals(View.GONE, quiz.binding.loading.visibility)
            assertEquals(View.GONE, quiz.binding.gpQuiz.visibility)
        }
    }

    @Test
    fun supporterReadsALockedTypeAndKeepsItsAnswers() {
        GlobalData.isSupporter = true
        GlobalData.level = 2
        // Built by hand and passed as extras, so the detail screen opens on the second type
        // without the list screens.
        val type = QuestionType(2, "Fixing common problems", "", 1, true)
        val question = Question(3, 2, "My computer is very slow. What can I check first?")
        val intent = Intent(context, QuestionDetailActivity::class.java)
            .putExtra("question_type", type)
            .putExtra("question", question)
        val detail = Robolectric.buildActivity(QuestionDetailActivity::class.java, intent).setup().get()
        waitUntil("answers") { detail.answerAdapter.itemCount == 2 }
        assertEquals(View.GONE, detail.binding.gpSupporter.visibility)
        val db = DatabaseProvider.instance(context)
        // Answers are stored after they load, so Room is polled through offMain.
        waitUntil("stored answers") {
            offMain { db.questionAnswerDao().getAnswerWithQuestionTypeIdAndQuestionId(2, 3).size } == 2
        }
        // Opening the detail also stores exactly the type and question it was given.
        assertEquals(listOf(type), offMain { db.questionTypeDao().getQuestionType() })
        assertEquals(listOf(question), offMain { db.questionDao().getQuestionsWithQuestionTypeId(2) })
    }
}
