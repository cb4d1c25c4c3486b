/*
 * Runs a timed typing drill over a list of single characters fetched from the server through
 * CGApi, in either server-sorted or shuffled order. The first text change starts TimerService with
 * the current elapsed time, and a receiver registered for "timeUpdated" stores each "timeExtra"
 * value and shows it as mm:ss. Each input, with whitespace removed, is compared with the current
 * character. A match advances wordIndex and clears the field; after the last character, the
 * service stops and the shown timer text becomes the result. Restart resets the index and time and
 * returns to the order chooser.
 */
package com.galnetra.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.R
import com.galnetra.Util
import com.galnetra.databinding.ActivityMmcharacterBinding
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import com.galnetra.service.TimerService
import es.dmoral.toasty.Toasty
import java.util.Collections
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class MMCharacterActivity : AppCompatActivity() {
    // Library
    private val executor = Executors.newSingleThreadExecutor()
    private val retrofit by lazy { RetrofitFactory.instance() }

    // View binding
    lateinit var binding: ActivityMmcharacterBinding

    // General data
    var isDataLoaded=false
    /**
     * Gates the service start so only the first text change of a run starts the timer; choosing an
     * order with data already loaded sets it back to false.
     */
    private var isStart=false
    var characters:List<String> = listOf()
    /**
     * Position in characters of the character to type; advanced on each match and set back to 0
     * only by restart.
     */
    var wordIndex=0
    private lateinit var serviceIntent: Intent
    /**
     * Elapsed seconds from the latest broadcast, handed back to the service on start so a run
     * continues from this value.
     */
    private var time= 0.0
    private var result= ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMmcharacterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        serviceIntent = Intent(applicationContext, TimerService::class.java)
        // Registered here and unregistered in onDestroy, so timer updates reach the views for the
        // whole life of the activity.
        registerReceiver(updateTime, IntentFilter("timeUpdated"))

        // Supporters above level 1 get the keyboard requirement screen; everyone else sees the
        // supporter limit message.
        if(GlobalData.isSupporter && GlobalData.level>1){
            binding.gpSupporter.visibility=View.GONE
            binding.gpRequirement.visibility=View.VISIBLE
            Util.showMessage(binding.tvRequirementMessage,"myanmar_keyboard")
        }else{
            Util.showMessage(binding.tvSupporterMessage,"typing_supporter_limit")
        }

        binding.tvSkip.setOnClickListener {
            binding.gpRequirement.visibility=View.GONE
            binding.gpChoose.visibility=View.GONE
            binding.gpChoose.visibility=View.VISIBLE
        }

        // Alphabetical order
        binding.cvAlphaOrder.setOnClickListener {
            binding.gpChoose.visibility=View.GONE
            if(isDataLoaded){
                // Sorts the loaded list in place; after a restart wordIndex is 0, so the run
                // starts at the first character in the new order.
                Collections.sort(characters)
                binding.gpTest.visibility=View.VISIBLE
                binding.tvWord.text = characters[wordIndex]
                binding.etWord.setText("")
                // Shows the carried-over time, which is 00:00 after a restart.
                binding.tvTimer.text=getTimerStringFromDouble(time)
                isStart=false
            }
            else{
                getMMCharacters(false)
            }
        }

        // Random order
        binding.cvRandomOrder.setOnClickListener {
            binding.gpChoose.visibility=View.GONE
            if(isDataLoaded){
                Collections.shuffle(characters)
                binding.gpTest.visibility=View.VISIBLE
                binding.tvWord.text = characters[wordIndex]
                binding.etWord.setText("")
                binding.tvTimer.text=getTimerStringFromDouble(time)
                isStart=false
            }
            else{
                getMMCharacters(true)
            }
        }

        // Download button
        binding.btnDownload.setOnClickListener {
            try {
                // Any exception from parsing the link or starting the viewer is caught and
                // reported as an offline warning.
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(GlobalData.appStatus.keyboard))
                startActivity(browserIntent)
            }
            catch (ex: Exception){
                Toasty.warning(this,"Cannot download on offline mode",Toast.LENGTH_SHORT).show()
            }

        }

        binding.etWord.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if(!isStart){
                    isStart=true
                    serviceIntent.putExtra("timeExtra",time)
                    startService(serviceIntent)
                }
                // Whitespace is stripped so that, for example, "က " compares as "က".
                val word=s.toString().replace("\\s".toRegex(), "")
                if(word.isNotEmpty()){
                    // Only input one UTF-16 unit long is checked; longer input neither advances
                    // nor turns the word red.
                    if(word.length<2){
                        if(characters[wordIndex] == word){
                            wordIndex+=1
                            if(wordIndex<characters.size){
                                binding.tvWord.text= characters[wordIndex]
                                // Clearing the field fires onTextChanged again with empty text,
                                // which resets the word color to normal.
                                binding.etWord.setText("")
                            }else{
                                stopService(serviceIntent)
                                // The result is the timer text as last updated by a broadcast, not
                                // a new reading of time.
                                result=binding.tvTimer.text.toString()
                                binding.gpTest.visibility=View.GONE
                                binding.gpResult.visibility=View.VISIBLE
                                binding.tvTimeResult.text=result
                            }

                        }
                        else{
                            // The wrong color stays until the field is emptied.
                            binding.tvWord.setTextColor(getColor(R.color.wrong))
                        }
                    }
                }
                else{
                    binding.tvWord.setTextColor(getColor(R.color.normal))
                }
            }
            override fun afterTextChanged(s: Editable) {

            }
        })

        binding.btnRestart.setOnClickListener {
            // The list order is kept; picking an order afterwards sorts or shuffles it again.
            wordIndex=0
            time= 0.0
            binding.gpResult.visibility=View.GONE
            binding.gpChoose.visibility=View.VISIBLE
        }

        binding.back.setOnClickListener { onBackPressed() }

        binding.btnSupporter.setOnClickListener {
            startActivity(Intent(this, SupporterActivity::class.java))
        }
    }

    private fun getMMCharacters(isRandom: Boolean){
        binding.loading.visibility=View.VISIBLE
        executor.execute{
            val call: Call<List<String>> =
                retrofit.create(CGApi::class.java).getMMCharacters()
            call.enqueue(object :
                Callback<List<String>> {
                override fun onResponse(call: Call<List<String>>, response: Response<List<String>>) {
                    if (response.isSuccessful) {
                        // `!!` throws if a successful response has no body. Without shuffling, the
                        // list keeps the server's order, because this path does not sort.
                        characters = response.body()!!
                        isDataLoaded=true
                        if(isRandom)
                        {
                            Collections.shuffle(characters)
                        }
                        runOnUiThread{
                            // Reads characters[wordIndex], so an empty list throws here.
                            binding.tvWord.text = characters[wordIndex]
                            binding.loading.visibility=View.GONE
                            binding.gpResult.visibility=View.GONE
                            binding.gpSupporter.visibility=View.GONE
                            binding.gpTest.visibility=View.VISIBLE
                        }
                    } else onFailure(call, HttpException(response))
                }
                // Also reached for non-success responses through HttpException; it hides the
                // loader and returns the user to the order chooser.
                override fun onFailure(call: Call<List<String>>, t: Throwable) {
                    runOnUiThread {
                        binding.loading.visibility = View.GONE
                        binding.gpChoose.visibility = View.VISIBLE
                        Toasty.error(this@MMCharacterActivity, "Connection Error", Toasty.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }

    /**
     * Rounds to whole seconds and drops hours: 3725.4 becomes 3725, then 3725 % 3600 = 125, giving
     * 125 / 60 = 2 minutes and 125 % 60 = 5 seconds, so "02:05".
     */
    private fun getTimerStringFromDouble(time: Double): String {
        val resultInt = time.roundToInt()
        val minutes = resultInt % 86400 % 3600 / 60
        val seconds = resultInt % 86400 % 3600 % 60
        return makeTimeString(minutes, seconds)
    }

    private fun makeTimeString(min: Int, sec: Int): String {
        // String.format without a locale uses the default locale for the digits.
        return String.format("%02d:%02d", min, sec)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer in case the activity closes during a run.
        stopService(serviceIntent)
        unregisterReceiver(updateTime)
        executor.shutdown()
    }
    /**
     * Keeps time and the timer label in step with each broadcast, reading 0.0 when the extra is
     * absent.
     */
    private val updateTime: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            time = intent.getDoubleExtra("timeExtra", 0.0)
            binding.tvTimer.text=getTimerStringFromDouble(time)
        }
    }
}
