/*
 * Fetches the supporter perks and the pricing from CGApi and fills two lists; the pricing answer
 * also decides whether the campaign card shows. Each fetch is enqueued from a single-thread
 * executor, so the two requests start one after the other but are answered independently. Success
 * and failure paths both hide the one shared loading view, so whichever answer comes first ends
 * the spinner, and a failed fetch shows a toast while the other list may still fill. The activity
 * itself is the PriceClick given to PricingAdapter, which sends a tap on a price to priceOnClick.
 */
package com.galnetra.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.adapter.PricingAdapter
import com.galnetra.adapter.SupporterFunctionAdapter
import com.galnetra.databinding.ActivitySupporterBinding
import com.galnetra.dto.SupporterFunction
import com.galnetra.dto.SupporterPrice
import com.galnetra.listener.PriceClick
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.rabbitconverter.rabbit.Rabbit
import es.dmoral.toasty.Toasty
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Shows what supporters get and the prices; tapping a price opens the registration step.
 */
class SupporterActivity : AppCompatActivity(), PriceClick {

    /**
     * Inflated in onCreate before any request is enqueued, so the callbacks find it set.
     */
    lateinit var binding: ActivitySupporterBinding
    private val supporterFunctionAdapter = SupporterFunctionAdapter()
    /**
     * Passing this as the PriceClick makes a tap on a price card call priceOnClick.
     */
    private val pricingAdapter = PricingAdapter(this)
    /**
     * Its tasks only create the API and enqueue; Retrofit runs the requests themselves.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Built on first use, which happens inside the first executor task rather than on the main
     * thread.
     */
    private val retrofit: Retrofit by lazy { RetrofitFactory.instance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupporterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Adapters are attached before the fetches so each list fills as soon as its answer
        // arrives.
        binding.rcFunction.adapter = supporterFunctionAdapter
        binding.rcPricing.adapter = pricingAdapter
        getSupporterFunctions()
        getPricing()

        binding.back.setOnClickListener { onBackPressed() }
    }

    private fun getSupporterFunctions() {
        executor.execute {
            retrofit.create(CGApi::class.java).getSupporterFunctions()
                .enqueue(object : Callback<List<SupporterFunction>> {
                    override fun onResponse(
                        call: Call<List<SupporterFunction>>,
                        response: Response<List<SupporterFunction>>
                    ) {
                        val body = response.body()
                        // A successful status with a null body is treated as a failure through
                        // HttpException, so the same error path runs.
                        if (response.isSuccessful && body != null) {
                            runOnUiThread {
                                // loading is shared with getPricing; the first answer to arrive
                                // hides it.
                                binding.loading.visibility = View.GONE
                                supporterFunctionAdapter.setSupporterFunctionList(body)
                            }
                        } else onFailure(call, HttpException(response))
                    }

                    override fun onFailure(call: Call<List<SupporterFunction>>, t: Throwable) {
                        runOnUiThread {
                            binding.loading.visibility = View.GONE
                            Toasty.error(this@SupporterActivity, "Connection Error", Toasty.LENGTH_SHORT).show()
                        }
                    }
                })
        }
    }

    private fun getPricing() {
        executor.execute {
            retrofit.create(CGApi::class.java).getPricing()
                .enqueue(object : Callback<SupporterPrice> {
                    override fun onResponse(
                        call: Call<SupporterPrice>,
                        response: Response<SupporterPrice>
                    ) {
                        val body = response.body()
                        if (response.isSuccessful && body != null) {
                            runOnUiThread {
                                binding.loading.visibility = View.GONE
                                // showCampaign runs before the price list is set; both read the
                                // same body.
                                showCampaign(body)
                                pricingAdapter.setPricingList(body.price)
                            }
                        } else onFailure(call, HttpException(response))
                    }

                    override fun onFailure(call: Call<SupporterPrice>, t: Throwable) {
                        runOnUiThread {
                            binding.loading.visibility = View.GONE
                            Toasty.error(this@SupporterActivity, "Connection Error", Toasty.LENGTH_SHORT).show()
                        }
                    }
                })
        }
    }

    /**
     * The campaign text is shown only while campaign is true; the characters from start to end
     * are drawn in the campaign colour.
     */
    private fun showCampaign(supporterPrice: SupporterPrice) {
        if (!supporterPrice.campaign) {
            binding.cvCampaign.visibility = View.GONE
            return
        }
        // Converted like Util.showText, so Zawgyi users read the Myanmar part too.
        val description = SpannableString(
            if (GlobalData.isUnicode) supporterPrice.description
            else Rabbit.uni2zg(supporterPrice.description)
        )
        // Clamping keeps the span inside the text: with length 30, start 5 and end 40 give 5 to
        // 30; start 50 gives 30 to 30, an empty span; start 10 with end 3 gives 10 to 10.
        val start = supporterPrice.start.coerceIn(0, description.length)
        val end = supporterPrice.end.coerceIn(start, description.length)
        try {
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot read,
            // which the catch below absorbs.
            description.setSpan(
                ForegroundColorSpan(Color.parseColor(supporterPrice.color)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (_: IllegalArgumentException) {
            // An unreadable colour leaves the text plain.
        }
        binding.tvCampaign.text = description
        binding.cvCampaign.visibility = View.VISIBLE
    }

    /**
     * No price is passed, so every card opens the same registration screen.
     */
    override fun priceOnClick() {
        startActivity(Intent(this, SupporterDetailActivity::class.java))
    }
}
