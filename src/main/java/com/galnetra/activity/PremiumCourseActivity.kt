/*
 * Lists the videos of one sub-course and lets the user download, play or delete each one. The list
 * comes from the API when a connection check passes, and from the local database otherwise or when
 * the call fails. A downloaded file is stored in the app's external files directory under a name
 * built from the Base64 of the video URL with all whitespace removed, so checkFileExist,
 * downloadVideo and syncCourseDataBase must build that name the same way. A single-thread executor
 * runs the database reads, the writes and the sync pass one after another in the order they are
 * queued.
 */
package com.galnetra.activity

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.R
import com.galnetra.Util
import com.galnetra.adapter.PremiumCourseAdapter
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityPremiumCourseBinding
import com.galnetra.dto.Course
import com.galnetra.dto.SubCourse
import com.galnetra.dto.Video
import com.galnetra.dto.VideoSorter
import com.galnetra.listener.PreVideoClick
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import es.dmoral.toasty.Toasty
import java.io.File
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class PremiumCourseActivity : AppCompatActivity(), PreVideoClick {

    /**
     * With one thread, tasks run strictly in submission order, so a save or delete queued from
     * inside another task runs only after that task finishes.
     */
    private val executor = Executors.newSingleThreadExecutor()
    lateinit var binding: ActivityPremiumCourseBinding
    /**
     * Base directory for every downloaded file and for every existence check; it is also passed to
     * the adapter.
     */
    private var path = ""

    private lateinit var course: Course
    private lateinit var subCourse:SubCourse

    lateinit var adapter: PremiumCourseAdapter

    /**
     * Set as a side effect by checkFileExist only when a file is found; videoOnPlayClick reads it
     * right after that call.
     */
    private var filePath = ""
    /**
     * Also set only by checkFileExist; showDeleteSheet deletes whatever this holds, which
     * videoOnActionClick sets just before opening the sheet.
     */
    private lateinit var file: File

    private val retrofit: Retrofit by lazy{
        RetrofitFactory.instance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumCourseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The !! throws if the external files directory is unavailable and getExternalFilesDir
        // returns null.
        path = getExternalFilesDir("/")!!.absolutePath

        // Both extras are required; if either is missing, the !! makes the activity throw during
        // onCreate.
        course = intent.getParcelableExtra("course")!!
        subCourse = intent.getParcelableExtra("subCourse")!!


        binding.tvTitle.text = subCourse.title
        adapter = PremiumCourseAdapter(this,path)
        binding.rcCourse.adapter = adapter
        binding.back.setOnClickListener {
            onBackPressed()
        }

        // Runs after the adapter is attached, so either loading path can fill it directly.
        getVideoList()

    }

    private fun getVideoList() {
        val isOnline = Util.checkConnection(this)
        if (isOnline) {
            getVideoOnline()
        } else {
            getVideoOffline()
        }
    }

    private fun getVideoOnline() {
        // Only building and enqueuing the call happens on the executor; enqueue itself is
        // asynchronous, and the UI changes are wrapped in runOnUiThread.
        executor.execute {
            val call = retrofit.create(CGApi::class.java)
                .getPremiumVideos(subCourse.courseId.toString(),subCourse.id.toString())
            call.enqueue(object : Callback<List<Video>> {
                override fun onResponse(call: Call<List<Video>>, response: Response<List<Video>>) {
                    if (response.isSuccessful) {
                        runOnUiThread {
                            binding.loading.visibility = View.GONE
                            binding.gpCourse.visibility = View.VISIBLE
                            adapter.setCourseList(response.body()!!)
                        }
                        // With true, the sync adds database rows for listed videos whose files
                        // already exist on disk. A successful response with a null body throws at
                        // the !!.
                        syncCourseDataBase(response.body()!!, true)
                    } else onFailure(call, HttpException(response))
                }

                // A failed call shows the stored videos, as when there is no connection.
                override fun onFailure(call: Call<List<Video>>, t: Throwable) {
                    getVideoOffline()
                }
            })
        }
    }

    private fun getVideoOffline() {
        executor.execute {
            val videoList =
                DatabaseProvider.instance(this).videoDao().getVideo(subCourse.courseId,
                    subCourse.id
                )
            // Only the stored list is sorted with VideoSorter; the online list is shown in the
            // order the server returns it.
            Collections.sort(videoList, VideoSorter())
            runOnUiThread {
                binding.loading.visibility = View.GONE
                if (videoList.isEmpty()) {
                    binding.gpEmpty.visibility = View.VISIBLE
                    binding.gpCourse.visibility = View.GONE
                } else {
                    binding.gpCourse.visibility = View.VISIBLE
                    adapter.setCourseList(videoList)
                    // With false, the sync removes database rows for videos whose files are no
                    // longer on disk.
                    syncCourseDataBase(videoList, false)
                }
            }
        }
    }

    /**
     * The action button toggles: if a file exists for the video, the delete sheet opens; otherwise
     * a download starts.
     */
    override fun videoOnActionClick(position: Int, video: Video) {
        val exist = checkFileExist(video.videoUrl)
        if (exist) {
            showDeleteSheet(position, video)
        } else {
            downloadVideo(video, position)
        }
    }

    override fun videoOnPlayClick(position: Int, video: Video) {
        // This call sets filePath, which the offline intent then reads; without a file, the video
        // streams from its URL.
        val exist = checkFileExist(video.videoUrl)
        if (exist) {
            val intent = Intent(this, OfflinePlayActivity::class.java)
            intent.putExtra("file", filePath)
            startActivity(intent)
        } else {
            val intent = Intent(this, OnlinePlayActivity::class.java)
            intent.putExtra("video", "${subCourse.title} , ${video.title}")
            intent.putExtra("url", video.videoUrl)
            startActivity(intent)
        }

    }

    // Downloaded videos are stored under the Base64 of their URL, with or without ".mp4"
    private fun checkFileExist(videoUrl: String): Boolean {
        // Base64.DEFAULT inserts line breaks in long output and ends with a newline; the
        // whitespace removal below turns it into a single-line file name.
        val encoded = Base64.encodeToString(videoUrl.toByteArray(), Base64.DEFAULT)

        val regex = "\\s".toRegex()
        val cleanFileName = regex.replace(encoded, "")

        var isExist = false
        var saveFile = File("$path/$cleanFileName")
        val alternateFile = File("$path/$cleanFileName.mp4")

        // The name without an extension is checked first, so it wins when both files exist.
        if (saveFile.exists() || alternateFile.exists()) isExist = true

        if (isExist) {
            if (saveFile.exists()) {
                file = saveFile
                filePath = "$path/$cleanFileName"
            } else {
                filePath = "$path/$cleanFileName.mp4"
                file = alternateFile
            }
        }

        return isExist
    }

    private fun downloadVideo(video: Video, position: Int) {
        // The position is only a placeholder until PRDownloader.download returns the real id. The
        // cancel lambda captures this var, so once that assignment happens it cancels the actual
        // download.
        var downloadId = position
        var downloadUrl = video.downloadUrl
        var fileSize = video.size
        // Links the video to this sub-course before it is saved; saveCourseVideo sets these ids
        // again from course.id and subCourse.id.
        video.courseId = subCourse.courseId
        video.subCourseId = subCourse.id

        val encoded = Base64.encodeToString(video.videoUrl.toByteArray(), Base64.DEFAULT)
        val regex = "\\s".toRegex()
        val cleanFileName = regex.replace(encoded, "")

        // An empty size means the file number is appended to the URL, for example position 0
        // appends "1.mp4". The file is still saved under the bare encoded name, which
        // checkFileExist finds as its first candidate.
        if (fileSize == "") {
            downloadUrl += "${position + 1}.mp4"
        }
        val bottomSheetDialog = BottomSheetDialog(this)
        val view =
            layoutInflater.inflate(R.layout.download_with_name_sheet, null)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val btnCancel = view.findViewById<MaterialButton>(R.id.btn_cancel)
        val status = view.findViewById<TextView>(R.id.tv_message)

        tvName.text = video.title
        // The sheet cannot be dismissed by back or by an outside touch, so only the cancel button
        // or a finished download closes it.
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        bottomSheetDialog.setContentView(view)
        // Showing is skipped while the activity is finishing, but the download still starts.
        if (!isFinishing) bottomSheetDialog.show()
        btnCancel.setOnClickListener {
            bottomSheetDialog.cancel()
            PRDownloader.cancel(downloadId)
        }


        val config =
            PRDownloaderConfig.newBuilder().setReadTimeout(20000).setConnectTimeout(15000).build()
        // Called on every download, with a 20 s read timeout and a 15 s connect timeout.
        PRDownloader.initialize(applicationContext,config)
        downloadId = PRDownloader.download(
            downloadUrl, path, cleanFileName
        ).build()
            .setOnStartOrResumeListener {}
            .setOnPauseListener {}
            .setOnCancelListener {
                try {
                    Toasty.warning(this, "Download Cancel").show()
                } catch (e: Exception) {
                }
            }.setOnProgressListener { progress ->
                if (fileSize == "") fileSize = toMB(progress.totalBytes)
                status.text = "${toMB(progress.currentBytes)}/$fileSize"
            }.start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    bottomSheetDialog.dismiss()
                    try {
                        Toasty.success(this@PremiumCourseActivity, "Download Complete").show()
                    } catch (e: Exception) {
                    }
                    // Rebinds the row so the adapter can reflect the new file, then stores the
                    // course, sub-course and video rows.
                    adapter.notifyItemChanged(position)
                    saveCourseVideo(video)
                }

                override fun onError(error: com.downloader.Error) {
                    bottomSheetDialog.dismiss()
                    // Errors are reported in three cases, checked in order: server error, then
                    // connection error, then anything else. Exceptions thrown while showing a
                    // toast are ignored.
                    if (error.isServerError) {
                        try {
                            Toasty.error(this@PremiumCourseActivity, "Server Error").show()
                        } catch (e: Exception) {
                        }
                    } else if (error.isConnectionError) {
                        try {
                            Toasty.error(this@PremiumCourseActivity, "Connection Error").show()
                        } catch (e: Exception) {
                        }
                    } else {
                        try {
                            Toasty.error(this@PremiumCourseActivity, "Download Error").show()
                        } catch (e: Exception) {
                        }
                    }
                }
            })

    }

    private fun toMB(bytes: Long): String {
        val sizeType = "MB"
        // Divides by 1048576, so 1572864 bytes gives "1.50 MB"; Locale.ENGLISH keeps the decimal
        // point as "." on every device.
        val sizeInMB: Double = bytes.toDouble() / (1024 * 1024)
        return String.format(Locale.ENGLISH, "%.2f $sizeType", sizeInMB)
    }

    private fun showDeleteSheet(position: Int, video: Video) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val view =
            layoutInflater.inflate(R.layout.delete_with_name_sheet, null)
        val tvName = view.findViewById<TextView>(R.id.tv_title)
        val btnCancel = view.findViewById<TextView>(R.id.btnCancel)
        val btnDelete = view.findViewById<MaterialButton>(R.id.btnDelete)
        tvName.text = video.title
        // Unlike the download sheet, this one can be dismissed by back or by an outside touch.
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
        btnCancel.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        btnDelete.setOnClickListener {
            file.delete()
            Toasty.success(this, "Video Deleted").show()
            bottomSheetDialog.dismiss()
            adapter.notifyItemChanged(position)
            // Removes the video row, then any parent rows left empty.
            deleteCourseVideo(video)
        }
    }

    /**
     * Reconciles the database with the files on disk for every listed video, checking both file
     * names the same way checkFileExist does. Online, a video with a file gets its rows saved;
     * offline, a stored video without a file gets its rows deleted.
     */
    fun syncCourseDataBase(videoList: List<Video>, isOnline: Boolean) {
        executor.execute {
            videoList.forEach { video ->
                Log.d("sync", "Syncing Course Database")
                val encoded = Base64.encodeToString(video.videoUrl.toByteArray(), Base64.DEFAULT)
                val regex = "\\s".toRegex()
                val cleanFileName = regex.replace(encoded, "")
                val saveFile = File("$path/$cleanFileName")
                val alternateFile = File("$path/$cleanFileName.mp4")
                if (isOnline) {
                    if (saveFile.exists() || alternateFile.exists()) {
                        // This queues another executor task, which runs after the whole loop has
                        // finished.
                        saveCourseVideo(video)
                    }
                } else {
                    if (!saveFile.exists() && !alternateFile.exists()) {
                        deleteCourseVideo(video)
                    }
                }
            }
        }

    }

    /**
     * The course row is written on every call, while the sub-course row is written only when the
     * existence check returns 0.
     */
    fun saveCourseVideo(video: Video) {
        executor.execute {
            val courseDao = DatabaseProvider.instance(this).courseDao()
            val subCourseDao = DatabaseProvider.instance(this).subCourseDao()
            val videoDao = DatabaseProvider.instance(this).videoDao()

            courseDao.saveCourse(course)
            if (subCourseDao.checkSubCourseExistence(course.id, subCourse.id) == 0) {
                subCourseDao.saveSubCourse(subCourse)
            }
            video.courseId = course.id
            video.subCourseId = subCourse.id

            videoDao.saveVideo(video)
        }
    }

    private fun deleteCourseVideo(video: Video) {
        executor.execute {
            val courseDao = DatabaseProvider.instance(this).courseDao()
            val subCourseDao = DatabaseProvider.instance(this).subCourseDao()
            val videoDao = DatabaseProvider.instance(this).videoDao()

            // The order matters: the video row goes first so that the count check sees the
            // removal. The sub-course is removed when it has no videos left, and the course when
            // it has no sub-courses left.
            videoDao.deleteVideo(video)
            if (videoDao.getVideoCountByCourse(course.id,subCourse.id) == 0) {
                subCourseDao.deleteSubCourse(course.id,subCourse.id)
            }

            if(subCourseDao.checkRemainingSubCourse(course.id) == 0){
                courseDao.deleteCourse(course)
            }
        }
    }
}
