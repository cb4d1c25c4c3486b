/*
 * Shows every question type and opens QuestionListActivity for the one tapped. Types are fetched
 * with CGApi.getQuestionTypes through a single-thread executor. Supporters are checked for
 * connectivity first and read the local question type table when offline or when the request
 * fails. Other users try only the network and see the network-error group on failure. Views are
 * changed only inside runOnUiThread, after the network callback or the database read completes.
 */
package com.galnetra.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.Util
import com.galnetra.adapter.QuestionTypeAdapter
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityQuestionTypeBinding
import com.galnetra.dto.QuestionType
import com.galnetra.listener.QuestionTypeClick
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
 * Acts as the listener for its own adapter and receives taps in questionTypeOnClick.
 */
class QuestionTypeActivity : AppCompatActivity(), QuestionTypeClick {
    lateinit var binding: ActivityQuestionTypeBinding
    val questionTypeAdapter = QuestionTypeAdapter(this)
    /**
     * A single worker thread keeps the request setup and the database read off the main thread and
     * runs them in submission order.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val retrofit: Retrofit by lazy { RetrofitFactory.instance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuestionTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rcQuestion.adapter = questionTypeAdapter

        // Only supporters may fall back to the local database when offline
        if (GlobalData.isSupporter)
            // The first source is chosen once, from the connectivity check made at creation.
            getQuestionType()
        else getQuestionTypeListOnline()
        binding.back.setOnClickListener {
            onBackPressed()
        }
    }

    private fun getQuestionType() {
        // Even when Util.checkConnection reports a connection, a failed request still reaches the
        // local table for supporters through onFailure.
        if (Util.checkConnection(this)){
            getQuestionTypeListOnline()
        }else getQuestionTypeListOffline()
    }

    private fun getQuestionTypeListOnline(){
        executor.execute {
            val api = retrofit.create(CGApi::class.java)
            // enqueue is asynchronous, so the executor task ends right after it submits the call.
            api.getQuestionTypes().enqueue(object: Callback<List<QuestionType>>{
                override fun onResponse(call: Call<List<QuestionType>>, response: Response<List<QuestionType>>) {
                    // Only a successful response replaces the list shown; an error code is handled
                    // as a failure.
                    if (response.isSuccessful)
                        runOnUiThread {
                            binding.loading.visibility = View.GONE
                            // The body is asserted non-null for a successful response, and the
                            // adapter receives the whole list at once.
                            questionTypeAdapter.setQuestionTypeList(response.body()!!)
                        }
                    else onFailure(call, HttpException(response))
                }

                override fun onFailure(call: Call<List<QuestionType>>, t: Throwable) {
                    runOnUiThread {
                        // Reached both from onResponse for error statuses and from Retrofit for
                        // transport errors.
                        if (GlobalData.isSupporter) getQuestionTypeListOffline() else {
                            binding.gpQuestionList.visibility = View.GONE
                            binding.gpNetwork.visibility = View.VISIBLE
                            binding.loading.visibility = View.GONE
                        }
                    }
                }

            })
        }
    }

    private fun getQuestionTypeListOffline(){
        executor.execute {
            // Only the DAO call runs on the worker thread, and the adapter is updated on the UI
            // thread.
            val questionTypeDao = DatabaseProvider.instance(this).questionTypeDao()
            val questionTypeList = questionTypeDao.getQuestionType()
            runOnUiThread {
                binding.loading.visibility = View.GONE
                questionTypeAdapter.setQuestionTypeList(questionTypeList)
            }
        }
    }

    override fun questionTypeOnClick(questionType: QuestionType) {
        val intent = Intent(this, QuestionListActivity::class.java)
        // This key must match the one QuestionListActivity reads with getParcelableExtra, which
        // asserts that the extra is present.
        intent.putExtra("questionType", questionType)
        startActivity(intent)
    }

}
