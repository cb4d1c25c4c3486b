/*
 * Loads social links from the server and lists them, using the same executor-plus-enqueue pattern
 * as the changelog screen. Response callbacks hide the loading view on the UI thread, then either
 * reveal and fill the list or show an error toast. The activity is also the adapter's SocialClick
 * listener, so a tap on a row comes back to socialOnClick, which opens that row's URL. Two icons
 * start the changelog and feedback screens, and the executor is shut down in onDestroy.
 */
package com.galnetra.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.galnetra.adapter.SocialAdapter
import com.galnetra.databinding.ActivityContactBinding
import com.galnetra.dto.Social
import com.galnetra.listener.SocialClick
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

class ContactActivity : AppCompatActivity(), SocialClick {

    lateinit var binding: ActivityContactBinding
    /**
     * Passing this is what routes adapter row clicks into socialOnClick below.
     */
    val socialAdapter = SocialAdapter(this)
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val retrofit: Retrofit by lazy { RetrofitFactory.instance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rcSocial.adapter = socialAdapter
        // The request is issued from onCreate, so every recreation of the activity fetches the
        // list again.
        getSocial()

        binding.ivChangelog.setOnClickListener {
            startActivity(Intent(this, ChangeLogActivity::class.java))
        }

        binding.ivFeedback.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }
        binding.back.setOnClickListener {
            onBackPressed()
        }

    }


    private fun getSocial() {
        executor.execute {
            retrofit.create(CGApi::class.java).getSocials()
                .enqueue(object : Callback<List<Social>> {
                    override fun onResponse(call: Call<List<Social>>, response: Response<List<Social>>) {
                        // An unsuccessful response takes the failure path below.
                        if (response.isSuccessful) {
                            runOnUiThread {
                                binding.loading.isVisible = false
                                binding.gpSocial.isVisible = true
                                socialAdapter.setSocialList(response.body()!!)
                            }
                        } else onFailure(call, HttpException(response))
                    }

                    // Both transport errors and unsuccessful responses end here with one generic
                    // toast, leaving the social group hidden.
                    override fun onFailure(call: Call<List<Social>>, t: Throwable) {
                        runOnUiThread {
                            binding.loading.isVisible = false
                            Toasty.error(this@ContactActivity, "Connection Error", Toasty.LENGTH_SHORT).show()
                        }
                    }

                })
        }
    }

    /**
     * Opens the URL through ACTION_VIEW. Any exception from parsing or startActivity, such as no
     * installed app handling the URI, is caught and turned into a warning. A name containing
     * "Viber", for example "Viber Community", gets "Cannot find Viber"; any other name gets
     * "Cannot Open".
     */
    override fun socialOnClick(url: String, name: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: java.lang.Exception) {
            if (name.contains("Viber")) {
                Toasty.warning(
                    this,
                    "Cannot find Viber",
                    Toasty.LENGTH_SHORT
                ).show()
            } else {
                Toasty.warning(
                    this,
                    "Cannot Open",
                    Toasty.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Stops the executor from accepting tasks; a call already enqueued may still run its callback
     * afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
    }
}
