/*
 * Runs a twenty-question multiple-choice quiz for the quiz type passed in the intent, then shows
 * how many answers were right and wrong. Questions come from the network, and a downloaded set
 * replaces the stored set for that type in the local database; supporters fall back to that
 * database when offline or when the request fails. For each question, option1 is kept as the
 * correct answer before the four options are shuffled onto the four answer views. A tap scores the
 * answer, plays a sound and marks the tapped view; one second later the next question or the
 * result is shown. Fetching and saving run on one single-thread executor, and view updates are
 * posted to the main thread.
 */
package com.galnetra.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.R
import com.galnetra.Util
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityQuizBinding
import com.galnetra.dto.Quiz
import com.galnetra.dto.QuizType
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class QuizActivity : AppCompatActivity() {

    lateinit var binding: ActivityQuizBinding

    private lateinit var quizType: QuizType

    /**
     * Zero-based position in quizList of the question on screen; it also counts answered questions
     * and reaches 20 when the quiz ends.
     */
    private var index = 0

    private var correct = 0

    private var wrong = 0

    /**
     * Text of the current question's option1, compared with the text of the tapped view.
     */
    var answer = ""

    var quizList: List<Quiz> = listOf()

    /**
     * Shuffled options of the current question; entry i is the text of answer view i+1.
     */
    val answerList: ArrayList<String> = arrayListOf()

    /**
     * One thread runs queued tasks one at a time, so a database save and a later read for this
     * activity do not overlap.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private lateinit var correctSound: MediaPlayer

    private lateinit var wrongSound: MediaPlayer

    /**
     * Built on first use, which happens on the executor thread inside getQuizOnline.
     */
    val retrofit: Retrofit by lazy {
        RetrofitFactory.instance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuizBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Matches the fixed count of 20 in checkingAnswer, where progress is set to index + 1.
        binding.pbQuestion.max = 20

        // The !! throws if the intent has no "quiz" extra, so callers must always supply it.
        quizType = intent.getParcelableExtra<QuizType>("quiz")!!

        correctSound = MediaPlayer.create(this, R.raw.correct)
        wrongSound = MediaPlayer.create(this, R.raw.wrong)

        // Supporters go through getQuiz, which may read the database; others always fetch online
        // and see the network group on any failure.
        if (GlobalData.isSupporter) {
            getQuiz()
        } else {
            getQuizOnline()
        }

        binding.back.setOnClickListener { onBackPressed() }

        binding.tvAns1.setOnClickListener {
            checkingAnswer(binding.tvAns1.text.toString(), "1")
        }
        binding.tvAns2.setOnClickListener {
            checkingAnswer(binding.tvAns2.text.toString(), "2")
        }
        binding.tvAns3.setOnClickListener {
            checkingAnswer(binding.tvAns3.text.toString(), "3")
        }
        binding.tvAns4.setOnClickListener {
            checkingAnswer(binding.tvAns4.text.toString(), "4")
        }
    }

    private fun getQuiz() {
        if (Util.checkConnection(this)) {
            getQuizOnline()
        } else {
            getQuizOffline()
        }
    }

    private fun getQuizOnline() {
        executor.execute {
            val api = retrofit.create(CGApi::class.java)
            // The API takes the type id as a string, while the database query takes it as it is.
            api.getQuiz(quizType.id.toString())
                .enqueue(object : Callback<List<Quiz>> {
                    override fun onResponse(call: Call<List<Quiz>>, response: Response<List<Quiz>>) {
                        // An empty list has no first question, so it is shown as a failure is.
                        if (response.isSuccessful && response.body()!!.isNotEmpty()) {
                            quizList = response.body()!!
                            // Shuffled so that each load starts from a new random order.
                            quizList = quizList.shuffled()
                            runOnUiThread {
                                binding.loading.visibility = View.GONE
                                binding.gpAnswer.visibility = View.GONE
                                binding.gpQuiz.visibility = View.VISIBLE
                                binding.gpResult.visibility = View.GONE
                                binding.tvQuestion.text = quizList[0].question
                                // option1 is recorded as correct before the options are shuffled,
                                // so the correct text can land on any of the four views.
                                answer = quizList[0].option1
                                answerList.add(quizList[0].option1)
                                answerList.add(quizList[0].option2)
                                answerList.add(quizList[0].option3)
                                answerList.add(quizList[0].option4)
                                answerList.shuffle()
                                binding.tvAns1.text = answerList[0]
                                binding.tvAns2.text = answerList[1]
                                binding.tvAns3.text = answerList[2]
                                binding.tvAns4.text = answerList[3]
                            }
                            // The body is saved in server order, not in the shuffled order.
                            saveQuiz(response.body()!!)
                        } else onFailure(call, HttpException(response))
                    }

                    override fun onFailure(call: Call<List<Quiz>>, t: Throwable) {
                        runOnUiThread {
                            // Only supporters retry from the database; everyone else sees the
                            // network group, with the loading view hidden.
                            if (GlobalData.isSupporter) getQuizOffline() else {
                                binding.gpQuiz.visibility = View.GONE
                                binding.gpAnswer.visibility = View.GONE
                                binding.gpResult.visibility = View.GONE
                                binding.gpNetwork.visibility = View.VISIBLE
                                binding.loading.visibility = View.GONE
                            }
                        }
                    }
                })
        }
    }

    private fun getQuizOffline() {
        executor.execute {
            // The DAO query runs on the executor thread; quizList is then read on the main thread.
            quizList = DatabaseProvider.instance(this).quizDao().getQuiz(quizType.id)
            runOnUiThread {
                // An empty result, for example a type never downloaded, shows the network group,
                // as a failed request does.
                if (quizList.isNotEmpty()) {
                    binding.loading.visibility = View.GONE
                    binding.gpAnswer.visibility = View.GONE
                    binding.gpQuiz.visibility = View.VISIBLE
                    binding.gpResult.visibility = View.GONE
                    binding.tvQuestion.text = quizList[0].question
                    answer = quizList[0].option1
                    answerList.add(quizList[0].option1)
                    answerList.add(quizList[0].option2)
                    answerList.add(quizList[0].option3)
                    answerList.add(quizList[0].option4)
                    answerList.shuffle()
                    binding.tvAns1.text = answerList[0]
                    binding.tvAns2.text = answerList[1]
                    binding.tvAns3.text = answerList[2]
                    binding.tvAns4.text = answerList[3]
                } else {
                    binding.gpQuiz.visibility = View.GONE
                    binding.gpAnswer.visibility = View.GONE
                    binding.gpResult.visibility = View.GONE
                    binding.gpNetwork.visibility = View.VISIBLE
                    binding.loading.visibility = View.GONE
                }
            }
        }
    }

    internal fun saveQuiz(quiz: List<Quiz>) {
        executor.execute {
            // Clearing and saving in one executor task replaces this type's stored questions
            // instead of adding to them.
            DatabaseProvider.instance(this).quizDao().clearQuiz(quizType.id)
            DatabaseProvider.instance(this).quizDao().saveQuiz(quiz)
        }
    }

    private fun checkingAnswer(userAnswer: String, answerNumber: String) {
        // answerList is empty from an answer until the next question fills it, so the options take
        // no second tap during the pause.
        if (answerList.isEmpty()) return
        // Answers are matched by displayed text, so the position of the correct option after the
        // shuffle does not matter.
        if (userAnswer == answer) {
            correctSound.start()
            correct++
            when (answerNumber) {
                "1" -> binding.correct1.visibility = View.VISIBLE
                "2" -> binding.correct2.visibility = View.VISIBLE
                "3" -> binding.correct3.visibility = View.VISIBLE
                "4" -> binding.correct4.visibility = View.VISIBLE
            }
        } else {
            wrongSound.start()
            wrong++
            when (answerNumber) {
                "1" -> binding.wrong1.visibility = View.VISIBLE
                "2" -> binding.wrong2.visibility = View.VISIBLE
                "3" -> binding.wrong3.visibility = View.VISIBLE
                "4" -> binding.wrong4.visibility = View.VISIBLE
            }
        }
        // index is advanced before the pause, so the delayed block reads the question to show
        // next.
        index++
        answerList.clear()

        // Show the next question (or the result) after a short pause
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // After the 20th tap index becomes 20, so the result group is shown instead of a
                // 21st question.
                if (index < 20) {
                    binding.gpAnswer.visibility = View.GONE
                    val quiz = quizList[index]
                    answer = quiz.option1
                    answerList.add(quiz.option1)
                    answerList.add(quiz.option2)
                    answerList.add(quiz.option3)
                    answerList.add(quiz.option4)
                    answerList.shuffle()
                    binding.tvQuestion.text = quiz.question
                    // index is zero-based, so after the first answer index is 1 and the label
                    // reads "Question 2 of 20".
                    binding.tvQuestionNumber.text = "Question ${index + 1} of 20"
                    binding.pbQuestion.progress = index + 1
                    binding.tvAns1.text = answerList[0]
                    binding.tvAns2.text = answerList[1]
                    binding.tvAns3.text = answerList[2]
                    binding.tvAns4.text = answerList[3]
                } else {
                    binding.gpAnswer.visibility = View.GONE
                    binding.gpQuiz.visibility = View.GONE
                    binding.gpResult.visibility = View.VISIBLE
                    // The totals are counts over all 20 taps, so correct plus wrong is 20 when the
                    // result appears.
                    binding.tvCorrectAns.text = correct.toString()
                    binding.tvWrongAns.text = wrong.toString()
                }
            },
            1000
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both players were created in onCreate and are released here so their native resources
        // are freed along with the activity.
        correctSound.release()
        wrongSound.release()
    }
}
