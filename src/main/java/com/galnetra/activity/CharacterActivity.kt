/*
 * Runs a timed drill over single characters fetched from the server. The user picks alphabetical
 * or random order; the list is fetched once and then cached, and each correct character typed
 * moves on to the next. The stopwatch lives in TimerService: the activity starts it with the
 * current time on the first edit, gets its ticks through the "timeUpdated" broadcast into time and
 * tvTimer, and stops it on the last character, whose timer text becomes the result. Restart clears
 * the index and time, then returns to the order choice and reuses the cached list.
 */
package com.galnetra.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.R
import com.galnetra.databinding.ActivityCharacterBinding
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import com.galnetra.service.TimerService
import java.util.Collections
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import es.dmoral.toasty.Toasty
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Latin character practice, open to everyone: the characters come from the "characters" typing
 * list and the stopwatch runs through TimerService until the last one is typed.
 */
class CharacterActivity : AppCompatActivity() {
    // Library
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Built on first use, so the factory is first reached when the characters are fetched.
     */
    private val retrofit by lazy { RetrofitFactory.instance() }

    // View binding
    lateinit var binding: ActivityCharacterBinding

    // General data
    var isDataLoaded=false
    /**
     * True once the stopwatch has started for the current round; the text watcher starts
     * TimerService only while it is false.
     */
    private var isStart=false
    /**
     * The round's characters in the chosen order; once loaded, the order buttons sort or shuffle
     * this same list in place.
     */
    var characters:List<String> = listOf()
    /**
     * Index of the character to type next; reaching characters.size ends the round.
     */
    var wordIndex=0
    private lateinit var serviceIntent: Intent
    /**
     * Elapsed seconds from the latest TimerService broadcast; it goes back to the service as the
     * start value when a round begins.
     */
    private var time= 0.0
    private var result= ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCharacterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        serviceIntent = Intent(applicationContext, TimerService::class.java)
        // Registered before any round can start, so no tick is missed; onDestroy unregisters it.
        registerReceiver(updateTime, IntentFilter("timeUpdated"))

        // Alphabetical order
        binding.cvAlphaOrder.setOnClickListener {
            binding.gpChoose.visibility=View.GONE
            if(isDataLoaded){
                Collections.sort(characters)
                binding.gpTest.visibility=View.VISIBLE
                binding.tvWord.text = characters[wordIndex]
                binding.etWord.setText("")
                binding.tvTimer.text=getTimerStringFromDouble(time)
                // isStart is reset only after the field is cleared, because clearing calls the
                // watcher, which would start the stopwatch if isStart were already false.
                isStart=false
            }
            else{
                // The first choice fetches the list; later choices reuse it without another
                // request.
                getCharacters(false)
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
                getCharacters(true)
            }
        }

        binding.etWord.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The first edit after a test is shown starts the stopwatch from the current time.
                if(!isStart){
                    isStart=true
                    serviceIntent.putExtra("timeExtra",time)
                    startService(serviceIntent)
                }
                // Whitespace is stripped, and only a single remaining character is checked.
                val word=s.toString().replace("\\s".toRegex(), "")
                if(word.isNotEmpty()){
                    // A wrong character stays in the field and keeps the wrong colour until the
                    // user deletes it, since only an emptied field resets the colour.
                    if(word.length<2){
                        if(characters[wordIndex] == word){
                            wordIndex+=1
                            if(wordIndex<characters.size){
                                binding.tvWord.text= characters[wordIndex]
                                // Clearing the field calls this watcher again with empty text,
                                // which resets the colour to normal for the next character.
                                binding.etWord.setText("")
                            }else{
                                stopService(serviceIntent)
                                // The shown timer text is the last broadcast value, e.g. "00:42"
                                // after 41.6 seconds.
                                result=binding.tvTimer.text.toString()
                                binding.gpTest.visibility=View.GONE
                                binding.gpResult.visibility=View.VISIBLE
                                binding.tvTimeResult.text=result
                            }
                        }
                        else{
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
            // The loaded characters stay cached for the next round.
            wordIndex=0
            time= 0.0
            binding.gpResult.visibility=View.GONE
            binding.gpChoose.visibility=View.VISIBLE
        }

        binding.back.setOnClickListener { onBackPressed() }
    }

    private fun getCharacters(isRandom: Boolean){
        binding.loading.visibility=View.VISIBLE
        // The request is enqueued from the single background thread, and the views are touched
        // only inside runOnUiThread.
        executor.execute{
            val call: Call<List<String>> =
                retrofit.create(CGApi::class.java).getTypingWords("characters")
            call.enqueue(object :
                Callback<List<String>> {
                override fun onResponse(call: Call<List<String>>, response: Response<List<String>>) {
                    if (response.isSuccessful) {
                        // characters and isDataLoaded are set before the UI update, so a later
                        // order choice sorts or shuffles this list. With isRandom false, the
                        // server's order is kept.
                        characters = response.body()!!
                        isDataLoaded=true
                        if(isRandom)
                        {
                            Collections.shuffle(characters)
                        }
                        runOnUiThread{
                            // wordIndex is 0 here, since only typing advances it and Restart
                            // resets it.
                            binding.tvWord.text = characters[wordIndex]
                            binding.loading.visibility=View.GONE
                            binding.gpResult.visibility=View.GONE
                            binding.gpTest.visibility=View.VISIBLE
                        }
                    } else onFailure(call, HttpException(response))
                }
                override fun onFailure(call: Call<List<String>>, t: Throwable) {
                    runOnUiThread {
                        binding.loading.visibility = View.GONE
                        // Showing the order choice again lets the user retry the fetch, because
                        // isDataLoaded is still false.
                        binding.gpChoose.visibility = View.VISIBLE
                        Toasty.error(this@CharacterActivity, "Connection Error", Toasty.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }

    private fun getTimerStringFromDouble(time: Double): String {
        // Rounding to whole seconds means 59.5 shows "01:00".
        val resultInt = time.roundToInt()
        // Hours are dropped, so 125.6 shows "02:06".
        val minutes = resultInt % 86400 % 3600 / 60
        val seconds = resultInt % 86400 % 3600 % 60
        return makeTimeString(minutes, seconds)
    }

    private fun makeTimeString(min: Int, sec: Int): String {
        return String.format("%02d:%02d", min, sec)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the stopwatch if the activity ends mid-round; the unregister matches the
        // registration in onCreate.
        stopService(serviceIntent)
        unregisterReceiver(updateTime)
        executor.shutdown()
    }

    private val updateTime: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra reads as 0.0.
            time = intent.getDoubleExtra("timeExtra", 0.0)
            binding.tvTimer.text=getTimerStringFromDouble(time)
        }
    }
}
