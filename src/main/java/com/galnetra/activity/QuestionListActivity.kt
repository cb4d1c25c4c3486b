/*
 * Shows the questions of one question type, which the launching screen passes under the
 * "questionType" extra. The list is requested from CGApi through a single-thread executor. Each
 * question is tagged with the type's id and handed to the adapter on the UI thread. If the request
 * fails or returns an error status, supporters get the questions stored locally for that type id,
 * while other users see the network-error group. Tapping a question opens QuestionDetailActivity
 * with both the type and the question.
 */
package com.galnetra.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.Util
import com.galnetra.adapter.QuestionAdapter
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityQuestionListBinding
import com.galnetra.dto.Question
import com.galnetra.dto.QuestionType
import com.galnetra.listener.QuestionClick
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Serves as the click listener for its own adapter, so row taps come back through questionOnClick.
 */
class QuestionListActivity : AppCompatActivity(), QuestionClick {
    lateinit var binding: ActivityQuestionListBinding
    lateinit var questionType: QuestionType
    /**
     * The adapter is built at construction with this activity as its listener, but it is attached
     * to the RecyclerView only once the binding exists in onCreate.
     */
    val questionAdapter = QuestionAdapter(this)
    /**
     * A single worker thread runs the request setup and the database reads one at a time off the
     * main thread, and every view change is posted back with runOnUiThread.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val retrofit: Retrofit by lazy { RetrofitFactory.instance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuestionListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rcQuestion.adapter = questionAdapter
        // The non-null assertion crashes the activity at start if it is launched without a
        // QuestionType under this key; QuestionTypeActivity supplies it.
        questionType = intent.getParcelableExtra("questionType")!!
        binding.tvTitle.text = questionType.title

        // Only supporters may fall back to the local database when offline
        if (GlobalData.isSupporter)
            // Connectivity is checked once at creation; only a failed online load turns to the
            // local database later.
            getQuestionList()
        else getQuestionListOnline()

        binding.back.setOnClickListener {
            onBackPressed()
        }
    }

    private fun getQuestionList() {
       if (Util.checkConnection(this)) {
           getQuestionListOnline()
       }else getQuestionListOffline()
    }

    private fun getQuestionListOnline(){
        binding.loading.visibility = View.VISIBLE
        executor.execute {
            val api = retrofit.create(CGApi::class.java)
            // The type id is sent as a string, and enqueue returns at once, so the result arrives
            // later through the callback below.
            api.getQuestions(questionType.id.toString()).enqueue(object : Callback<List<Question>>{
                override fun onResponse(call: Call<List<Question>>, response: Response<List<Question>>) {
                    // A non-success status is wrapped in HttpException and passed to onFailure, so
                    // error codes and transport errors take the same path.
                    if (response.isSuccessful){
                        runOnUiThread {
                            // A successful response is asserted to carry a body, and its items are
                            // changed in place before display.
                            val list = response.body()!!
                            // Stamps each server question with the current type id, so every
                            // question loaded for type 3 gets questionTypeId 3, the same id the
                            // offline path passes to getQuestionsWithQuestionTypeId.
                            list.forEach { question ->
                                question.questionTypeId = questionType.id
                            }
                            binding.gpQuestionList.visibility = View.VISIBLE
                            binding.loading.visibility = View.GONE
                            questionAdapter.setQuestionList(list)
                        }
                    } else onFailure(call, HttpException(response))
                }

                override fun onFailure(call: Call<List<Question>>, t: Throwable) {
                    runOnUiThread {
                        // Supporters fall back to the local copy without any message, while others
                        // get the network-error group in place of the list.
                        if (GlobalData.isSupporter) getQuestionListOffline() else {
                            binding.gpQuestionList.visibility = View.GONE
                            binding.gpNetwork.visibility = View.VISIBLE
                            binding.loading.visibility = View.GONE
                        }
                    }
                }

            })
        }
    }

    private fun getQuestionListOffline(){
        executor.execute {
            // Only the DAO call runs on the worker thread, and the finished list is posted to the
            // UI thread.
            val questionDao = DatabaseProvider.instance(this).questionDao()
            val questionList = questionDao.getQuestionsWithQuestionTypeId(questionType.id)
            runOnUiThread {
                binding.loading.visibility = View.GONE
                questionAdapter.setQuestionList(questionList)
            }
        }
    }

    /**
     * Passes the current type along with the tapped question under the keys "question_type" and
     * "question", which differ from the "questionType" key this screen reads.
     */
    override fun questionOnClick(question: Question) {
        val intent = Intent(this, QuestionDetailActivity::class.java)
        intent.putExtra("question_type", questionType)
        intent.putExtra("question", question)
        startActivity(intent)
    }

}
