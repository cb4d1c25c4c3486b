/*
 * Checks the form, writes a WavePayment to Firestore and, only after Firestore accepts it, stores
 * the matching Payment in Room on a background executor. The Proceed button stays disabled for the
 * whole attempt and is re-enabled only when the Firestore write fails. Once the row is saved, the
 * form group is swapped for the social group and the social links are fetched; a tap on one opens
 * its URL in another app.
 */
package com.galnetra.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.adapter.SocialAdapter
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityPaymentBinding
import com.galnetra.dto.Payment
import com.galnetra.dto.Social
import com.galnetra.dto.WavePayment
import com.galnetra.listener.SocialClick
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import es.dmoral.toasty.Toasty
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The registration step: the name and Wave username go to the "wave" collection with a new access
 * key, which is also kept in the payment table. MainActivity later looks that key up in the
 * members list; until it is there the user stays a free user.
 */
class SupporterDetailActivity : AppCompatActivity(), SocialClick {

    lateinit var binding: ActivityPaymentBinding
    /**
     * Passing this routes a tap on a social item to socialOnClick.
     */
    private val socialAdapter = SocialAdapter(this)
    /**
     * One thread for the database write and the social fetch, which keeps the Room work off the
     * main thread.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val retrofit: Retrofit by lazy { RetrofitFactory.instance() }
    /**
     * Maker and device name go into the WavePayment along with the key.
     */
    private val brand = Build.MANUFACTURER
    private val device = Build.DEVICE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rcSocial.adapter = socialAdapter

        binding.btnProceed.setOnClickListener {
            // Trimmed first, so input of only spaces counts as empty.
            val name = binding.etName.text.toString().trim()
            val username = binding.etUsername.text.toString().trim()
            if (name.isEmpty() || username.isEmpty()) {
                Toasty.warning(this, "Fill in your name and Wave username", Toasty.LENGTH_SHORT)
                    .show()
            } else {
                register(name, username)
            }
        }

        binding.back.setOnClickListener { onBackPressed() }
    }

    private fun register(name: String, username: String) {
        // Stops a second tap from adding another document while the first add is pending.
        binding.btnProceed.isEnabled = false
        // A new key for every registration; it makes no one a supporter until the members list
        // holds it.
        val accessKey = UUID.randomUUID().toString()
        // Locale.US keeps the digits Latin whatever the device locale; the same string goes to
        // Firestore and to Room.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        val wavePayment = WavePayment(name, username, brand, device, accessKey, date, false, false)
        Firebase.firestore.collection("wave")
            .add(wavePayment)
            .addOnSuccessListener {
                // The Room row is written only after Firestore accepts the document, with the same
                // key and date.
                savePayment(Payment(accessKey, name, username, date))
            }
            .addOnFailureListener {
                binding.btnProceed.isEnabled = true
                Toasty.error(this, "Cannot register, try again", Toasty.LENGTH_SHORT).show()
            }
    }

    /**
     * PaymentDao returns only the first row, so the old payment is cleared before saving.
     */
    private fun savePayment(payment: Payment) {
        executor.execute {
            val paymentDao = DatabaseProvider.instance(this).paymentDao()
            paymentDao.clearPayment()
            paymentDao.savePayment(payment)
            // Views are changed on the main thread once the row is saved.
            runOnUiThread {
                binding.gpProcess.visibility = View.GONE
                binding.gpSocial.visibility = View.VISIBLE
                getSocials()
            }
        }
    }

    private fun getSocials() {
        executor.execute {
            retrofit.create(CGApi::class.java).getSocials()
                .enqueue(object : Callback<List<Social>> {
                    override fun onResponse(
                        call: Call<List<Social>>,
                        response: Response<List<Social>>
                    ) {
                        val body = response.body()
                        if (response.isSuccessful && body != null) {
                            // An error answer or a failed request leaves the social list empty
                            // with no message.
                            runOnUiThread { socialAdapter.setSocialList(body) }
                        }
                    }

                    override fun onFailure(call: Call<List<Social>>, t: Throwable) {
                    }
                })
        }
    }

    override fun socialOnClick(url: String, name: String) {
        try {
            // ACTION_VIEW lets the system pick an app; with none, or with a URL it cannot handle,
            // the start throws and a warning shows.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Toasty.warning(this, "Cannot Open", Toasty.LENGTH_SHORT).show()
        }
    }
}
