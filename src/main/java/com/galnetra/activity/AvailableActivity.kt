/*
 * Shows a list of plans fetched from the API. onCreate binds the layout and attaches the adapter,
 * then starts the request. The callback either fills the adapter or shows an error toast, and it
 * hides the loading view in both cases. The single-thread executor only hands the enqueue call off
 * the UI thread, and onDestroy shuts it down.
 */
package com.galnetra.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.adapter.PlanAdapter
import com.galnetra.databinding.ActivityAvailableBinding
import com.galnetra.dto.AvailableInfo
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import es.dmoral.toasty.Toasty
import java.util.concurrent.Executors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class AvailableActivity : AppCompatActivity() {

    lateinit var binding: ActivityAvailableBinding

    /**
     * Retrofit's enqueue is already asynchronous, so this thread only issues the call.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private val retrofit by lazy {
        RetrofitFactory.instance()
    }

    val adapter: PlanAdapter = PlanAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAvailableBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The adapter is attached before the request starts, so results arriving later have a list
        // to fill.
        binding.rcPlan.adapter = adapter
        getAvailableInformation()
        binding.back.setOnClickListener { onBackPressed() }
    }

    private fun getAvailableInformation() {
        executor.execute {
            retrofit.create(CGApi::class.java).getAvailableCount()
                .enqueue(object : Callback<AvailableInfo> {
                    override fun onResponse(
                        call: Call<AvailableInfo>,
                        response: Response<AvailableInfo>
                    ) {

                        // Non-success responses take the failure path below.
                        if (response.isSuccessful) {
                            // View changes are posted to the UI thread with runOnUiThread.
                            runOnUiThread {
                                binding.loading.visibility = View.GONE
                                // Only the plan field of the response body reaches the adapter.
                                adapter.setPlanList(response.body()!!.plan)
                            }
                        } else onFailure(call, HttpException(response))
                    }

                    // This handles network errors and also non-2xx responses wrapped in
                    // HttpException. The throwable is not inspected, so every failure shows the
                    // same toast.
                    override fun onFailure(call: Call<AvailableInfo>, t: Throwable) {
                        runOnUiThread {
                            binding.loading.visibility = View.GONE
                            Toasty.error(this@AvailableActivity, "Connection Error", Toasty.LENGTH_SHORT).show()
                        }
                    }

                })
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown stops new tasks from being accepted but does not cancel a Retrofit call that is
        // already enqueued.
        executor.shutdown()
    }
}
