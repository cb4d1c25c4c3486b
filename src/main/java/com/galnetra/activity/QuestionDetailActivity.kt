/*
 * Shows one question and its answers, taken from the Parcelable extras "question" and
 * "question_type". The type's need_sup flag and the GlobalData supporter status and level decide
 * whether anything is loaded and whether the connectivity check is made first. All network and
 * database work is posted to one single-thread executor, and UI updates return through
 * runOnUiThread. For supporters, a successful online fetch is written to the local database, and a
 * failed fetch falls back to that stored copy.
 */
package com.galnetra.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.galnetra.GlobalData
import com.galnetra.Util
import com.galnetra.adapter.AnswerAdapter
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityQuestionDetailBinding
import com.galnetra.dto.Answer
import com.galnetra.dto.Question
import com.galnetra.dto.QuestionAndAnswer
import com.galnetra.dto.QuestionType
import com.galnetra.listener.AnswerClick
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory

import es.dmoral.toasty.Toasty

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class QuestionDetailActivity : AppCompatActivity(), AnswerClick {

    companion object{
        /**
         * Sent as the "video" extra to OnlinePlayActivity, next to the tutorial url.
         */
        const val VIDEO_LABEL = "question video"
    }

    /**
     * A single worker thread runs queued tasks one at a time in submission order, so a save
     * finishes before any offline read queued after it starts.
     */
    private val executor : ExecutorService = Executors.newSingleThreadExecutor()

    lateinit var binding: ActivityQuestionDetailBinding
    lateinit var question: Question
    lateinit var questionType: QuestionType

    /**
     * The adapter gets this activity as its AnswerClick, so taps on answers come back to
     * answerUrlOnClick and answerTutorialClick.
     */
    val answerAdapter = AnswerAdapter(this)
    val retrofit: Retrofit by lazy { RetrofitFactory.instance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuestionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both extras are required, and the !! throws at start-up if either one is missing.
        question = intent.getParcelableExtra("question")!!
        questionType = intent.getParcelableExtra("question_type")!!

        // Gated types need supporter status and a level above 1; otherwise the content stays
        // hidden and only the limit message shows.
        if(questionType.need_sup){
            if(GlobalData.isSupporter && GlobalData.level > 1){
                binding.gpSupporter.visibility = View.GONE
                binding.nsQuestion.visibility = View.VISIBLE
                getQuestionDetail()
            }else{
                Util.showMessage(binding.tvSupporterMessage,"question_supporter_limit")
            }
        }else{
            binding.gpSupporter.visibility = View.GONE
            binding.nsQuestion.visibility = View.VISIBLE
            if(GlobalData.isSupporter){
                getQuestionDetail()
            }else{
                // Non-supporters go online without a connectivity check, and a failure shows an
                // error toast instead of reading the database.
                getQuestionDetailOnline()
            }
        }

        binding.rcAnswer.adapter = answerAdapter

        binding.btnSupporter.setOnClickListener {
            val intent = Intent(this,SupporterActivity::class.java)
            startActivity(intent)
        }

        binding.back.setOnClickListener {
            onBackPressed()
        }
    }

    override fun answerUrlOnClick(url:String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }catch (e:Exception){
            // ACTION_VIEW throws when no installed app can handle the URI, and this catch turns
            // that into a warning toast.
            Toasty.warning(this,"Cannot Open URL",Toast.LENGTH_SHORT).show()
        }
    }

    override fun answerTutorialClick(tutorial: String) {
        val intent = Intent(this, OnlinePlayActivity::class.java)
        intent.putExtra("video", VIDEO_LABEL)
        intent.putExtra("url", tutorial)
        startActivity(intent)
    }

    private fun getQuestionDetail(){
        if(Util.checkConnection(this)){
            getQuestionDetailOnline()
        }else{
            getQuestionDetailOffline()
        }
    }

    private fun getQuestionDetailOnline(){
        binding.loading.visibility = View.VISIBLE
        // enqueue is already asynchronous, so the executor only builds and queues the call, and
        // each callback moves its UI work to the main thread.
        executor.execute {
            val apiInterface = retrofit.create(CGApi::class.java)
            val call = apiInterface.getQuestionDetail(questionType.id.toString(), question.id.toString())
            call.enqueue(object : Callback<QuestionAndAnswer>{
                override fun onResponse(
                    call: Call<QuestionAndAnswer>,
                    response: Response<QuestionAndAnswer>
                ) {
                    // Non-2xx responses are passed to onFailure as an HttpException, so HTTP
                    // errors and transport failures share one fallback.
                    if(response.isSuccessful){
                        runOnUiThread {
                            binding.loading.visibility = View.GONE
                            val questionAndAnswer = response.body()!!
                            // Server answers are stamped with the current type and question ids,
                            // so the saved rows match the keys getQuestionDetailOffline queries
                            // by.
                            questionAndAnswer.answer.forEach {
                                it.questionTypeId = questionType.id
                                it.questionId = question.id
                            }

                            Util.showText(binding.tvQuestion, questionAndAnswer.question)
                            binding.rcAnswer.adapter = answerAdapter
                            answerAdapter.setAnswerList(questionAndAnswer.answer)

                            if(GlobalData.isSupporter){
                                saveQuestion(questionAndAnswer.answer)
                            }

                        }
                    } else onFailure(call, HttpException(response))
                }

                override fun onFailure(call: Call<QuestionAndAnswer>, t: Throwable) {
                    runOnUiThread {
                        // Supporters fall back to the stored answers, and the offline path hides
                        // the loading indicator once its query returns.
                        if (GlobalData.isSupporter) getQuestionDetailOffline() else {
                            binding.loading.visibility = View.GONE
                            Toasty.error(this@QuestionDetailActivity, "Connection Error", Toasty.LENGTH_SHORT).show()
                        }
                    }
                }
            })
        }
    }

    private fun getQuestionDetailOffline(){
        executor.execute {
            val answers = DatabaseProvider.instance(this).questionAnswerDao().getAnswerWithQuestionTypeIdAndQuestionId(questionType.id,question.id)
            runOnUiThread {
                // Offline, the text comes from the intent's Question and is set as plain text
                // rather than through Util.showText.
                binding.tvQuestion.text = question.question
                binding.loading.visibility = View.GONE
                answerAdapter.setAnswerList(answers)
            }
        }
    }

    /**
     * Caches the question for offline use: the type and question are stored, then the question's
     * old answers are deleted before the new list is saved, so repeated fetches replace answers
     * rather than pile them up.
     */
    fun saveQuestion(answer: List<Answer>) {
        executor.execute {
            val questionTypeDao = DatabaseProvider.instance(this).questionTypeDao()
            val questionDao = DatabaseProvider.instance(this).questionDao()
            val questionAnswerDao = DatabaseProvider.instance(this).questionAnswerDao()

            questionTypeDao.saveQuestionType(questionType)

            // The question row is inserted only when the existence count is 0, which keeps it from
            // being stored twice.
            if (questionDao.checkQuestionsExistence(questionType.id, question.id) == 0) questionDao.saveQuestion(question)

            questionAnswerDao.deleteAnswer(questionType.id,question.id)
            questionAnswerDao.saveAnswer(answer)
        }
    }
}
