/*
 * Fetches a list of changelog entries from the server and shows them in a RecyclerView. onCreate
 * attaches the adapter and then calls getChangelog. getChangelog hands a task to a single-thread
 * executor, and that task enqueues a Retrofit call. Both callbacks go through runOnUiThread, so
 * they always hide the loading view. On success they reveal the list group and fill the adapter;
 * on failure they show an error toast. The executor is shut down in onDestroy.
 */
package com.galnetra.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.galnetra.adapter.ChangelogAdapter
import com.galnetra.databinding.ActivityChangeLogBinding
import com.galnetra.dto.Changelog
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

class ChangeLogActivity : AppCompatActivity() {
    lateinit var binding: ActivityChangeLogBinding
    /**
     * Created along with the activity, so it exists before onCreate attaches it; setChangelog
     * fills it later from the response callback.
     */
    val adapter = ChangelogAdapter()
    /**
     * The single worker thread only builds and enqueues the call, because enqueue already runs the
     * request asynchronously.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * The Retrofit instance is obtained only when the executor task first reads it.
     */
    private val retrofit: Retrofit by lazy { RetrofitFactory.instance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeLogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Attached before the request starts, so data delivered by the callback has a view to
        // render into.
        binding.rcChangelog.adapter = adapter
        getChangelog()

        binding.back.setOnClickListener {
            onBackPressed()
        }

    }

    private fun getChangelog() {
        executor.execute {
            retrofit.create(CGApi::class.java).getChangeLog()
                .enqueue(object : Callback<List<Changelog>> {
                    override fun onResponse(call: Call<List<Changelog>>, response: Response<List<Changelog>>) {
                        // A non-2xx response takes the failure path below.
                        if (response.isSuccessful) {
                            // Views are touched only inside runOnUiThread, whichever thread runs
                            // the callback.
                            runOnUiThread {
                                binding.loading.isVisible = false
                                binding.gpChangelog.isVisible = true
                                adapter.setChangelog(response.body()!!)
                            }
                        } else onFailure(call, HttpException(response))
                    }

                    // This handles network errors and also non-2xx responses routed from
                    // onResponse. The throwable is not inspected, so every failure gives the same
                    // toast and the list group stays hidden.
                    override fun onFailure(call: Call<List<Changelog>>, t: Throwable) {
                        runOnUiThread {
                            binding.loading.isVisible = false
                            Toasty.error(this@ChangeLogActivity, "Connection Error", Toasty.LENGTH_SHORT).show()
                        }
                    }

                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // No new tasks are accepted after this, but an already enqueued call can still deliver its
        // callback.
        executor.shutdown()
    }
}
