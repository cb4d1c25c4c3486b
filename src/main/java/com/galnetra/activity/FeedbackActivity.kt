/*
 * Collects free-text feedback and posts it together with device details to a script endpoint.
 * onCreate builds a loading dialog that the user cannot cancel and reads the ANDROID_ID. It then
 * packs brand, device and that id into a Ban, which Gson turns into JSON. The submit button sends
 * only non-empty text. sendFeedback shows the dialog, builds a Retrofit client against
 * GlobalData.appStatus.scriptApiUrl and enqueues saveFeedback("feedback", …). Both callbacks
 * dismiss the dialog on the UI thread, and the text field is cleared only on success.
 */
package com.galnetra.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.R
import com.galnetra.databinding.ActivityFeedbackBinding
import com.galnetra.dto.Ban
import com.galnetra.dto.Feedback
import com.galnetra.network.CGApi
import com.google.gson.Gson
import es.dmoral.toasty.Toasty
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.Executors

class FeedbackActivity : AppCompatActivity(){

    lateinit var binding: ActivityFeedbackBinding
    lateinit var loading: Dialog
    private val executor = Executors.newSingleThreadExecutor()
    private val brand = Build.MANUFACTURER
    private val device = Build.DEVICE
    /**
     * Stays an empty string if the ANDROID_ID lookup below throws.
     */
    private var settingId = ""
    private val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loading = Dialog(this)
        loading.setContentView(R.layout.feedback_dialog)
        loading.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Since the user cannot dismiss it, every callback in sendFeedback has to call dismiss.
        loading.setCancelable(false)


        try {
            settingId = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        }catch (e: Exception){

        }

        // Built once per activity, so every submit carries the same device data.
        val ban = Ban("",brand,device,settingId,"")

        binding.btnSubmit.setOnClickListener {
            val feedbackText = binding.etFeedback.text.toString()
            // Empty input is ignored without a message; whitespace-only text still passes this
            // check.
            if (feedbackText.isNotEmpty()) {
                // The device data travels as a JSON string made by Gson inside Feedback, which the
                // Moshi converter then serializes.
                val feedback = Feedback(GlobalData.isSupporter, gson.toJson(ban), feedbackText)
                sendFeedback(feedback)
            }
        }

        binding.back.setOnClickListener { onBackPressed() }
    }

    private fun sendFeedback(feedback: Feedback) {
        loading.show()
        executor.execute {
            // A new Retrofit client is built on each submit, so the scriptApiUrl current at send
            // time is used.
            Retrofit.Builder()
                .baseUrl(GlobalData.appStatus.scriptApiUrl)
                .addConverterFactory(MoshiConverterFactory.create())
                .build()
                .create(CGApi::class.java)
                .saveFeedback("feedback", feedback)
                .enqueue(object : Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        runOnUiThread {
                            // A non-2xx reply shows "Failed" and keeps the typed text so it can be
                            // resent.
                            if (response.isSuccessful) {
                                binding.etFeedback.setText("")
                                Toasty.success(this@FeedbackActivity, "Submitted", Toast.LENGTH_SHORT).show()
                            } else {
                                Toasty.error(this@FeedbackActivity, "Failed", Toast.LENGTH_SHORT).show()
                            }
                            loading.dismiss()
                        }
                    }

                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        runOnUiThread {
                            Toasty.error(this@FeedbackActivity, "Failed", Toast.LENGTH_SHORT).show()
                            loading.dismiss()
                        }
                    }
                })
        }
    }
}
