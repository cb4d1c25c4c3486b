/*
 * Shows a list of quiz types from the network API, saves each successful result to a local
 * database, and lets supporters fall back to that saved copy. onCreate attaches the adapter and
 * picks a path by GlobalData.isSupporter: supporters go through a connection check that leads to
 * online or offline loading, while others always load online. Loads and cache writes are queued on
 * one single-thread executor, and view changes are posted back with runOnUiThread. An unsuccessful
 * HTTP code is passed to onFailure as an HttpException, so error codes and transport failures
 * share one handler.
 */
package com.galnetra.activity

import android.content.Intent
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.Util
import com.galnetra.adapter.QuizTypeAdapter
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityQuizTypeBinding
import com.galnetra.dto.QuizType
import com.galnetra.listener.QuizTypeClick
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import java.util.concurrent.Executors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class QuizTypeActivity : AppCompatActivity(), QuizTypeClick {

    lateinit var binding: ActivityQuizTypeBinding
    /**
     * The activity itself is the QuizTypeClick listener, so taps on list rows arrive at
     * quizTypeOnClick.
     */
    val quizTypeAdapter = QuizTypeAdapter(this)
    /**
     * Tasks run one at a time in submission order, so the clear-and-save in saveQuizTypes never
     * interleaves with a cache read from this screen.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Built on first use, which is inside the first executor task rather than on the main thread.
     */
    val retrofit: Retrofit by lazy { RetrofitFactory.instance() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityQuizTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rcQuiz.adapter = quizTypeAdapter

        if (GlobalData.isSupporter) {
            getQuizType()
        } else {
            getQuizTypeOnline()
        }

        binding.back.setOnClickListener {
            onBackPressed()
        }

    }

    /**
     * With a connection the online path runs, and its failure handler still falls back to the
     * cache; without one the cache is read directly.
     */
    private fun getQuizType() {
        if (Util.checkConnection(this)) {
            getQuizTypeOnline()
        } else {
            getQuizTypeOffline()
        }
    }

    private fun getQuizTypeOnline() {

        executor.execute {
            retrofit.create(CGApi::class.java).getQuizTypes()
                .enqueue(object : Callback<List<QuizType>> {
                    override fun onResponse(
                        call: Call<List<QuizType>>,
                        response: Response<List<QuizType>>
                    ) {
                        // Only a successful response rewrites the cache. On an error code or a
                        // failure, the cached rows stay as they were.
                        if (response.isSuccessful) {
                            runOnUiThread {
                                binding.loading.visibility = GONE
                                quizTypeAdapter.setQuizType(response.body()!!)
                            }
                            // Queued after the list is posted to the UI, so the screen does not
                            // wait for the database write.
                            saveQuizTypes(response.body()!!)
                        } else onFailure(call, HttpException(response))
                    }

                    override fun onFailure(call: Call<List<QuizType>>, t: Throwable) {
                        runOnUiThread {
                            // Supporters get the cached rows; other users see the network error
                            // group in place of the list.
                            if (GlobalData.isSupporter) getQuizTypeOffline() else {
                                binding.gpQuiz.visibility = GONE
                                binding.gpNetwork.visibility = VISIBLE
                                binding.loading.visibility = GONE
                            }
                        }
                    }

                })

        }
    }

    private fun getQuizTypeOffline() {
        executor.execute {
            val quizTypes = DatabaseProvider.instance(this).quizTypeDao().getQuizTypes()
            runOnUiThread {
                // An empty cache is shown the same way as a failed online load.
                if (quizTypes.isEmpty()) {
                    binding.gpQuiz.visibility = GONE
                    binding.gpNetwork.visibility = VISIBLE
                    binding.loading.visibility = GONE
                } else {
                    binding.loading.visibility = GONE
                    quizTypeAdapter.setQuizType(quizTypes)
                }
            }

        }
    }


    fun saveQuizTypes(quizTypeList: List<QuizType>) {
        executor.execute {
            // Both calls share one executor task, so the old rows are removed just before the new
            // list is written and no other queued read can run between them.
            DatabaseProvider.instance(this).quizTypeDao().clearQuizTypes()
            DatabaseProvider.instance(this).quizTypeDao().saveQuizTypes(quizTypeList)
        }
    }

    override fun quizTypeOnClick(quizType: QuizType) {
        val intent = Intent(this, QuizActivity::class.java)
        // The QuizType object travels whole in the extra, which this putExtra overload allows only
        // for a Parcelable or Serializable value.
        intent.putExtra("quiz", quizType)
        startActivity(intent)
    }


}
