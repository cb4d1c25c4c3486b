/*
 * Runs a one-minute typing test over sentences fetched from the server. Each sentence is scored
 * correct or wrong once the typed text reaches its length, and its letters are coloured while it
 * is typed. getParagraphs fills sequence, and showSequence shuffles it and shows the first
 * sentence; the first edit starts a CountDownTimer, whose onFinish computes accuracy and words per
 * minute, shows the result and saves it through the typing DAO with the date from getCurrentDate.
 * Non-supporters also get an adaptive banner, loaded once after the container's first layout,
 * whose AdView follows the activity's pause, resume and destroy.
 */
package com.galnetra.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.R
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityParagraphBinding
import com.galnetra.dto.DownloadDate
import com.galnetra.dto.Typing
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import com.galnetra.network.TimeFactory
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Collections
import java.util.concurrent.Executors
import es.dmoral.toasty.Toasty
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Sentence practice on WordActivity's pattern: a one-minute countdown in tvTimer starts with the
 * first letter typed, each sentence is scored once the typed text reaches its length, and the
 * result is shown in the result card and saved to the history.
 */
class ParagraphActivity : AppCompatActivity() {

    private lateinit var binding: ActivityParagraphBinding
    private val executor = Executors.newSingleThreadExecutor()
    private val retrofit by lazy { RetrofitFactory.instance() }
    /**
     * The sentence being typed; the watcher reads tvWord's text back as the reference.
     */
    private var currentWord = ""
    /**
     * Time API date saved with the result; it keeps its current value until that call answers.
     */
    private var date = ""
    private var wordIndex = 0
    /**
     * Counts of scored sentences, not letters; both feed the accuracy in onFinish.
     */
    private var correct = 0
    private var wrong = 0
    /**
     * Sum of the lengths of all scored sentences, spaces included, whether right or wrong;
     * onFinish divides it by 5 to get words.
     */
    private var numberOfLetters = 0
    private lateinit var countDownTimer: CountDownTimer
    private val sequence = arrayListOf<String>()
    /**
     * Test length in minutes; displayTimer must show the same length, since showSequence puts it
     * in tvTimer before the countdown runs.
     */
    private val timer = 1L
    private val displayTimer = "01:00"
    private var isStart = false
    private lateinit var adView: AdView
    /**
     * Set on the first global layout, so the banner loads only once and only after the container
     * has a measured width.
     */
    private var initialLayoutComplete = false

    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            var adWidthPixels = binding.adViewContainer.width.toFloat()
            // Before layout the container's width is 0, so the screen width is used instead.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }

