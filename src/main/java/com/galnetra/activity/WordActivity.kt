/*
 * Runs a typing test: the user picks a countdown length or a free stopwatch, then a word or number
 * category, and the fetched list is shown one entry at a time. Each input change is stripped of
 * whitespace and compared with the shown entry, colouring the matched prefix and counting each
 * full-length attempt as correct or wrong before moving on. In countdown mode
 * CountDownTimer.onFinish shows the score and saves it on the single-thread executor. In stopwatch
 * mode the elapsed seconds come from TimerService broadcasts and closeStopWatch shows the score.
 * The counters, timer settings and wrong-attempt list are shared fields that the restart button
 * resets.
 */
package com.galnetra.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.R
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityWordBinding
import com.galnetra.dto.CheckTyping
import com.galnetra.dto.Typing
import com.galnetra.network.CGApi
import com.galnetra.service.TimerService
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Collections
import java.util.concurrent.Executors
import kotlin.math.roundToInt

class WordActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWordBinding
    /**
     * One background thread runs the network enqueue calls and the database save, in the order
     * they were submitted, off the main thread.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Built on first use, with its base URL taken from the galnetra.server system property and the
     * shown default when that property is unset.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("galnetra.server", "https://api.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    private val timeRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("galnetra.server", "https://time.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    /**
     * Entry currently shown in tvWord, taken from sequence at wordIndex.
     */
    private var currentWord = ""
    internal var date = ""
    /**
     * Position in sequence of the entry being typed; it moves on after every full-length attempt,
     * right or wrong.
     */
    private var wordIndex = 0
    private var correct = 0
    private var wrong = 0
    /**
     * Letters typed in full-length attempts, right or wrong; dividing it by 5 gives the word count
     * used for WPM.
     */
    private var numberOfLetters = 0
    private lateinit var countDownTimer: CountDownTimer
    private val sequence = arrayListOf<String>()
    /**
     * Wrong attempts, each holding the expected entry and what was typed, passed to
     * CheckTypingActivity for review.
     */
    private val checkTyping = arrayListOf<CheckTyping>()
    /**
     * Countdown length in minutes, from 1 to 5; stopwatch mode also sets it to 1.
     */
    private var timer = 1L
    /**
     * False until the first input change of a test; that change starts the countdown or the
     * stopwatch service.
     */
    private var isStart = false
    private lateinit var serviceIntent: Intent
    /**
     * Elapsed stopwatch seconds, last received from TimerService and used as the service's start
     * value when it is started.
     */
    private var stopWatch = 0.0
    private var typingType = ""
    private var displayTimer = ""
    /**
     * True for countdown mode and false for the free stopwatch.
     */
    private var isTimer = true
    private lateinit var adView: AdView
    private var initialLayoutComplete = false

    /**
     * Converts the container width from pixels to dp for an adaptive banner, falling back to the
     * screen width while the container is not laid out yet; for example, 1080 px at density 2.75
     * gives 392 dp.
     */
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            var adWidthPixels = binding.adViewContainer.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }

            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                adWidth
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        serviceIntent = Intent(applicationContext, TimerService::class.java)
        // Receives elapsed-time updates from the stopwatch service for as long as the activity
        // lives; onDestroy unregisters it.
        registerReceiver(updateTime, IntentFilter("timeUpdated"))
        // The AdView is created only for non-supporters, so every later use of adView sits behind
        // the same check.
        if (!GlobalData.isSupporter) {
            MobileAds.initialize(this) {}
            adView = AdView(this)
            binding.adViewContainer.addView(adView)
            // The listener may fire on every layout pass, but the flag loads the banner only once,
            // after the first layout when the container width is known.
            binding.adViewContainer.viewTreeObserver.addOnGlobalLayoutListener {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true
                    loadBanner()
                }
            }
        }
        // Choosing a duration hides the timer choices and opens the category choices; choosing a
        // category then loads the list for that typingType.
        binding.apply {
            cvOneMin.setOnClickListener {
                timer = 1L
                displayTimer = "01:00"
                isTimer = true
                checkWordOrNumber()
            }
            cvThreeMin.setOnClickListener {
                timer = 3L
                displayTimer = "03:00"
                isTimer = true
                checkWordOrNumber()
            }
            cvFiveMin.setOnClickListener {
                timer = 5L
                displayTimer = "05:00"
                isTimer = true
                checkWordOrNumber()
            }
            cvFreeTimer.setOnClickListener {
                timer = 1L
                displayTimer = "00:00"
                isTimer = false
                checkWordOrNumber()
            }
            cvNumber.setOnClickListener {
                typingType = "numbers"
                getTypingWords()
            }
            cvDecimal.setOnClickListener {
                typingType = "numbers-decimal"
                getTypingWords()
            }
            cvNumberSymbol.setOnClickListener {
                typingType = "numbers-symbols"
                getTypingWords()
            }
            cvNormal.setOnClickListener {
                typingType = "words"
                getTypingWords()
            }
            cvHard.setOnClickListener {
                typingType = "h-words"
                getTypingWords()
            }
        }
        getCurrentDate()
        // Clears the counters and the wrong-attempt history and returns to the duration choice;
        // clearing isStart lets the next input start a new timer.
        binding.btnRestart.setOnClickListener {
            isStart = false
            wordIndex = 0
            correct = 0
            wrong = 0
            numberOfLetters = 0
            checkTyping.clear()
            binding.gpResult.visibility = View.GONE
            binding.gpTimer.visibility = View.VISIBLE
        }
        binding.back.setOnClickListener {
            onBackPressed()
        }
        binding.tvWrongHistory.setOnClickListener {
            val intent = Intent(this, CheckTypingActivity::class.java)
            intent.putExtra("typing", checkTyping)
            intent.putExtra("color", true)
            startActivity(intent)
        }
        binding.btnStop.setOnClickListener {
            closeStopWatch()
        }

        // Words accept normal text input; every other type allows only digits and the characters -
        // + * / and the period.
        when (intent.getStringExtra("type")!!) {
            "words" -> binding.etWord.inputType = InputType.TYPE_CLASS_TEXT
            else -> {
                binding.etWord.keyListener =
                    DigitsKeyListener.getInstance("1234567890-+*/.")
            }
        }

        binding.etWord.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // On each change, whitespace is removed from the input; an input as long as the shown
            // entry is scored, a shorter one only recolours the entry.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only the first input change of a test starts timing: the countdown, or the
                // stopwatch service seeded with stopWatch.
                if (!isStart) {
                    isStart = true
                    if (isTimer) {
                        startTimer()
                    } else {
                        serviceIntent.putExtra("timeExtra", stopWatch)
                        startService(serviceIntent)
                        binding.btnStop.visibility = View.VISIBLE
                    }
                }
                val word = binding.tvWord.text.toString()
                val text = s.toString().replace("\\s".toRegex(), "")
                val spannable = SpannableStringBuilder(word)
                if (text.isNotEmpty()) {
                    // A full-length attempt is scored at once, so "cat" typed against "car" counts
                    // as one wrong attempt and moves to the next entry.
                    if (word.length == text.length) {
                        if (word == text) {
                            correct += 1
                        } else {
                            wrong += 1
                            checkTyping.add(CheckTyping(word, text))
                        }
                        wordIndex += 1
                        numberOfLetters += text.length
                        if (wordIndex < sequence.size) {
                            currentWord = sequence[wordIndex]
                            binding.tvWord.text = currentWord
                            // Clearing the input runs onTextChanged again with empty text, which
                            // takes the last branch and shows the new entry in the normal colour.
                            binding.etWord.setText("")
                        } else {
                            // When the list runs out, stopwatch mode finishes at once; in
                            // countdown mode the test waits for onFinish.
                            if (!isTimer) {
                                closeStopWatch()
                            }
                        }
                    } else {
                        // Input longer than the entry is never scored and leaves tvWord as it was.
                        if (text.length < word.length) {
                            // For example, entry "house" and input "hoa" give wordPrefix "hou";
                            // the loop stops at index 2, so "ho" is marked correct and position 2
                            // wrong.
                            val wordPrefix = word.subSequence(0, text.length).toString()
                            if (wordPrefix == text) {
                                spannable.setSpan(
                                    ForegroundColorSpan(getColor(R.color.correct)),
                                    0,
                                    text.length,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                            } else {
                                // Length of the matching prefix; the rest is marked wrong
                                var matchLength = 0
                                var index = 0
                                // wordPrefix differs from text and has the same length, so a
                                // mismatch always exists and the loop breaks before index reaches
                                // text.length.
                                for (i in 0..text.length) {
                                    if (wordPrefix[index] == text[index]) {
                                        index += 1
                                        matchLength += 1
                                    } else {
                                        break
                                    }
                                }
                                spannable.setSpan(
                                    ForegroundColorSpan(getColor(R.color.correct)),
                                    0,
                                    matchLength,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                                spannable.setSpan(
                                    ForegroundColorSpan(getColor(R.color.wrong)),
                                    index,
                                    text.length,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                            }
                            binding.tvWord.text = spannable
                        }
                    }
                } else {
                    spannable.setSpan(
                        ForegroundColorSpan(getColor(R.color.normal)),
                        0,
                        word.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    binding.tvWord.text = spannable
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    /**
     * adView exists only for non-supporters, so the ad is paused and resumed under the same check
     * as its creation.
     */
    override fun onPause() {
        if (!GlobalData.isSupporter) {
            adView.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        if (!GlobalData.isSupporter) {
            adView.resume()
        }
        super.onResume()
    }

    override fun onDestroy() {
        if (!GlobalData.isSupporter) {
            adView.destroy()
        }
        // Stops the stopwatch service if it is still running when the screen goes away, and the
        // countdown, so an abandoned test saves no result.
        stopService(serviceIntent)
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
        unregisterReceiver(updateTime)
        executor.shutdown()
        super.onDestroy()
    }

    /**
     * Hides both category groups and shows the loading indicator while the list for typingType is
     * requested; the callback receives this activity.
     */
    private fun getTypingWords() {
        binding.gpNumber.visibility = View.GONE
        binding.gpWord.visibility = View.GONE
        binding.loading.visibility = View.VISIBLE
        executor.execute {
            retrofit.create(CGApi::class.java)
                .getTypingWords(typingType)
                .enqueue(TypingWordsCallback(this))
        }
    }

    /**
     * Requests the current date for the Asia/Yangon zone; date is stored with each saved result.
     */
    private fun getCurrentDate() {
        executor.execute {
            timeRetrofit.create(CGApi::class.java)
                .getCurrentDate(
                    "YOUR_API_KEY",
                    "json",
                    "zone",
                    "Asia/Yangon"
                )
                .enqueue(CurrentDateCallback(this))
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun generateSequence(wordList: List<String>) {
        sequence.clear()
        Collections.shuffle(wordList)
        for (i in wordList) {
            sequence.add(i)
        }
        currentWord = sequence[0]
        binding.loading.visibility = View.GONE
        binding.gpTest.visibility = View.VISIBLE
        binding.tvWord.text = currentWord
        binding.tvTimer.text = displayTimer
    }

    @SuppressLint("SetTextI18n")
    private fun startTimer() {
        // Counts down timer minutes, ticking once a second; timer is at most 5, so min always has
        // one digit and the added "0" pads it.
        countDownTimer = object : CountDownTimer(timer * 60 * 1000, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                if (millisUntilFinished >= 60 * 1000) {
                    // For example, 125000 ms gives min 2 and sec 5000, shown as "02:05".
                    val min = millisUntilFinished / (1000 * 60)
                    val sec = millisUntilFinished % (1000 * 60)
                    if (sec >= 10 * 1000) {
                        binding.tvTimer.text = "0$min:${sec / 1000}"
                    } else {
                        binding.tvTimer.text = "0$min:0${sec / 1000}"
                    }
                } else {
                    if (millisUntilFinished >= 10 * 1000) {
                        binding.tvTimer.text = "00:${millisUntilFinished / 1000}"
                    } else {
                        binding.tvTimer.text = "00:0${millisUntilFinished / 1000}"
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onFinish() {
                binding.etWord.setText("")
                // With no attempts, correct + wrong is 0, so accuracy is NaN and is shown as "0
                // %".
                val accuracy = correct.toDouble() / (correct + wrong) * 100
                val decimalFormat = DecimalFormat("#.##")
                decimalFormat.roundingMode = RoundingMode.FLOOR
                // Integer division on both steps: 152 letters in 3 minutes gives 152 / 5 = 30,
                // then 30 / 3 = 10 WPM.
                val speed = "${(numberOfLetters / 5) / timer} WPM"
                binding.gpTest.visibility = View.GONE
                binding.gpResult.visibility = View.VISIBLE
                if (checkTyping.isNotEmpty()) {
                    binding.tvWrongHistory.visibility = View.VISIBLE
                } else {
                    binding.tvWrongHistory.visibility = View.GONE
                }
                binding.tvCorrectAns.text = "$correct"
                binding.tvWrongAns.text = "$wrong"
                var percentage = "${decimalFormat.format(accuracy)} %"
                if (accuracy.isNaN()) {
                    percentage = "0 %"
                }
                binding.tvAccuracyAns.text = percentage
                binding.tvSpeedAns.text = speed
                // Only the countdown path saves a result; closeStopWatch writes nothing to the
                // database.
                executor.execute {
                    DatabaseProvider.instance(this@WordActivity)
                        .typingDao()
                        .saveTyping(
                            Typing(
                                0,
                                correct,
                                wrong,
                                percentage,
                                speed,
                                intent.getStringExtra("type")!!,
                                date
                            )
                        )
                }
            }
        }
        countDownTimer.start()
    }

    /**
     * Drops whole days and hours and keeps minutes and seconds; for example, 3725.4 s rounds to
     * 3725, leaves 125 after % 3600, and gives "02:05".
     */
    private fun getTimerStringFromDouble(time: Double): String {
        val resultInt = time.roundToInt()
        val secondsOfDay = resultInt % 86400
        val secondsOfHour = secondsOfDay % 3600
        val min = secondsOfHour / 60
        val sec = secondsOfHour % 60

        return makeTimeString(min, sec)
    }

    @SuppressLint("DefaultLocale")
    private fun makeTimeString(min: Int, sec: Int): String {
        return String.format(
            "%02d:%02d", min, sec
        )
    }

    /**
     * Treats the timeExtra value as elapsed seconds, keeps it for closeStopWatch and shows it as
     * mm:ss.
     */
    private val updateTime: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            stopWatch = intent.getDoubleExtra("timeExtra", 0.0)
            binding.tvTimer.text = getTimerStringFromDouble(stopWatch)
        }
    }

    private fun loadBanner() {
        adView.adUnitId = ""
        // The size needs the container's laid-out width, which is why the banner loads from the
        // first global layout pass.
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.adListener = BannerAdListener()
    }

    /**
     * Hides the duration choices and shows the word or number category group, chosen by the type
     * extra the activity was started with.
     */
    private fun checkWordOrNumber() {
        binding.gpTimer.visibility = View.GONE
        when (intent.getStringExtra("type")!!) {
            "words" -> {
                binding.gpWord.visibility = View.VISIBLE
            }
            else -> {
                binding.gpNumber.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Ends a stopwatch test: stops the service, turns stopWatch seconds into minutes and shows the
     * same result fields as the countdown.
     */
    private fun closeStopWatch() {
        stopService(serviceIntent)
        val decimalFormat = DecimalFormat("#.##")
        decimalFormat.roundingMode = RoundingMode.FLOOR
        // For example, 90 s gives min 1 and sec 30, so elapsedMinutes is 1 + 0.5 = 1.5 minutes.
        val secondsOfDay = stopWatch.roundToInt() % 86400
        val secondsOfHour = secondsOfDay % 3600
        val min = secondsOfHour / 60
        val sec = secondsOfHour % 60
        // Elapsed time in minutes, the seconds part floored to two decimals (parsed back with the
        // same format, so a comma-decimal locale reads it too)
        val elapsedMinutes: Double =
            min + decimalFormat.parse(decimalFormat.format(sec / 60.0)).toDouble()
        binding.etWord.setText("")
        // As in onFinish, no attempts give NaN, which is shown as "0 %".
        val accuracy = correct.toDouble() / (correct + wrong) * 100
        binding.gpTest.visibility = View.GONE
        binding.btnStop.visibility = View.GONE
        binding.gpResult.visibility = View.VISIBLE
        if (checkTyping.isNotEmpty()) {
            binding.tvWrongHistory.visibility = View.VISIBLE
        } else {
            binding.tvWrongHistory.visibility = View.GONE
        }
        binding.tvCorrectAns.text = "$correct"
        binding.tvWrongAns.text = "$wrong"
        var percentage = "${decimalFormat.format(accuracy)} %"
        if (accuracy.isNaN()) {
            percentage = "0 %"
        }
        // For example, 152 letters over 1.5 minutes give 30 / 1.5 = 20 WPM; 0 letters over 0
        // minutes give NaN, shown as 0.
        val wordsPerMinute = (numberOfLetters / 5) / elapsedMinutes
        val speed = "${if (wordsPerMinute.isNaN()) 0 else wordsPerMinute.roundToInt()} WPM"
        binding.tvAccuracyAns.text = percentage
        binding.tvSpeedAns.text = speed
        // Reset so the next stopwatch test starts the service from zero.
        stopWatch = 0.0
    }
}
