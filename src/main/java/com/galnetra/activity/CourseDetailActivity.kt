/*
 * Shows one course video and controls playing and downloading it. onCreate reads the video,
 * course, sub-course and flags from the intent, works out the download URL and a local file name,
 * and wires the buttons; checkFileExist then decides between offline and online play and between
 * download and delete. For non-supporters, each play or download first checks a per-day count in
 * the local database, keyed by the date string that getCurrentDate fetches. Refusals are reported
 * to a remote script endpoint through saveLimit. Downloads go through PRDownloader into the app's
 * external files directory, and a finished download records the course, sub-course and video rows,
 * which deletion later removes from the bottom up.
 */
package com.galnetra.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnetra.GlobalData
import com.galnetra.R
import com.galnetra.Util
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityCourseDetailBinding
import com.galnetra.dto.Ban
import com.galnetra.dto.Course
import com.galnetra.dto.DailyLimit
import com.galnetra.dto.DownloadDate
import com.galnetra.dto.Limit
import com.galnetra.dto.PlayDate
import com.galnetra.dto.SubCourse
import com.galnetra.dto.Video
import com.galnetra.network.CGApi
import com.galnetra.network.TimeFactory
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson

import es.dmoral.toasty.Toasty

import java.io.File
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Per-screen state lives in mutable fields that the click handlers, the executor tasks and the
 * download callbacks all read and write, so the order in which those run decides what each one
 * sees.
 */
class CourseDetailActivity : AppCompatActivity() {