            // Pixels to dp: a 1080 px wide container at density 2.625 gives 411 dp.
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                adWidth
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParagraphBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // As in WordActivity, adView exists only for non-supporters.
        if (!GlobalData.isSupporter) {
            MobileAds.initialize(this) {}
            adView = AdView(this)
            binding.adViewContainer.addView(adView)
            binding.adViewContainer.viewTreeObserver.addOnGlobalLayoutListener {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true
                    loadBanner()
                }
            }
        }
        // Both requests go onto the single-thread executor in this order, though their answers can
        // arrive in either order.
        getCurrentDate()
        getParagraphs()
        binding.back.setOnClickListener {
            onBackPressed()
        }
        binding.btnRestart.setOnClickListener {
            // The counters and isStart are reset, so the next first letter creates a new
            // CountDownTimer.
            isStart = false
            wordIndex = 0
            correct = 0
            wrong = 0
            numberOfLetters = 0
            binding.gpResult.visibility = View.GONE
            showSequence()
        }

        binding.etWord.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!isStart) {
                    isStart = true
                    startTimer()
                }
                val word = binding.tvWord.text.toString()
                // Spaces belong to a sentence, so the typed text is compared as it is.
                val text = s.toString()
                val spannable = SpannableStringBuilder(word)
                if (text.isNotEmpty()) {
                    // Scoring happens as soon as the lengths match, so one differing letter makes
                    // the sentence wrong; typed text longer than the sentence changes nothing.
                    if (word.length == text.length) {
                        if (word == text) {
                            correct += 1
                        } else {
                            wrong += 1
                        }
                        // Once wordIndex reaches sequence.size, no new sentence is shown and the
                        // field is not cleared.
                        wordIndex += 1
                        numberOfLetters += text.length
                        if (wordIndex < sequence.size) {
                            currentWord = sequence[wordIndex]
                            binding.tvWord.text = currentWord
                            // Clearing the field calls this watcher again with empty text, which
                            // paints the new sentence in the normal colour.
                            binding.etWord.setText("")
                        }
                    } else if (text.length < word.length) {
                        // The matching start is coloured correct, the rest from the first
                        // mismatch on wrong.
                        var index = 0
                        // E.g. for the sentence "the cat" and typed "thx", index stops at 2, so
                        // "th" is coloured correct and the third letter wrong.
                        while (index < text.length && word[index] == text[index]) {
                            index += 1
                        }
                        spannable.setSpan(
                            ForegroundColorSpan(getColor(R.color.correct)),
                            0,
                            index,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        spannable.setSpan(
                            ForegroundColorSpan(getColor(R.color.wrong)),
                            index,
                            text.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        binding.tvWord.text = spannable
                    }
                } else {
                    // An empty field, after a sentence change, onFinish or deletion, paints the
                    // whole sentence in the normal colour.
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

    override fun onPause() {
        // The same isSupporter check as in onCreate guards adView, which is initialised only in
        // that branch.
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
        // The countdown exists only after the first letter has been typed.
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        // shutdown still runs tasks already queued, such as a pending save, but accepts no new
        // ones.
        executor.shutdown()
        super.onDestroy()
    }

    private fun getParagraphs() {
        binding.loading.visibility = View.VISIBLE
        executor.execute {
            retrofit.create(CGApi::class.java)
                .getTypingParagraphs()
                .enqueue(object : Callback<List<String>> {
                    override fun onResponse(
                        call: Call<List<String>>,
                        response: Response<List<String>>
                    ) {
                        if (response.isSuccessful) {
                            val paragraphs = response.body()!!
                            runOnUiThread {
                                // The list is replaced on the UI thread, where showSequence reads
                                // it.
                                sequence.clear()
                                sequence.addAll(paragraphs)
                                binding.loading.visibility = View.GONE
                                // showSequence reads sequence[0], so at least one sentence is
                                // needed.
                                showSequence()
                            }
                        } else onFailure(call, HttpException(response))
                    }

                    override fun onFailure(call: Call<List<String>>, t: Throwable) {
                        runOnUiThread {
                            binding.loading.visibility = View.GONE
                            Toasty.error(this@ParagraphActivity, "Connection Error", Toasty.LENGTH_SHORT).show()
                        }
                    }
                })
        }
    }

    /**
     * The time API's "formatted" date is saved with the result, as WordActivity does.
     */
    private fun getCurrentDate() {
        // Only the answer's formatted field is used; a failed or unsuccessful call leaves date
        // unchanged.
        executor.execute {
            TimeFactory.instance().create(CGApi::class.java)
                .getCurrentDate(
                    "YOUR_API_KEY",
                    "json",
                    "zone",
                    "Asia/Yangon"
                )
                .enqueue(object : Callback<DownloadDate> {
                    override fun onResponse(
                        call: Call<DownloadDate>,
                        response: Response<DownloadDate>
                    ) {
                        if (response.isSuccessful) {
                            val formatted = response.body()!!.formatted
                            runOnUiThread { date = formatted }
                        }
                    }

                    override fun onFailure(call: Call<DownloadDate>, t: Throwable) {

                    }
                })
        }
    }

    /**
     * Shuffles the sentences and shows the first one with the full countdown. The field is already
     * empty here (onFinish clears it), so no text change starts the countdown early.
     */
    private fun showSequence() {
        // Each round reshuffles, so Restart gives a new order.
        Collections.shuffle(sequence)
        currentWord = sequence[0]
        binding.tvWord.text = currentWord
        binding.tvTimer.text = displayTimer
        binding.gpTest.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    private fun startTimer() {
        // timer * 60 * 1000 is 60000 ms for one minute, ticking every second.
        countDownTimer = object : CountDownTimer(timer * 60 * 1000, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // E.g. 59500 ms left gives 0 min and 59 s, shown as "00:59".
                val min = millisUntilFinished / (1000 * 60)
                val sec = millisUntilFinished % (1000 * 60) / 1000
                binding.tvTimer.text = String.format("%02d:%02d", min, sec)
            }

            @SuppressLint("SetTextI18n")
            override fun onFinish() {
                binding.tvTimer.text = "00:00"
                // Clearing calls the watcher while isStart is still true, so it only resets the
                // colours.
                binding.etWord.setText("")
                // E.g. 6 correct and 2 wrong give 75.0; with no sentence scored, 0/0 is NaN, which
                // is shown as "0 %" below.
                val accuracy = correct.toDouble() / (correct + wrong) * 100
                val decimalFormat = DecimalFormat("#.##")
                // FLOOR truncates, so 2 of 3 shows 66.66 %, not 66.67 %.
                decimalFormat.roundingMode = RoundingMode.FLOOR
                // Integer division: 143 letters give 28 words, and over 1 minute that is "28 WPM".
                val speed = "${(numberOfLetters / 5) / timer} WPM"
                binding.gpTest.visibility = View.GONE
                binding.gpResult.visibility = View.VISIBLE
                binding.tvCorrectAns.text = "$correct"
                binding.tvWrongAns.text = "$wrong"
                var percentage = "${decimalFormat.format(accuracy)} %"
                if (accuracy.isNaN()) {
                    percentage = "0 %"
                }
                binding.tvAccuracyAns.text = percentage
                binding.tvSpeedAns.text = speed
                // The save runs on the executor, off the UI thread, and tags the record with the
                // category "paragraphs" and the current date value.
                executor.execute {
                    DatabaseProvider.instance(this@ParagraphActivity)
                        .typingDao()
                        .saveTyping(
                            Typing(
                                0,
                                correct,
                                wrong,
                                percentage,
                                speed,
                                "paragraphs",
                                date
                            )
                        )
                }
            }
        }
        countDownTimer.start()
    }

    private fun loadBanner() {
        adView.adUnitId = ""
        // Called from the layout listener, so adSize can read the container's real width.
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.adListener = BannerAdListener()
    }
}
