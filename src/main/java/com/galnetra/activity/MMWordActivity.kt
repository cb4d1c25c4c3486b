/*
 * Runs a typing test on words fetched from the server. The user picks a one-, three- or
 * five-minute countdown or an open stopwatch, then one of two word lists, and types each shown
 * word into an edit field. The text watcher starts the clock on the first keystroke and judges a
 * word once the typed text, without whitespace, reaches that word's length. It tallies correct and
 * wrong answers and keeps the mismatches. Countdown rounds end in the CountDownTimer's onFinish;
 * stopwatch rounds take seconds from timeUpdated broadcasts and end in closeStopWatch. Both fill
 * the same result panel with counts, floored accuracy and words per minute.
 */
package com.galnetra.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.R
import com.galnetra.Util
import com.galnetra.databinding.ActivityMmwordBinding
import com.galnetra.dto.CheckTyping
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import com.galnetra.service.TimerService
import es.dmoral.toasty.Toasty
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The panels run in this order: the requirement or supporter panel, the duration choice (gpTimer),
 * the font choice (gpChoose), loading, the test and then the result, from which btnRestart returns
 * to gpTimer.
 */
class MMWordActivity : AppCompatActivity() {
    lateinit var binding: ActivityMmwordBinding
    private var correct = 0
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set by the first text change of a round so the clock starts only once; btnRestart clears it.
     */
    private var isStart = false
    private var numberOfLetters = 0
    private lateinit var serviceIntent: Intent
    /**
     * Elapsed stopwatch seconds as last broadcast. The watcher passes this value to TimerService
     * as the start value, and closeStopWatch reads it and then puts it back to 0.0.
     */
    private var stopWatch = 0.0
    /**
     * Position of the shown word in sequence; the fetch callbacks read sequence[wordIndex], which
     * is 0 after a restart.
     */
    var wordIndex = 0
    private var wrong = 0
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private var correctSound: MediaPlayer? = null
    private var wrongSound: MediaPlayer? = null
    var currentWord = ""
    /**
     * Text put into tvTimer when the test panel opens; each duration card sets it together with
     * timer and isTimer.
     */
    var displayTimer: String
    /**
     * True takes the CountDownTimer path, false the TimerService stopwatch path.
     */
    private var isTimer: Boolean
    var sequence: List<String> = emptyList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMmwordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        serviceIntent = Intent(applicationContext, TimerService::class.java)
        registerReceiver(updateTime, IntentFilter("timeUpdated"))
        correctSound = MediaPlayer.create(this@MMWordActivity, R.raw.correct)
        wrongSound = MediaPlayer.create(this@MMWordActivity, R.raw.wrong)
        // Supporters above level 1 see the keyboard requirement panel, which tvSkip leaves for the
        // duration choice; everyone else gets the supporter limit message.
        if (GlobalData.isSupporter && GlobalData.level > 1) {
            binding.gpSupporter.visibility = View.GONE
            binding.gpRequirement.visibility = View.VISIBLE
            Util.showMessage(binding.tvRequirementMessage, "myanmar_keyboard")
        } else {
            Util.showMessage(binding.tvSupporterMessage, "typing_supporter_limit")
        }
        binding.tvSkip.setOnClickListener { view: View? ->
            binding.gpRequirement.visibility = View.GONE
            binding.gpTimer.visibility = View.VISIBLE
        }
        binding.cvUnicode.setOnClickListener { view: View? -> getMMWords() }
        binding.cvZawgyi.setOnClickListener { view: View? -> getZMMWords() }
        binding.cvOneMin.setOnClickListener { view: View? ->
            timer = 1
            displayTimer = "01:00"
            isTimer = true
            showChooseFont()
        }
        binding.cvThreeMin.setOnClickListener { view: View? ->
            timer = 3
            displayTimer = "03:00"
            isTimer = true
            showChooseFont()
        }
        binding.cvFiveMin.setOnClickListener { view: View? ->
            timer = 5
            displayTimer = "05:00"
            isTimer = true
            showChooseFont()
        }
        // Free mode leaves timer at 1 but clears isTimer, so no countdown is started and the label
        // counts up from 00:00.
        binding.cvFreeTimer.setOnClickListener { view: View? ->
            timer = 1
            displayTimer = "00:00"
            isTimer = false
            showChooseFont()
        }
        // Any exception from parsing the keyboard link or starting a viewer for it is shown as the
        // offline warning.
        binding.btnDownload.setOnClickListener { view: View? ->
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(GlobalData.appStatus.keyboard))
                startActivity(intent)
            } catch (e: Exception) {
                Toasty.warning(
                    this@MMWordActivity,
                    "Cannot download on offline mode",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Clears the counters and the mismatch list and returns to the duration choice; a new word
        // list is fetched once a font is picked again.
        binding.btnRestart.setOnClickListener { view: View? ->
            isStart = false
            wordIndex = 0
            correct = 0
            wrong = 0
            numberOfLetters = 0
            checkTyping.clear()
            binding.gpResult.visibility = View.GONE
            binding.gpTimer.visibility = View.VISIBLE
        }
        binding.back.setOnClickListener { view: View? -> onBackPressed() }
        binding.tvWrongHistory.setOnClickListener { view: View? ->
            val intent =
                Intent(this@MMWordActivity, CheckTypingActivity::class.java)
            // Hands the collected mismatches to CheckTypingActivity under the key typing.
            intent.putExtra("typing", checkTyping)
            startActivity(intent)
        }
        binding.btnSupporter.setOnClickListener { view: View? ->
            startActivity(
                Intent(
                    this@MMWordActivity,
                    SupporterActivity::class.java
                )
            )
        }
        binding.btnStop.setOnClickListener { view: View? -> closeStopWatch() }
        binding.etWord.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only the first change of a round starts a clock; the setText("") calls later in
                // the round also land here but find isStart already true.
                if (!isStart) {
                    isStart = true
                    if (isTimer) {
                        startTimer()
                    } else {
                        // The service is given the current stopWatch value to start from, which is
                        // 0.0 after closeStopWatch.
                        serviceIntent.putExtra("timeExtra", stopWatch)
                        startService(serviceIntent)
                        binding.btnStop.visibility = View.VISIBLE
                    }
                }
                val word = binding.tvWord.text.toString()
                // Whitespace is stripped before comparing, so a typed space neither counts as a
                // letter nor completes a word.
                val typedWord: String = s.toString().replace("\\s".toRegex(), "")
                // A word is judged only when the stripped input is exactly as long as the target.
                // For a four-character word, three typed characters wait, and the fourth triggers
                // the comparison, right or wrong.
                if (0 < typedWord.length && word.length == typedWord.length) {
                    if (word == typedWord) {
                        correct++
                        correctSound?.start()
                    } else {
                        wrong++
                        wrongSound?.start()
                        checkTyping.add(
                            CheckTyping(
                                word, typedWord
                            )
                        )
                    }
                    wordIndex++
                    // numberOfLetters is the only input to the WPM figures; every judged word's
                    // letters count toward speed, the last one's too.
                    numberOfLetters += typedWord.length
                    // Clearing etWord for the next word fires this watcher again with empty text,
                    // which the length check above ignores.
                    if (wordIndex < sequence.size) {
                        currentWord = sequence[wordIndex]
                        binding.tvWord.text = currentWord
                        binding.etWord.setText("")
                    } else {
                        // Once the list is exhausted, a stopwatch round finishes at once, while a
                        // countdown round waits for onFinish.
                        if (!isTimer) {
                            closeStopWatch()
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }


    /**
     * Built on first use from RetrofitFactory and shared by both word list requests.
     */
    private val retrofit: Retrofit by lazy { RetrofitFactory.instance() }

    /**
     * Fetches the list for the cvUnicode card. The executor thread creates the API and enqueues
     * the call, and the reply is shuffled into sequence before the first word is shown on the UI
     * thread.
     */
    private fun getMMWords() {
        binding.gpChoose.visibility = View.GONE
        binding.loading.visibility = View.VISIBLE
        executor.execute{
            val apiService = retrofit.create(CGApi::class.java)
            val call = apiService.getMMWords()
            call.enqueue(object : Callback<List<String>> {
                override fun onResponse(
                    call: Call<List<String>>,
                    response: Response<List<String>>
                ) {
                    // An unsuccessful status is wrapped in an HttpException and passed to
                    // onFailure, so both kinds of error end in onWordListFailed.
                    if (response.isSuccessful) {
                        sequence = response.body()!!.toMutableList()
                        // sequence holds a mutable copy of the body, so each fetch is shuffled in
                        // place into a new order.
                        Collections.shuffle(sequence)
                        runOnUiThread {
                            currentWord = sequence[wordIndex]
                            binding.loading.visibility = View.GONE
                            binding.gpResult.visibility = View.GONE
                            binding.gpSupporter.visibility = View.GONE
                            binding.gpChoose.visibility = View.GONE
                            binding.gpTest.visibility = View.VISIBLE
                            binding.tvTimer.text = displayTimer
                            binding.tvWord.text = currentWord
                        }
                    } else onFailure(call, HttpException(response))
                }

                override fun onFailure(call: Call<List<String>>, t: Throwable) {
                    onWordListFailed()
                }

            })
        }
    }

    /** Either word list request failed: the loading ends and the font choice shows again. */
    private fun onWordListFailed() {
        runOnUiThread {
            binding.loading.visibility = View.GONE
            binding.gpChoose.visibility = View.VISIBLE
            Toasty.error(this, "Connection Error", Toasty.LENGTH_SHORT).show()
        }
    }

    /**
     * Same flow as getMMWords, against the getZMMWords endpoint, for the cvZawgyi card.
     */
    private fun getZMMWords() {
        binding.gpChoose.visibility = View.GONE
        binding.loading.visibility = View.VISIBLE
        executor.execute{
            val apiService = retrofit.create(CGApi::class.java)
            val call = apiService.getZMMWords()
            call.enqueue(object : Callback<List<String>> {
                override fun onResponse(
                    call: Call<List<String>>,
                    response: Response<List<String>>
                ) {
                    if (response.isSuccessful) {
                        sequence = response.body()!!.toMutableList()
                        Collections.shuffle(sequence)
                        runOnUiThread {
                            currentWord = sequence[wordIndex]
                            binding.loading.visibility = View.GONE
                            binding.gpResult.visibility = View.GONE
                            binding.gpSupporter.visibility = View.GONE
                            binding.gpChoose.visibility = View.GONE
                            binding.gpTest.visibility = View.VISIBLE
                            binding.tvWord.text = currentWord
                            binding.tvTimer.text = displayTimer
                        }
                    } else onFailure(call, HttpException(response))
                }

                override fun onFailure(call: Call<List<String>>, t: Throwable) {
                    onWordListFailed()
                }

            })
        }
    }

    /**
     * Pairs of target and typed text for each wrong answer in the current round; the result panel
     * shows tvWrongHistory only when this list is non-empty.
     */
    private val checkTyping = ArrayList<CheckTyping>()
    /**
     * Countdown length in minutes, also used as the divisor for countdown speed.
     */
    private var timer: Long = 1
    private fun startTimer() {
        // Ticks once a second; a three-minute round counts down from 180000 milliseconds.
        countDownTimer = object : CountDownTimer(timer * 60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Splits the remaining milliseconds into a zero-padded mm:ss label. For 185000,
                // minute is 3 and remainSecond is 5000, below 10000, so the label is 03:05; 42000
                // gives 00:42.
                if (millisUntilFinished >= 60000) {
                    val minute = millisUntilFinished / 60000
                    val remainSecond = millisUntilFinished % 60000
                    if (remainSecond >= 10000)
                        binding.tvTimer.text = "0$minute:" + (remainSecond / 1000)
                    else
                        binding.tvTimer.text = "0$minute:0" + (remainSecond / 1000)
                } else {
                    if (millisUntilFinished >= 10000)
                        binding.tvTimer.text = "00:" + (millisUntilFinished / 1000)
                    else
                        binding.tvTimer.text = "00:0" + (millisUntilFinished / 1000)
                }
            }

            override fun onFinish() {
                binding.etWord.setText("")
                // With no judged words this is 0 / 0, a NaN that is shown as 0 % below.
                val percent = correct.toDouble() / (correct + wrong) * 100
                // Flooring keeps two decimals without rounding up: 7 correct out of 9 is 77.777
                // and shows as 77.77 %.
                val df = DecimalFormat("#.##")
                df.roundingMode = RoundingMode.FLOOR

                binding.gpTest.visibility = View.GONE
                binding.gpResult.visibility = View.VISIBLE
                if (checkTyping.size > 0)
                    binding.tvWrongHistory.visibility = View.VISIBLE
                else
                    binding.tvWrongHistory.visibility = View.GONE

                binding.tvCorrectAns.text = correct.toString()
                binding.tvWrongAns.text = wrong.toString()
                val accuracy =
                    df.format(percent) + " %"
                // Every step is integer division, so the result is truncated: 430 letters in three
                // minutes gives 430 / 5 = 86, then 86 / 3 = 28 WPM.
                val speed = numberOfLetters / 5 / timer
                val speedText = "$speed WPM"
                if (percent.isNaN()) {
                    binding.tvAccuracyAns.text = "0 %"
                } else {
                    binding.tvAccuracyAns.text = accuracy
                }
                binding.tvSpeedAns.text = speedText
            }
        }.start()
    }

    /**
     * Treats time as seconds and keeps only the minutes and seconds within the hour: 125.4 rounds
     * to 125 and gives 02:05, and 3725 also gives 02:05.
     */
    private fun getTimerStringFromDouble(time: Double): String {
        val resultInt = time.roundToInt()
        val minutes = resultInt % 86400 % 3600 / 60
        val seconds = resultInt % 86400 % 3600 % 60
        return makeTimeString(minutes, seconds)
    }

    private fun makeTimeString(min: Int, sec: Int): String {
        return String.format("%02d:%02d", min, sec)
    }

    /**
     * Updates stopWatch and the timer label on each timeUpdated broadcast; registered in onCreate
     * and unregistered in onDestroy.
     */
    private val updateTime: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            stopWatch = intent.getDoubleExtra("timeExtra", 0.0)
            binding.tvTimer.text = getTimerStringFromDouble(stopWatch)
        }
    }

    /**
     * Moves from the duration choice to the font choice, whose cards start the fetch.
     */
    private fun showChooseFont() {
        binding.gpTimer.visibility = View.GONE
        binding.gpChoose.visibility = View.VISIBLE
    }

    /**
     * Ends a stopwatch round: it stops the service, turns the last broadcast seconds into minutes
     * and fills the result panel the same way the countdown's onFinish does.
     */
    private fun closeStopWatch() {
        stopService(serviceIntent)
        val df = DecimalFormat("#.##")
        df.roundingMode = RoundingMode.FLOOR
        val resultInt = stopWatch.roundToInt()
        val minutes = resultInt % 86400 % 3600 / 60
        val seconds = resultInt % 86400 % 3600 % 60
        // Parsed back with the same format, so a comma-decimal locale reads it too.
        val secondsFraction = df.parse(df.format(seconds / 60.0)).toDouble()
        // Worked case: 125.4 seconds gives minutes 2 and seconds 5, 5 / 60 floors to 0.08, so
        // elapsedMinutes is 2.08.
        val elapsedMinutes = minutes + secondsFraction
        binding.etWord.setText("")
        val percent = correct / (correct + wrong).toDouble() * 100
        binding.gpTest.visibility = View.GONE
        binding.btnStop.visibility = View.GONE
        binding.gpResult.visibility = View.VISIBLE
        if (checkTyping.size > 0)
            binding.tvWrongHistory.visibility = View.VISIBLE
        else
            binding.tvWrongHistory.visibility = View.GONE

        binding.tvCorrectAns.text = correct.toString()
        binding.tvWrongAns.text = wrong.toString()
        val accuracy = df.format(percent) + " %"
        // numberOfLetters / 5 is integer division before the divide by a double: 260 letters over
        // 2.08 minutes is 52 / 2.08 = 25.0, shown as 25 WPM.
        val speedValue = numberOfLetters / 5 / elapsedMinutes
        // Stopping right away gives 0 / 0, which cannot be rounded
        val speed = if (speedValue.isNaN()) 0 else speedValue.roundToInt()
        val speedText = "$speed WPM"
        if (percent.isNaN()) {
            binding.tvAccuracyAns.text = "0 %"
        } else {
            binding.tvAccuracyAns.text = accuracy
        }
        binding.tvSpeedAns.text = speedText
        // Reset so the next stopwatch round starts the service from zero.
        stopWatch = 0.0
    }

    override fun onDestroy() {
        // Stops a free-mode stopwatch that is still running when the screen closes, and lets go of
        // the countdown, receiver, sounds and executor the screen owns.
        stopService(serviceIntent)
        countDownTimer?.cancel()
        unregisterReceiver(updateTime)
        correctSound?.release()
        wrongSound?.release()
        executor.shutdown()
        super.onDestroy()
    }

    /**
     * Gives displayTimer and isTimer their starting values; a duration card sets both before any
     * test opens.
     */
    init {
        displayTimer = ""
        isTimer = true
    }
}