    /**
     * Set only by checkFileExist when a local copy is found; the delete dialogs are reached only
     * after that check returned true, so the lateinit is filled by then.
     */
    private lateinit var file: File
    /**
     * Root of the app's external files directory, used both as the download folder and for the
     * existence checks.
     */
    private var path = ""
    /**
     * Used as the downloaded file's name and, with or without a ".mp4" suffix, as the name
     * checkFileExist looks for.
     */
    private var videoName = ""
    lateinit var video: Video
    private lateinit var course: Course
    private lateinit var subCourse: SubCourse
    /**
     * Today's stored download count as last read by getDownloadCount; saveCourseVideo stores this
     * value plus one.
     */
    private var downloadCount = 0
    var downloadUrl = ""
    /**
     * Display size of the video; when empty, the first progress event fills it from the total byte
     * count.
     */
    private var size = ""
    /**
     * Path handed to the offline player, set together with file by checkFileExist.
     */
    private var filePath = ""
    private var isGeoApprove = false
    /**
     * When true, non-supporters are refused both play and download and shown the denied dialog.
     */
    private var need_sup = true
    private var mRewardedAd: RewardedAd? = null
    /**
     * True from the start of an ad load until its callback reports success or failure.
     */
    private var mIsLoading = false
    /**
     * Daily thresholds default to 1 and are replaced from the daily_limit extra for non-supporters
     * only.
     */
    private var minDownload = 1
    private var maxDownload = 1
    private var playCount = 1
    lateinit var binding: ActivityCourseDetailBinding
    /**
     * A single thread runs every submitted database and call-setup task in submission order, which
     * keeps the row writes in saveCourseVideo and deleteCourseVideo from interleaving.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val time: Retrofit by lazy { TimeFactory.instance() }
    private val brand = Build.MANUFACTURER
    private val device = Build.DEVICE
    /**
     * Filled only by a successful getCurrentDate response; the counting paths test isInitialized
     * before they use these.
     */
    lateinit var download: DownloadDate
    lateinit var play: PlayDate
    /**
     * One shared report object whose type field is overwritten with the refusal reason before each
     * send.
     */
    private lateinit var limit: Limit
    /**
     * Holds the device's ANDROID_ID, or stays at its initial value if the lookup throws.
     */
    private var settingId = ""
    lateinit var firebaseAnalytics: FirebaseAnalytics
    private val gson = Gson()
    /**
     * Set only for non-supporters, from the intent.
     */
    private lateinit var dailyLimit: DailyLimit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = Firebase.analytics
        // Keeps the display awake while this screen is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        try {
            settingId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        } catch (_: Exception) {

        }
        // The device brand, model and id are serialized to JSON once and carried in every limit
        // report from this screen.
        val data = Ban("", brand, device, settingId, "")
        limit = Limit(settingId, "play", gson.toJson(data))
        // Started before the extras are read; the date arrives asynchronously, so a tap made
        // before it lands gets a Connection Error.
        getCurrentDate()
        // These extras are required: a missing one throws and the screen fails to open.
        video = intent.getParcelableExtra("video_object")!!
        course = intent.getParcelableExtra("course")!!
        subCourse = intent.getParcelableExtra("subCourse")!!
        isGeoApprove = intent.getBooleanExtra("geo", false)
        need_sup = intent.getBooleanExtra("need_sup", true)
        size = video.size
        downloadUrl = video.downloadUrl
        val number = intent.getIntExtra("number", 0)

        // With no download URL, only btnPlay2 stays visible, so this video can only be streamed.
        if (downloadUrl == "") {
            binding.btnDownloadOrDelete.visibility = View.GONE
            binding.btnPlay.visibility = View.GONE
            binding.btnPlay2.visibility = View.VISIBLE
        }

        // An empty size marks a URL that still needs the file name: number 4 appends "5.mp4", so
        // the intent's zero-based number becomes a one-based name.
        if (size == "") {
            downloadUrl += "${number + 1}.mp4"
        }
        // The local file name is the Base64 form of the video URL without whitespace
        videoName =
            Base64.encodeToString(video.videoUrl.toByteArray(), Base64.DEFAULT).replace("\\s".toRegex(), "")
        // getExternalFilesDir can return null when storage is unavailable, and the assertion then
        // throws.
        path = getExternalFilesDir("/")!!.absolutePath
        Glide.with(this)
            .load(intent.getStringExtra("thumbnail")!!)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(binding.ivThumbnail)
        binding.tvName.text = video.title
        // Supporters skip limits and ads entirely, so dailyLimit stays unset for them.
        if (!GlobalData.isSupporter) {
            dailyLimit = intent.getParcelableExtra("daily_limit")!!
            playCount = dailyLimit.watchLimit
            minDownload = dailyLimit.downloadLimit
            maxDownload = dailyLimit.downloadLimit
            Log.d("daily_limit", "$playCount $minDownload $maxDownload")
            MobileAds.initialize(this) {}
            loadRewardedAd()
            if (mRewardedAd == null && !mIsLoading) loadRewardedAd()
        }

        // Checks run in order: the supporter gate, then the local-file check that picks offline or
        // online play. Non-supporters get a disabled button until getPlayCount re-enables it, so
        // quick repeat taps cannot count twice.
        binding.btnPlay.setOnClickListener {
            if (need_sup) {
                if (!GlobalData.isSupporter) {
                    showDeniedDialog()
                    limit.type = "need supporter"
                    saveLimit(limit)
                    return@setOnClickListener
                }
            }
            if (checkFileExist()) {
                if (GlobalData.isSupporter) {
                    playOffline()
                    return@setOnClickListener
                }
                binding.btnPlay.isClickable = false
                getPlayCount(false)
            } else {
                if (GlobalData.isSupporter) {
                    playOnline()
                    return@setOnClickListener
                }
                binding.btnPlay.isClickable = false
                getPlayCount(true)
            }
        }
        // This path takes btnPlay's checks; with no download there is no local file, so it plays
        // online.
        binding.btnPlay2.setOnClickListener { binding.btnPlay.performClick() }
        // Runs the same supporter gate as play. If a local file exists, the button deletes it (a
        // sheet for supporters, a dialog otherwise); if not, it starts a download.
        binding.btnDownloadOrDelete.setOnClickListener {
            if (need_sup) {
                if (!GlobalData.isSupporter) {
                    showDeniedDialog()
                    limit.type = "need supporter"
                    saveLimit(limit)
                    return@setOnClickListener
                }
            }
            if (checkFileExist()) {
                if (GlobalData.isSupporter) {
                    showDeleteSheet()
                } else {
                    showDeleteDialog()
                }
            } else {
                prepareDownload()
            }
        }

        binding.back.setOnClickListener { onBackPressed() }
    }

    /**
     * Supporters download at once with the bottom sheet. Other users get a disabled button while
     * the daily count is read, and getDownloadCount re-enables it.
     */
    private fun prepareDownload() {
        if (GlobalData.isSupporter) {
            downloadVideoWithSheet()
        } else {
            binding.btnDownloadOrDelete.isClickable = false
            getDownloadCount()
        }
    }

    /**
     * Prefers the bare name over the ".mp4" name and records whichever exists in file and
     * filePath. When neither exists, it also queues removal of the video row, so the database
     * stops listing a video that is no longer on disk.
     */
    private fun checkFileExist(): Boolean {
        var videoFile = File("$path/$videoName")
        val mp4File = File("$path/$videoName.mp4")
        return if (videoFile.exists() || mp4File.exists()) {
            if (videoFile.exists()) {
                filePath = "$path/$videoName"
            } else {
                videoFile = mp4File
                filePath = "$path/$videoName.mp4"
            }
            file = videoFile
            true
        } else {
            executor.execute {
                val videoDao = DatabaseProvider.instance(this).videoDao()
                videoDao.deleteVideo(video)
            }
            false
        }
    }

    /**
     * Labels are refreshed on every resume because the file may have been downloaded or deleted
     * since the screen was last shown; this also refreshes file and filePath.
     */
    override fun onResume() {
        super.onResume()
        val isExist = checkFileExist()
        if (isExist) {
            binding.btnDownloadOrDelete.text = "Delete"
            binding.btnDownloadOrDelete.icon = getDrawable(R.drawable.ic_delete)
            binding.btnPlay.text = "Play Offline"
        } else {
            binding.btnDownloadOrDelete.text = "Download"
            binding.btnDownloadOrDelete.icon = getDrawable(R.drawable.ic_download)
            binding.btnPlay.text = "Play Online"
        }
    }

    /**
     * The executor only builds and enqueues the call; Retrofit delivers the response on its own
     * callback. A failure is ignored and leaves download and play unset, and nothing here calls
     * this again, so counted taps keep failing until the activity is recreated.
     */
    private fun getCurrentDate() {
        executor.execute {
            val cgApi = time.create(CGApi::class.java)
            val call = cgApi.getCurrentDate(
                "YOUR_API_KEY",
                "json",
                "zone",
                "Asia/Yangon"
            )
            call.enqueue(object : Callback<DownloadDate> {
                override fun onResponse(
                    call: Call<DownloadDate>,
                    response: Response<DownloadDate>
                ) {
                    if (response.isSuccessful) {
                        download = response.body()!!
                        // Keeps only the text before the first whitespace, so a date-and-time
                        // value becomes just its date part, which serves as the per-day key.
                        download.formatted = download.formatted.split("\\s".toRegex())[0]
                        // The play record shares the same day key and starts at count 0;
                        // getPlayCount sets the real count before saving.
                        play = PlayDate(download.status, download.formatted, 0)
                    }
                }

                override fun onFailure(call: Call<DownloadDate>, t: Throwable) {

                }
            })
        }
    }

    private fun getDownloadCount() {
        executor.execute {
            // download is set only after getCurrentDate succeeds; until then there is no day to count
            // under, so the tap is refused.
            if (!::download.isInitialized) {
                runOnUiThread {
                    binding.btnDownloadOrDelete.isClickable = true
                    Toasty.error(this, "Connection Error", Toasty.LENGTH_SHORT).show()
                }
                return@execute
            }
            val downloadDao = DatabaseProvider.instance(this).downloadDao()
            // Reads how many downloads are stored under today's key.
            downloadCount = downloadDao.getDownloadCount(download.formatted)
            runOnUiThread {
                binding.btnDownloadOrDelete.isClickable = true
                // A count below minDownload downloads directly. A count below maxDownload offers
                // an ad, either at once or after the 4-second wait in showAdsLoading if no ad is
                // ready. Any other count shows the limit dialog without the ad button.
                if (downloadCount < minDownload) {
                    downloadVideo()
                } else if (downloadCount < maxDownload) {
                    if (mRewardedAd != null) showLimitDialog(true)
                    else showAdsLoading()
                } else showLimitDialog(false)
            }
        }
    }

    /**
     * A flag of true means play online; false means play the local file.
     */
    private fun getPlayCount(flag: Boolean) {
        executor.execute {
            // play has the same dependency on getCurrentDate as the download count.
            if (!::play.isInitialized) {
                runOnUiThread {
                    binding.btnPlay.isClickable = true
                    Toasty.error(this, "Connection Error", Toasty.LENGTH_SHORT).show()
                }
                return@execute
            }
            val playDao = DatabaseProvider.instance(this).playDao()
            // The increased count is saved before playback starts, so a play counts even if the
            // player fails. Example: with playCount 3 and 2 stored, 3 is saved and the video
            // plays; the next tap reads 3, which is not below 3, and is refused.
            var count = playDao.getPlayCount(play.formatted)
            if (count < playCount) {
                count++
                play.playCount = count
                val playDao2 = DatabaseProvider.instance(this).playDao()
                playDao2.savePlay(play)
                runOnUiThread {
                    binding.btnPlay.isClickable = true
                }
                if (flag) playOnline() else playOffline()
            } else {
                // A refusal shows the dialog and reports the limit with type "play".
                runOnUiThread {
                    binding.btnPlay.isClickable = true
                    showPlayLimitDialog()
                    limit.type = "play"
                    saveLimit(limit)
                }
            }
        }
    }

    /**
     * Downloads for non-supporters, in a plain dialog. This is reached from getDownloadCount or
     * from the reward callback of a rewarded ad.
     */
    private fun downloadVideo() {
        var downloadId = 0
        var mtvProgress: TextView
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.download_dialog)
        // A transparent window lets the layout's own background shape show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog cannot be dismissed by back or outside touch, so its Cancel text is the only
        // way out, and that also cancels the transfer.
        dialog.setCancelable(false)
        val mtvCancel: TextView = dialog.findViewById(R.id.tv_download_cancel)
        mtvProgress = dialog.findViewById(R.id.tv_progress)
        if (!isFinishing) dialog.show()
        mtvCancel.setOnClickListener {
            dialog.cancel()
            PRDownloader.cancel(downloadId)
        }
        // Timeouts are in milliseconds: 20 s for reads and 15 s to connect.
        val config = PRDownloaderConfig.newBuilder()
            .setReadTimeout(20000)
            .setConnectTimeout(15000)
            .build()
        PRDownloader.initialize(applicationContext, config)
        // The file is written as path/videoName with no suffix, which is the name checkFileExist
        // looks for first.
        downloadId = PRDownloader.download(downloadUrl, path, videoName).build()
            .setOnStartOrResumeListener { }
            .setOnPauseListener { }
            .setOnCancelListener {
                try {
                    Toasty.warning(this, "Download Cancel", Toasty.LENGTH_SHORT).show()
                } catch (_: Exception) {

                }
            }
            .setOnProgressListener { progress ->
                if (size == "") size = toMB(progress.totalBytes)
                mtvProgress.text = toMB(progress.currentBytes) + "/" + size
            }.start(object : OnDownloadListener {
                // The labels are switched here rather than waiting for onResume. saveCourseVideo
                // then stores the rows and, for non-supporters, the increased daily count.
                override fun onDownloadComplete() {
                    Log.d("download_complete", "complete download")
                    dialog.dismiss()
                    try {
                        Toasty.success(
                            this@CourseDetailActivity,
                            "Download Complete",
                            Toasty.LENGTH_SHORT
                        ).show()
                    } catch (_: Exception) {

                    }
                    binding.btnDownloadOrDelete.text = "Delete"
                    binding.btnDownloadOrDelete.icon = getDrawable(R.drawable.ic_delete)
                    binding.btnPlay.text = "Play Offline"
                    saveCourseVideo()
                }

                override fun onError(error: Error) {
                    dialog.dismiss()
                    // Only server errors are logged to analytics, with the title, URL, message and
                    // response code; connection and other errors just show a toast.
                    if (error.isServerError) {
                        try {
                            Toasty.error(
                                this@CourseDetailActivity,
                                "Server Error",
                                Toasty.LENGTH_SHORT
                            ).show()
                        } catch (_: Exception) {

                        }
                        val bundle = Bundle()
                        bundle.putString("video_name", video.title)
                        bundle.putString("download_url", downloadUrl)
                        bundle.putString("error_message", error.serverErrorMessage)
                        bundle.putString("error_code", error.responseCode.toString())
                        firebaseAnalytics.logEvent("video_download_error", bundle)
                    } else {
                        try {
                            if (error.isConnectionError) {
                                Toasty.error(
                                    this@CourseDetailActivity,
                                    "Connection Error",
                                    Toasty.LENGTH_SHORT
                                ).show()

                            } else {
                                Toasty.error(
                                    this@CourseDetailActivity,
                                    "Download Error",
                                    Toasty.LENGTH_SHORT
                                ).show()
                            }
                        } catch (_: Exception) {

                        }
                    }
                }
            })
    }

    /**
     * Same transfer and callbacks as downloadVideo but shown in a bottom sheet. Only supporters
     * use it, so saveCourseVideo skips the daily count here.
     */
    private fun downloadVideoWithSheet() {
        var downloadId = 0
        var mtvProgress: TextView
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.download_sheet, null)
        val button: MaterialButton = view.findViewById(R.id.btn_cancel)
        mtvProgress = view.findViewById(R.id.tv_message)
        dialog.setCancelable(false)
        // Outside touches and back cannot close the sheet; only its cancel button does, and that
        // also cancels the download.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(view)
        if (!isFinishing) dialog.show()
        button.setOnClickListener {
            dialog.cancel()
            PRDownloader.cancel(downloadId)
        }
        val config = PRDownloaderConfig.newBuilder()
            .setReadTimeout(20000)
            .setConnectTimeout(15000)
            .build()
        PRDownloader.initialize(applicationContext, config)
        downloadId = PRDownloader.download(downloadUrl, path, videoName).build()
            .setOnStartOrResumeListener { }
            .setOnPauseListener { }
            .setOnCancelListener {
                try {
                    Toasty.warning(this, "Download Cancel", Toasty.LENGTH_SHORT).show()
                } catch (_: Exception) {

                }
            }
            .setOnProgressListener { progress ->
                if (size == "") size = toMB(progress.totalBytes)
                // The size is filled on first progress the same way as in downloadVideo.
                mtvProgress.text = toMB(progress.currentBytes) + "/" + size
            }.start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    dialog.dismiss()
                    try {
                        Toasty.success(
                            this@CourseDetailActivity,
                            "Download Complete",
                            Toasty.LENGTH_SHORT
                        ).show()
                    } catch (_: Exception) {

                    }
                    binding.btnDownloadOrDelete.text = "Delete"
                    binding.btnDownloadOrDelete.icon = getDrawable(R.drawable.ic_delete)
                    binding.btnPlay.text = "Play Offline"
                    // Records the course, sub-course and video rows once the file is complete.
                    saveCourseVideo()
                }

                override fun onError(error: Error) {
                    dialog.dismiss()
                    if (error.isServerError) {
                        try {
                            Toasty.error(
                                this@CourseDetailActivity,
                                "Server Error",
                                Toasty.LENGTH_SHORT
                            ).show()
                        } catch (_: Exception) {

                        }
                        val bundle = Bundle()
                        bundle.putString("video_name", video.title)
                        bundle.putString("download_url", downloadUrl)
                        bundle.putString("error_message", error.serverErrorMessage)
                        bundle.putString("error_code", error.responseCode.toString())
                        firebaseAnalytics.logEvent("video_download_error", bundle)
                    } else {
                        try {
                            if (error.isConnectionError) {
                                Toasty.error(
                                    this@CourseDetailActivity,
                                    "Connection Error",
                                    Toasty.LENGTH_SHORT
                                ).show()

                            } else {
                                Toasty.error(
                                    this@CourseDetailActivity,
                                    "Download Error",
                                    Toasty.LENGTH_SHORT
                                ).show()
                            }
                        } catch (_: Exception) {

                        }
                    }
                }
            })
    }

    /**
     * Confirmation for non-supporters. On Delete it removes the file, resets the labels to their
     * not-downloaded state, and queues deleteCourseVideo to drop the rows.
     */
    private fun showDeleteDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.delete_dialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val mBtnDelete: MaterialButton = dialog.findViewById(R.id.btnDelete)
        val mBtnCancel: MaterialButton = dialog.findViewById(R.id.btnCancel)
        dialog.show()
        mBtnDelete.setOnClickListener {
            file.delete()
            binding.btnDownloadOrDelete.text = "Download"
            binding.btnDownloadOrDelete.icon = getDrawable(R.drawable.ic_download)
            binding.btnPlay.text = "Play Online"
            Toasty.success(this, "Video Deleted", Toasty.LENGTH_SHORT).show()
            dialog.dismiss()
            deleteCourseVideo()
        }
        mBtnCancel.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Supporter version of the delete confirmation; unlike the dialog, it closes on an outside
     * touch or back.
     */
    private fun showDeleteSheet() {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.delete_sheet, null)
        val deleteBtn: MaterialButton = view.findViewById(R.id.btnDelete)
        val cancel: TextView = view.findViewById(R.id.btnCancel)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view)
        dialog.show()
        cancel.setOnClickListener {
            dialog.dismiss()
        }
        deleteBtn.setOnClickListener {
            file.delete()
            binding.btnDownloadOrDelete.text = "Download"
            binding.btnDownloadOrDelete.icon = getDrawable(R.drawable.ic_download)
            binding.btnPlay.text = "Play Online"
            Toasty.success(this, "Video Deleted", Toasty.LENGTH_SHORT).show()
            dialog.dismiss()
            deleteCourseVideo()
        }
    }

    /**
     * Every time it is shown, it reports a "download" limit and logs a limit event. A flag of
     * false hides the ad button, leaving only the supporter option.
     */
    internal fun showLimitDialog(flag: Boolean) {
        limit.type = "download"
        saveLimit(limit)
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.limit_dialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val mTextView: TextView = dialog.findViewById(R.id.limit_message)
        val btnSupporter: MaterialButton = dialog.findViewById(R.id.btn_supporter)
        val btnAds: MaterialButton = dialog.findViewById(R.id.btn_ads)
        if (!flag) btnAds.visibility = View.GONE
        dialog.show()
        Util.showMessage(mTextView, "daily_download_limit")
        val limitBundle = Bundle()
        limitBundle.putString("download_limit", "limit reach")
        firebaseAnalytics.logEvent("limit_report", limitBundle)
        // Opens the supporter details without dismissing this dialog.
        btnSupporter.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("download_choice", "Supporter")
            firebaseAnalytics.logEvent("choice_report", bundle)
            startActivity(Intent(this, SupporterDetailActivity::class.java))
        }
        // The dialog is closed before the ad is shown, and the download only starts from the ad's
        // reward callback.
        btnAds.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("download_choice", "Ads")
            firebaseAnalytics.logEvent("choice_report", bundle)
            dialog.dismiss()
            showRewardedVideo()
        }
    }

    /**
     * Shown when need_sup blocks a non-supporter; its button leads to SupporterActivity.
     */
    private fun showDeniedDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.denined_dialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val mTextView: TextView = dialog.findViewById(R.id.tv_message)
        val btnSupporter: MaterialButton = dialog.findViewById(R.id.btn_supporter)
        val btnDeny: MaterialButton = dialog.findViewById(R.id.btn_ok)
        dialog.show()
        Util.showMessage(mTextView, "play_supporter_limit")
        btnSupporter.setOnClickListener {
            startActivity(Intent(this, SupporterActivity::class.java))
        }
        btnDeny.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Shown by getPlayCount when today's plays have reached playCount.
     */
    private fun showPlayLimitDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.play_limit_dialog)
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val mTextView: TextView = dialog.findViewById(R.id.tv_message)
        val btnOk: MaterialButton = dialog.findViewById(R.id.btn_ok)
        val btnSupporter: MaterialButton = dialog.findViewById(R.id.btn_supporter)
        Util.showMessage(mTextView, "daily_play_limit")
        dialog.show()
        btnOk.setOnClickListener {
            dialog.dismiss()
        }
        btnSupporter.setOnClickListener {
            startActivity(Intent(this, SupporterActivity::class.java))
        }
    }

    /**
     * Divides by 1048576 and formats to two decimals with the English locale, so the separator is
     * always a dot. Example: 1572864 bytes gives "1.50 MB".
     */
    private fun toMB(bytes: Long): String {
        val factor = 1024.0 * 1024.0
        val sizeInMB = bytes / factor
        return String.format(Locale.ENGLISH, "%.2f MB", sizeInMB)
    }

    /**
     * A load starts only when no ad is held; the result is stored for showRewardedVideo.
     */
    private fun loadRewardedAd() {
        if (mRewardedAd == null) {
            mIsLoading = true
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(this, "", adRequest, object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mIsLoading = false
                    mRewardedAd = null
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    mRewardedAd = rewardedAd
                    mIsLoading = false
                }
            })
        }
    }

    private fun showRewardedVideo() {
        if (mRewardedAd != null) {
            // The callbacks are set before show. A rewarded ad is shown once, so on dismissal the
            // field is cleared and the next ad is loaded.
            mRewardedAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    mRewardedAd = null
                    loadRewardedAd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    mRewardedAd = null
                }

                override fun onAdShowedFullScreenContent() {}
            }
            // The lambda is the reward listener, so the download starts only when the user earns
            // the reward, not merely when the ad is closed.
            mRewardedAd?.show(this) {
                downloadVideo()
            }
        } else {
            Toasty.warning(this, "Ads is not ready, Try again", Toasty.LENGTH_SHORT).show()
        }
    }

    /**
     * Waits a fixed 4 seconds (the ticks do nothing) to give an ad load time, then shows the limit
     * dialog with the ad button whether or not an ad arrived; showRewardedVideo shows a warning if
     * it is still missing.
     */
    private fun showAdsLoading() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.process_dialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        val cancel: TextView = dialog.findViewById(R.id.tv_download_cancel)
        cancel.visibility = View.GONE
        dialog.show()
        object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                dialog.dismiss()
                showLimitDialog(true)
            }
        }.start()
    }

    /**
     * Uses the filePath recorded by the most recent checkFileExist call.
     */
    private fun playOffline() {
        val intent = Intent(this, OfflinePlayActivity::class.java)
        intent.putExtra("file", filePath)
        startActivity(intent)
        val bundle = Bundle()
        bundle.putString("play_type", "offline playing")
        firebaseAnalytics.logEvent("video_type_report", bundle)
    }

    /**
     * Streams from video.videoUrl, not from downloadUrl.
     */
    private fun playOnline() {
        val intent = Intent(this, OnlinePlayActivity::class.java)
        intent.putExtra("url", video.videoUrl)
        startActivity(intent)
        val bundle = Bundle()
        bundle.putString("play_type", "online playing")
        firebaseAnalytics.logEvent("video_type_report", bundle)
    }

    /**
     * Order matters: the course row is saved first, then the sub-course if the existence check
     * returns 0, then the video.
     */
    internal fun saveCourseVideo() {
        executor.execute {
            val courseDao = DatabaseProvider.instance(this).courseDao()
            val subCourseDao = DatabaseProvider.instance(this).subCourseDao()
            val videoDao = DatabaseProvider.instance(this).videoDao()
            courseDao.saveCourse(course)
            if (subCourseDao.checkSubCourseExistence(course.id, subCourse.id) == 0)
                subCourseDao.saveSubCourse(subCourse)
            videoDao.saveVideo(video)
            // Non-supporters only reach a download through getDownloadCount, which confirmed
            // download is set. Example: a count read of 0 is stored as 1 under today's key.
            if (!GlobalData.isSupporter) {
                download.downloadCount = downloadCount + 1
                val download_dao = DatabaseProvider.instance(this).downloadDao()
                download_dao.saveDownload(download)
            }
        }
    }

    /**
     * Removes rows from the bottom up: the video, then the sub-course once it has no videos left,
     * then the course once it has no sub-courses left.
     */
    private fun deleteCourseVideo() {
        executor.execute {
            val courseDao = DatabaseProvider.instance(this).courseDao()
            val subCourseDao = DatabaseProvider.instance(this).subCourseDao()
            val videoDao = DatabaseProvider.instance(this).videoDao()
            videoDao.deleteVideo(video)
            if (videoDao.getVideoCountByCourse(course.id, subCourse.id) == 0) subCourseDao.deleteSubCourse(
                course.id, subCourse.id
            )
            if (subCourseDao.checkRemainingSubCourse(course.id) == 0) courseDao.deleteCourse(course)
        }
    }

    /**
     * Builds a new Retrofit client against the app-status script URL on each call and sends the
     * shared limit object; the response and any failure are both ignored.
     */
    private fun saveLimit(limit: Limit) {
        executor.execute {
            val retrofit = Retrofit.Builder()
                .baseUrl(GlobalData.appStatus.scriptApiUrl)
                .addConverterFactory(MoshiConverterFactory.create())
                .build()
            val cgApi = retrofit.create(CGApi::class.java)
            val call = cgApi.saveLimit("limit", limit)
            call.enqueue(object : Callback<Void?> {
                override fun onResponse(call: Call<Void?>, response: Response<Void?>) {}
                override fun onFailure(call: Call<Void?>, t: Throwable) {}
            })
        }
    }
}
